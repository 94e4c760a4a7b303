package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.mine.notedata.BookNoteAdapter;

/**
 * A click on the card of a BookNoteAdapter row, read against its holder at click time: kind 0 a
 * note (NoteViewHolder), 1 a line mark (LineMarkViewHolder). A card swiped open closes instead;
 * otherwise the adapter's listener gets the book and the mark.
 */
public final class MarkItemClickListener implements View.OnClickListener {
    public final BookNoteAdapter adapter;
    public final Object holder;
    public final BookNoteItem book;
    public final MarkItem item;
    public final int kind;

    public MarkItemClickListener(BookNoteAdapter adapter, Object holder, BookNoteItem book, MarkItem item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.book = book;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean swiped = kind == 0 ? ((NoteViewHolder) holder).swipeOpened : ((LineMarkViewHolder) holder).swipeOpened;
        if (swiped) {
            adapter.closeOpenedItem();
            return;
        }
        if (adapter.bookMarkClickListener != null) {
            adapter.bookMarkClickListener.onMarkOrNoteClick(book, item);
        }
    }
}
