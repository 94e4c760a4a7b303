package unnamed;

import android.animation.ValueAnimator;

/**
 * Kind 6 follows the exit animation of a book image popup: the animated int is the backdrop
 * alpha, 0 to 255. The runnable carries the popup as its first value.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public AlphaUpdateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BookMarkPopupView popup = (BookMarkPopupView) ((MultiTaskRunnable) this.owner).first;
        popup.background.setAlpha((Integer) animation.getAnimatedValue() / 255f);
    }
}
