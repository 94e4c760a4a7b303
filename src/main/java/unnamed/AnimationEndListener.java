package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Kind 2 ends the exit animation of a book image popup: the popup is marked as gone and the
 * callback the runnable carries as its second value runs.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public AnimationEndListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MultiTaskRunnable task = (MultiTaskRunnable) this.owner;
        BookMarkPopupView popup = (BookMarkPopupView) task.first;
        popup.dismissing = false;
        popup.exitEnded = true;
        ((Runnable) task.second).run();
    }
}
