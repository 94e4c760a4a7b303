package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.mine.notedata.BookNoteAdapter;

/**
 * A long click on the card of a BookNoteAdapter row, kind 0 for a note and 1 for a line mark. It
 * counts as handled only when the adapter has a listener.
 */
public final class MarkItemLongClickListener implements View.OnLongClickListener {
    public final BookNoteAdapter adapter;
    public final BookNoteItem book;
    public final MarkItem item;
    public final int kind;

    public MarkItemLongClickListener(BookNoteAdapter adapter, BookNoteItem book, MarkItem item, int kind) {
        this.adapter = adapter;
        this.book = book;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.bookMarkClickListener != null) {
            adapter.bookMarkClickListener.onMarkOrNoteLongClick(book, item);
            return true;
        }
        return false;
    }
}
