/*
 * Static helper that forwards hotspot coordinates to View.drawableHotspotChanged, marked
 * @DoNotInline so the call stays in its own method.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public abstract class ViewHotspotHelper {
    @DoNotInline
    public static void setDrawableHotspot(View view, float f, float f2) {
        view.drawableHotspotChanged(f, f2);
    }
}
