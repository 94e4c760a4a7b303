/*
 * Feeds each frame's interpolated time into a SwipeRefreshLayout, with mode choosing which call
 * receives it.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Simple class used to animate the refresh indicator.
 */
public final class SwipeRefreshAnimation extends Animation {

    public final int mode;

    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout, int mode) {
        super();
        this.mode = mode;
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(final float value, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        // Mode 0 sets progress to value, and mode 1 sets it to 1 - value, so 0.25 gives 0.75. Mode
        // 2 calls d(value). Any other mode sets progress to w - w * value, so w = 0.8 and value
        // 0.5 give 0.4, then calls d(value).
        switch (mode) {
            case 0:
                swipeRefreshLayout.setAnimationProgress(value);
                break;
            case 1:
                swipeRefreshLayout.setAnimationProgress(1.0f - value);
                break;
            case 2:
                swipeRefreshLayout.d(value);
                break;
            default:
                swipeRefreshLayout.setAnimationProgress(((-swipeRefreshLayout.w) * value) + swipeRefreshLayout.w);
                swipeRefreshLayout.d(value);
                break;
        }
    }
}
