/*
 * Returns a drawable's optical insets through a static call that the annotation keeps from being
 * inlined.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

import androidx.annotation.DoNotInline;

public abstract class DrawableInsets {
    @DoNotInline
    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }
}
