/*
 * Tap and delete events on note list entries land here. A tap sends the reader to the mark's
 * chapter at its start offset, and a delete tap asks the custom mark view model to remove the
 * mark. Long taps and dismissal do nothing. NoteDialogListener forwards its entry events to this
 * class and handles dismissal itself.
 */
package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.note.NoteListDialog;

/**
 * The entries of the note list: a tap takes the reader to the mark, the delete button removes it.
 */
public final class NoteItemListener implements NoteListDialog.OnNoteDialogListener {
    public final ReaderActivity activity;

    public NoteItemListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoteItemClick(MarkItem item) {
        ReaderActivity activity = this.activity;
        CustomMark customMark = item.getCustomMark();
        // An entry with no mark, or a reader with no view model yet, returns before the toolbar or
        // menu is touched.
        if (customMark == null || activity.readerViewModel == null) {
            return;
        }
        activity.binding.readerMenu.resetToolbar();
        activity.hideReaderMenu();
        activity.readerViewModel.gotoByChapterOffset(customMark.getChapterId(), customMark.getStartOffset(),
                ReaderTagManager.TAG_GOTO_NOTE);
    }

    @Override
    public void onNoteItemLongClick(MarkItem item) {
    }

    @Override
    public void onNoteItemDeleteClick(MarkItem item, int position) {
        // Entries without a mark are skipped, so the view model is only ever handed a mark.
        if (item.getCustomMark() != null) {
            this.activity.customMarkViewModel.deleteCustomMark(item.getCustomMark());
        }
    }

    @Override
    public void onDialogDismiss() {
    }
}
