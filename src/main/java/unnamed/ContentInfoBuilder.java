/*
 * Declares a builder contract whose setters gather clip data and its metadata and whose build
 * produces a ContentInfoCompat.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public interface ContentInfoBuilder {
    ContentInfoCompat build();

    void setClip(ClipData clip);

    void setSource(int source);

    void setLinkUri(Uri linkUri);

    void setFlags(int flags);

    void setExtras(Bundle bundle);
}
