/*
 * Routes a click on a list row to the listener of the adapter that built the row, using the
 * adapter and item captured when the row was bound. onClick picks the branch from kind and casts
 * adapter and item to that adapter's types. It then reads the adapter's listener field at click
 * time and calls it only when it is set.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;
import com.valmera.evolvereader.ui.mine.notedata.BookNoteAdapter;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkAdapter;
import com.valmera.evolvereader.ui.search.SearchResultAdapter;

/**
 * A row click handed to its adapter's listener, with the item fixed at bind time. kind picks the
 * adapter: 0 BookMarkAdapter (bookmark row), 1 BookNoteAdapter (book header), 3
 * OpdsNavigationAdapter (section header, which opens the whole section), 5 SearchResultAdapter
 * (result row). Without a listener set the click is dropped.
 */
public final class BookHeaderClickListener implements View.OnClickListener {
    /**
     * These are fixed at construction, but the listener is read from the adapter on each click, so
     * a listener set or cleared later takes effect on the next click.
     */
    public final int kind;
    public final Object adapter;
    public final Object item;

    public BookHeaderClickListener(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 3 falls to the default branch, so both 5 and an unlisted
        // value such as 2 are handled as a SearchResultAdapter click.
        switch (kind) {
            case 0: {
                // The casts assume the constructor got the matching adapter and item; a mismatched
                // pair throws ClassCastException on the first click, not at bind time.
                BookMarkAdapter.OnBookMarkClickListener listener = ((BookMarkAdapter) adapter).clickListener;
                if (listener != null) {
                    listener.onBookMarkClick((BookMark) item);
                }
                return;
            }
            case 1: {
                BookNoteAdapter.OnBookMarkClickListener listener = ((BookNoteAdapter) adapter).bookMarkClickListener;
                if (listener != null) {
                    // The item here is a BookHeaderItem wrapper, so its book field is unwrapped
                    // before the call; a null book is passed on as it is.
                    listener.onBookHeaderClick(((BookHeaderItem) item).book);
                }
                return;
            }
            case 3: {
                OpdsNavigationAdapter.OnSectionActionListener listener = ((OpdsNavigationAdapter) adapter).sectionActionListener;
                if (listener != null) {
                    listener.onMoreClick((OpdsNavigationSection) item);
                }
                return;
            }
            default: {
                SearchResultAdapter.OnItemClickListener listener = ((SearchResultAdapter) adapter).itemClickListener;
                if (listener != null) {
                    listener.onItemClick((Book) item);
                }
                return;
            }
        }
    }
}
