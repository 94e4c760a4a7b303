/*
 * The listener is attached to the dialog's exit fade animator, and the popup is closed only when
 * that fade ends. Closing it sooner would cut the fade short.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;

/**
 * Closes the dialog's popup window once its exit fade has finished.
 */
public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final FixedHeightBaseDialog dialog;

    public DismissAnimatorListener(FixedHeightBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A window already closed by another path is skipped, so dismiss runs only while it is
        // still showing.
        if (this.dialog.popupWindow.isShowing()) {
            this.dialog.popupWindow.dismiss();
        }
    }
}
