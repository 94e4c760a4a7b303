/*
 * Forwards every ValueAnimator frame to ViewAnimationUpdater.applyFraction, together with the two
 * views fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewAnimationUpdater owner;
    public final View startView;
    public final View endView;

    public FractionUpdateListener(
            ViewAnimationUpdater owner,
            View startView,
            View endView
    ){
        this.owner = owner;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction is the interpolated fraction, usually 0 to 1, though some
        // interpolators overshoot.
        owner.applyFraction(startView, endView, animation.getAnimatedFraction());
    }
}
