package unnamed;

import android.widget.PopupWindow;

import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;

/**
 * Kind 0: the popup window of a FixedHeightBaseDialog has closed; the dialog's own dismiss
 * listener, if set, is told.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final FixedHeightBaseDialog dialog;

    public PopupDismissListener(int kind, FixedHeightBaseDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss();
        }
    }
}
