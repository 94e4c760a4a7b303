/*
 * Base for indeterminate progress animations. It preallocates a fixed number of
 * DrawingDelegate.ActiveIndicator slots and shares a clamped progress helper with subclasses.
 * Lifecycle and drawing are left to subclasses through the abstract methods.
 */
package unnamed;

import androidx.core.math.MathUtils;

import com.google.android.material.progressindicator.DrawingDelegate;
import com.google.android.material.progressindicator.IndeterminateDrawable;

import java.util.ArrayList;

public abstract class IndeterminateDelegate {
    public IndeterminateDrawable indeterminateDrawable;
    public final ArrayList activeIndicators = new ArrayList();

    /**
     * i sets how many indicator slots the list holds. Zero or a negative count leaves it empty.
     */
    public IndeterminateDelegate(int i) {
        for (int i2 = 0; i2 < i; i2++) {
            this.activeIndicators.add(new DrawingDelegate.ActiveIndicator());
        }
    }

    /**
     * Measures how far i lies past i2 as a fraction of span i3, clamped to 0..1. For example,
     * i=150, i2=100, i3=200 gives 50/200 = 0.25; i=50 clamps to 0 and i=400 clamps to 1.
     */
    public static float lerpProgress(int i, int i2, int i3) {
        return MathUtils.clamp((float) (i - i2) / i3, 0.0f, 1.0f);
    }

    public abstract void cleanup();

    public abstract void drawIndicator(DrawCanvas drawCanvas);

    public abstract void initialize();

    public abstract void invalidate();

    public abstract void start();

    public abstract void stop();
}
