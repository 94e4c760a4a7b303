package unnamed;

import android.content.DialogInterface;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The sort dialog of the book-source search (code 1): the chosen item orders the shown results by
 * time (newest first), by name, or by size (largest first).
 */
public final class SearchDialogListener implements DialogInterface.OnClickListener {
    public final int code;
    public final SearchActivity activity;

    public SearchDialogListener(int code, SearchActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Book> books = new ArrayList<>(activity.searchAdapter.books);
        Comparator<Book> order;
        if (which == 0) {
            order = Comparator.comparingLong(Book::getVersion).reversed();
        } else if (which == 1) {
            order = Comparator.comparing(Book::getTitle, Comparator.nullsLast(Comparator.naturalOrder()));
        } else {
            order = Comparator.comparingLong((Book book) -> book.getPath() == null ? 0 : new File(book.getPath()).length()).reversed();
        }
        books.sort(order);
        activity.searchAdapter.setBooks(books);
    }
}
