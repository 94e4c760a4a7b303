/*
 * An animator listener whose kind picks the moment that helper view b changes visibility. Kind 0
 * shows the view when the animation starts, kind 1 hides it when the animation ends, and every
 * other case falls back to the adapter's empty callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.internal.ExpandCollapseAnimationHelper;

public final class ExpandCollapseAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ExpandCollapseAnimationHelper helper;

    public ExpandCollapseAnimationListener(ExpandCollapseAnimationHelper expandCollapseAnimationHelper, int i) {
        this.kind = i;
        this.helper = expandCollapseAnimationHelper;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                // 8 is View.GONE, so the collapsed view also stops taking layout space.
                this.helper.b.setVisibility(8);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                // 0 is View.VISIBLE, set at the start so the view can be seen while it expands.
                this.helper.b.setVisibility(0);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
