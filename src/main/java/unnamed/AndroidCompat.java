/*
 * Static wrappers over two platform calls: opening a content URI through MediaStore, and building
 * a BackEvent from its raw values.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.MediaStore;
import android.window.BackEvent;

import java.io.FileNotFoundException;

public abstract class AndroidCompat {
  public static AssetFileDescriptor openAssetFile(
      ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
    // Mode "r" asks for read-only access, and the null cancellation signal means the open cannot
    // be cancelled.
    return MediaStore.openAssetFileDescriptor(contentResolver, uri, "r", null);
  }

  public static BackEvent createBackEvent(
      float touchX, float touchY, float progress, int swipeEdge, long onBackAnimationSpec) {
    return new BackEvent(touchX, touchY, progress, swipeEdge, onBackAnimationSpec);
  }
}
