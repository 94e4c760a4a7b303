/*
 * Ease-out interpolator computing (f - 1)^5 + 1, which maps 0 to 0 and 1 to 1; mode is ignored.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int mode;

    public QuinticEaseOutInterpolator(int i) {
        mode = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (mode) {
            default:
                // Example: f of 0.5 gives -0.03125 + 1 = 0.96875.
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
