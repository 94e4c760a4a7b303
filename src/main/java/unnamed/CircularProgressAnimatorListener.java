/*
 * Drives the cycles of a CircularProgressDrawable's spinning ring. On every animator repeat it
 * settles the finished cycle, makes the ring's current trims and rotation the start of the next
 * cycle, and moves to the next colour. onAnimationStart resets the rotation counter that repeats
 * increase.
 */
package unnamed;

import android.animation.Animator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public final class CircularProgressAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressDrawable drawable;
    public final ProgressRing ring;

    public CircularProgressAnimatorListener(CircularProgressDrawable circularProgressDrawable, ProgressRing progressRing) {
        this.drawable = circularProgressDrawable;
        this.ring = progressRing;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        CircularProgressDrawable circularProgressDrawable = this.drawable;
        ProgressRing progressRing = this.ring;
        // Applying the transformation at 1.0 settles the ring at the end of the cycle before its
        // values are copied as the new starting point.
        circularProgressDrawable.applyTransformation(1.0f, progressRing, true);
        progressRing.startingStartTrim = progressRing.startTrim;
        progressRing.startingEndTrim = progressRing.endTrim;
        progressRing.startingRotation = progressRing.rotation;
        // The colour index wraps around: with 4 colours, index 3 becomes (3 + 1) % 4 = 0.
        progressRing.setColorIndex((progressRing.colorIndex + 1) % progressRing.colors.length);
        // When a finish was requested, the animator is restarted with a 1332 ms duration and the
        // arrow is hidden, instead of counting another rotation.
        if (circularProgressDrawable.mFinishing) {
            circularProgressDrawable.mFinishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            if (progressRing.showArrow) {
                progressRing.showArrow = false;
            }
            return;
        }
        circularProgressDrawable.mRotationCount = circularProgressDrawable.mRotationCount + 1.0f;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.drawable.mRotationCount = 0.0f;
    }
}
