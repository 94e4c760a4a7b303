package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;

/**
 * Long click on a book row of OpdsBookSourceAdapter (kind 2), handed to its item listener. It counts
 * as handled only when a listener is set.
 */
public final class BookLongClickListener implements View.OnLongClickListener {
    public final OpdsBookSourceAdapter adapter;
    public final int position;
    public final Book book;
    public final int kind;

    public BookLongClickListener(OpdsBookSourceAdapter adapter, int position, Book book, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.book = book;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        OpdsBookSourceAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener == null) {
            return false;
        }
        listener.onItemLongClick(position, book);
        return true;
    }
}
