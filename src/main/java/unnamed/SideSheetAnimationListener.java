/*
 * Shrinks a margin toward zero as an animation advances, applying each step through the side sheet
 * behavior and laying out the content view again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams marginParams;
    public final int startMargin;
    public final View contentView;

    public SideSheetAnimationListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams marginParams, int startMargin, View contentView) {
        this.behavior = behavior;
        this.marginParams = marginParams;
        this.startMargin = startMargin;
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        SideSheetBehavior behavior = this.behavior;
        float animatedFraction = animator.getAnimatedFraction();
        // Interpolates from startMargin to 0: with startMargin 100 and fraction 0.25 the margin
        // becomes 75, and it reaches 0 when the animation ends.
        behavior.a.updateMargin(this.marginParams, AnimationUtils.lerp(this.startMargin, 0, animatedFraction));
        // Changing the layout params alone does not move the view; a new layout pass applies the
        // margin.
        this.contentView.requestLayout();
    }
}
