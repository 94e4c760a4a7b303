package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.mine.notedata.BookNoteAdapter;

/**
 * The delete button behind a swiped BookNoteAdapter row, kind 0 for a note and 1 for a line mark:
 * the row closes and the adapter's delete listener gets the book, the mark and its position.
 */
public final class MarkDeleteClickListener implements View.OnClickListener {
    public final BookNoteAdapter adapter;
    public final BookNoteItem book;
    public final MarkItem item;
    public final int position;
    public final int kind;

    public MarkDeleteClickListener(BookNoteAdapter adapter, BookNoteItem book, MarkItem item, int position, int kind) {
        this.adapter = adapter;
        this.book = book;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.closeOpenedItem();
        if (this.adapter.deleteClickListener != null) {
            this.adapter.deleteClickListener.onDeleteMarkOrNote(this.book, this.item, this.position);
        }
    }
}
