package unnamed;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.util.List;

/**
 * Runs on the IO executor for the books selected in edit mode. Kind 1 puts them on the
 * bookshelf, kind 0 takes them off, one by one as BookshelfUpdateTask does for a single book.
 */
public final class BookshelfBatchTask implements Runnable {
    public final BaiduBookSourceViewModel viewModel;
    public final List<Book> books;
    public final int kind;

    public BookshelfBatchTask(BaiduBookSourceViewModel viewModel, List<Book> books, int kind) {
        this.viewModel = viewModel;
        this.books = books;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BookshelfUpdateTask.removeBooks(viewModel, books);
                return;
            default:
                BookshelfUpdateTask.addBooks(viewModel, books);
        }
    }
}
