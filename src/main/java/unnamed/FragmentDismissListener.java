/*
 * Forwards a dismiss event to a DialogFragment's onDismiss, passing the fragment's own current
 * dialog rather than the DialogInterface that was received.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment dialogFragment;

    public FragmentDismissListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.dialogFragment.mDialog;
        // Skips forwarding when the fragment holds no dialog, so onDismiss is never called with
        // null.
        if (dialog != null) {
            this.dialogFragment.onDismiss(dialog);
        }
    }
}
