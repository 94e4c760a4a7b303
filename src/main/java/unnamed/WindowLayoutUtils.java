/*
 * Static helpers for Android window and text APIs: two set the display cutout mode on layout
 * params, and one creates a PrecomputedText parameter builder for a paint.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class WindowLayoutUtils {
    public static void setLayoutInDisplayCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // 3 matches the platform's LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, so the window may extend
        // into the cutout on every edge.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void setLayoutInDisplayCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        // 1 matches LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, so the window extends into cutouts
        // only on the short edges.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    public static PrecomputedText.Params.Builder newPrecomputedTextBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
