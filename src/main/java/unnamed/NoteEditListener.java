package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;

/**
 * Listener of the note edit dialog opened from the reader: the reader leaves revise mode when the
 * dialog ends, and a saved note goes on to the given callback.
 */
public final class NoteEditListener implements NoteEditDialogFragment.OnNoteEditListener {
    public final ReaderActivity activity;
    public final NoteEditDialogFragment.OnNoteEditListener callback;

    public NoteEditListener(ReaderActivity activity, NoteEditDialogFragment.OnNoteEditListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onNoteSaved(CustomMark mark, int type) {
        this.activity.setReviseActive(false);
        this.callback.onNoteSaved(mark, type);
    }

    @Override
    public final void onNoteCanceled() {
        this.activity.setReviseActive(false);
        this.callback.onNoteCanceled();
    }
}
