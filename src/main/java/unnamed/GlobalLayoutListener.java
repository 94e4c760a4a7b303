package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.utils.anim.ArgbAnimator;

/**
 * Runs the enter animation of a dialog shown from the bottom once its content has a size: the
 * content slides up from below while the scrim darkens, both over 300 ms, the reverse of dismiss.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FixedHeightBaseDialog dialog;

    public GlobalLayoutListener(FixedHeightBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        FixedHeightBaseDialog dialog = this.dialog;
        View content = dialog.contentRoot.findViewById(R.id.book_not_read);
        if (content.getHeight() <= 0) {
            return;
        }
        dialog.contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ObjectAnimator slide = ObjectAnimator.ofFloat(content, "translationY", content.getHeight(), 0f);
        slide.setDuration(300);
        slide.start();
        ObjectAnimator fade = ArgbAnimator.ofArgb(dialog.contentRoot, "backgroundColor", 0x00000000, 0x80000000);
        fade.setDuration(300);
        fade.start();
    }
}
