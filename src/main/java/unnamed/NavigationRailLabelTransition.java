/*
 * Transition that records a view's visibility before and after a scene change and gives a custom
 * animation only to views that go from gone to visible. Both capture methods store the visibility
 * under the same key. createAnimator reads both values back and, for the gone-to-visible case,
 * returns a 0-to-1 float animator whose updates go to a listener bound to the end view. Every
 * other case falls back to the base Transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public final class NavigationRailLabelTransition extends Transition {
    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        transitionValues.values.put("NavigationRailLabelVisibility",
                Integer.valueOf(transitionValues.view.getVisibility()));
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        transitionValues.values.put("NavigationRailLabelVisibility",
                Integer.valueOf(transitionValues.view.getVisibility()));
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Missing values on either side, such as a view that exists in only one scene, skip the
        // custom animation.
        if (startValues == null || endValues == null || startValues.values
                .get("NavigationRailLabelVisibility") == null || endValues.values
                .get("NavigationRailLabelVisibility") == null) {
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
        int startVisibility = ((Integer) startValues.values.get("NavigationRailLabelVisibility")).intValue();
        int endVisibility = ((Integer) endValues.values.get("NavigationRailLabelVisibility")).intValue();
        // 8 is View.GONE and 0 is View.VISIBLE, so a view that goes from visible to gone, for
        // example, gets the base behaviour.
        if (startVisibility != 8 || endVisibility != 0) {
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
        View view = endValues.view;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ViewUpdateListener(0, view));
        return animator;
    }
}
