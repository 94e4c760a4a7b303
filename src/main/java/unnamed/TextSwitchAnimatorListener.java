/*
 * Animation listener for a TextSwitchController's text swap. On start it makes the incoming view
 * visible but fully transparent. On end it stores the final state and clears the controller's
 * animator. It then hides the outgoing view and resets the incoming view's offset and opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final TextSwitchController owner;
    /**
     * State written into the controller once the animation ends.
     */
    public final int endState;
    public final TextView hideView;
    /**
     * Mode 1 also clears the controller's message text when the outgoing view is hidden.
     */
    public final int mode;
    public final TextView showView;


    public TextSwitchAnimatorListener(TextSwitchController owner, int i, TextView textView, int i2, TextView textView2) {
        this.owner = owner;
        this.endState = i;
        this.hideView = textView;
        this.mode = i2;
        this.showView = textView2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        TextSwitchController controller = this.owner;
        controller.currentState = this.endState;
        controller.animator = null;
        TextView textView = this.hideView;
        if (textView != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            textView.setVisibility(4);
            // With no hide view, mode is never checked and the message text stays as it is.
            if (this.mode == 1) {
                TextView messageView = controller.messageView;
                if (messageView != null) {
                    messageView.setText((CharSequence) null);
                }
            }
        }
        TextView textView2 = this.showView;
        if (textView2 != null) {
            // Whatever the animation left behind, the shown view ends with no offset and full
            // opacity.
            textView2.setTranslationY(0.0f);
            textView2.setAlpha(1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        TextView textView = this.showView;
        if (textView != null) {
            // 0 is View.VISIBLE; alpha starts at 0, matching the alpha of 1 restored on end.
            textView.setVisibility(0);
            textView.setAlpha(0.0f);
        }
    }
}
