package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;
import com.valmera.evolvereader.utils.InputMethodUtil;

/**
 * Clicks in the note edit dialog. Kind 1 is the submit button: the typed text becomes the mark's
 * note and the listener hears it was saved. Kind 0 (close), 2 (the space above the sheet) and 3
 * (the dialog's root) cancel. Either way the keyboard goes away and the dialog closes.
 */
public final class NoteEditClickListener implements View.OnClickListener {
    public final NoteEditDialogFragment fragment;
    public final int kind;

    public NoteEditClickListener(NoteEditDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NoteEditDialogFragment fragment = this.fragment;
        InputMethodUtil.hide(fragment.binding.etComment);
        if (this.kind == 1) {
            String content = fragment.binding.etComment.getText() == null
                    ? "" : fragment.binding.etComment.getText().toString();
            fragment.mark.setUserContent(content);
            // Marked as handled first, so the dismiss below reports no cancel.
            fragment.canceled = true;
            if (fragment.listener != null) {
                fragment.listener.onNoteSaved(fragment.mark, fragment.source);
            }
        } else {
            fragment.notifyNoteCanceled();
        }
        fragment.dismiss();
    }
}
