/*
 * Turns an open request from a book source into a reader launch started by the fragment that hosts
 * the source.
 */
package unnamed;

import android.content.Intent;

import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Opens a book of the shown source in the reader, under the "book" extra.
 */
public final class OpenBookListener implements BookSource.OnOpenBookListener {
    public final BookSourceFragment fragment;

    public OpenBookListener(BookSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOpenBook(Book book) {
        BookSourceFragment fragment = this.fragment;
        // requireContext throws when the fragment is not attached to a context, so a request
        // arriving after detach fails here instead of launching.
        Intent intent = new Intent(fragment.requireContext(), ReaderActivity.class);
        intent.putExtra("book", book);
        fragment.startActivity(intent);
    }
}
