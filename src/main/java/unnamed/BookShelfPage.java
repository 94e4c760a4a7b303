package unnamed;

import com.valmera.evolvereader.model.Book;

import java.util.List;

/**
 * One page of shelf books, and whether the whole filtered list fitted in it.
 */
public final class BookShelfPage {
    public final List<Book> books;
    public final boolean fitsInPage;

    public BookShelfPage(List<Book> books, boolean fitsInPage) {
        this.books = books;
        this.fitsInPage = fitsInPage;
    }
}
