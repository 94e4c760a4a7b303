/*
 * Static pass-throughs to a ViewGroup's child drawing order lookup and layout suppression, each
 * marked @DoNotInline so the call stays in its own method.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.DoNotInline;

public abstract class ViewGroupHelper {
    @DoNotInline
    public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    @DoNotInline
    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
