package unnamed;

import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.note.NoteListDialog;

/**
 * The note list dialog of the reader: its entries are handled as by NoteItemListener, and once
 * the dialog is gone the activity drops it and the menu's toolbar resets.
 */
public final class NoteDialogListener implements NoteListDialog.OnNoteDialogListener {
    public final ReaderActivity activity;
    public final NoteItemListener itemListener;

    public NoteDialogListener(ReaderActivity activity) {
        this.activity = activity;
        this.itemListener = new NoteItemListener(activity);
    }

    @Override
    public void onNoteItemClick(MarkItem item) {
        this.itemListener.onNoteItemClick(item);
    }

    @Override
    public void onNoteItemLongClick(MarkItem item) {
        this.itemListener.onNoteItemLongClick(item);
    }

    @Override
    public void onNoteItemDeleteClick(MarkItem item, int position) {
        this.itemListener.onNoteItemDeleteClick(item, position);
    }

    @Override
    public void onDialogDismiss() {
        this.activity.noteListDialog = null;
        this.activity.binding.readerMenu.resetToolbar();
    }
}
