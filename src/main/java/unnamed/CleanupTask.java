package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Kind 16 opens the keyboard for an EditText that asked for focus. Kind 26 shows a book image
 * popup once it has been laid out: the image is fitted into the view, and the backdrop and buttons
 * fade in.
 */
public final class CleanupTask implements Runnable {
    public final int kind;
    public final Object target;

    public CleanupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16: {
                EditText editText = (EditText) this.target;
                InputMethodManager imm = (InputMethodManager) editText.getContext().getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            default: {
                BookMarkPopupView popup = (BookMarkPopupView) this.target;
                // A popup dismissed or detached before this ran is not shown.
                if (popup.dismissing || popup.getParent() == null) {
                    return;
                }
                popup.imageContent.resetMatrix();
                popup.imageContent.animate().alpha(1f).setDuration(240L).setInterpolator(popup.interpolator).start();
                popup.background.animate().alpha(popup.startAlpha / 255f).setDuration(240L)
                        .setInterpolator(popup.interpolator).start();
                popup.background.setEnabled(true);
                popup.closeButton.animate().alpha(1f).setDuration(240L).start();
                popup.saveButton.animate().alpha(1f).setDuration(240L).start();
                return;
            }
        }
    }
}
