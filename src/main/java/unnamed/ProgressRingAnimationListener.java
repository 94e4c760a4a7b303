/*
 * Drives a CircularProgressDrawable from a ValueAnimator. On each frame it updates the ring's
 * colour, then its geometry, and then asks for a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public final class ProgressRingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final ProgressRing ring;

    public ProgressRingAnimationListener(CircularProgressDrawable circularProgressDrawable, ProgressRing progressRing) {
        this.drawable = circularProgressDrawable;
        this.ring = progressRing;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ProgressRing progressRing = this.ring;
        // The colour is updated before applyTransformation, so the redrawn frame uses the colour
        // for the same animated value.
        CircularProgressDrawable.updateRingColor(floatValue, progressRing);
        CircularProgressDrawable circularProgressDrawable = this.drawable;
        circularProgressDrawable.applyTransformation(floatValue, progressRing, false);
        // Without invalidateSelf the updated ring would not be redrawn until something else
        // invalidates the drawable.
        circularProgressDrawable.invalidateSelf();
    }
}
