/*
 * As a Callable it can run on an executor, and its exceptions surface through the Future. The
 * result carries index, so previews that finish out of order can still be put into their own
 * section slot.
 */
package unnamed;

import com.valmera.evolvereader.booksource.opds.OpdsFeedPage;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the feed of one navigation item and keeps one grid row of it as the section's preview:
 * bookCount books, or navigationCount navigation items. A failed load throws and leaves the
 * section's placeholder in place.
 */
public final class NavigationPreviewTask implements Callable<NavigationPreviewResult> {
    public final OpdsBookSourceViewModel viewModel;
    public final int index;
    public final OpdsNavigationItem item;
    public final int bookCount;
    public final int navigationCount;

    public NavigationPreviewTask(OpdsBookSourceViewModel viewModel, int index, OpdsNavigationItem item,
                                 int bookCount, int navigationCount) {
        this.viewModel = viewModel;
        this.index = index;
        this.item = item;
        this.bookCount = bookCount;
        this.navigationCount = navigationCount;
    }

    @Override
    public final NavigationPreviewResult call() throws Exception {
        // Any failure of this load propagates out of call, and no partial section is returned.
        OpdsFeedPage page = viewModel.bookSourceService.loadFeedByPath(item.getHref());
        List<Book> books = new ArrayList<>();
        if (page.getBooks() != null) {
            // Keeps at most bookCount from the front: with bookCount 3, a page of 10 keeps 3 books
            // and a page of 2 keeps both.
            books.addAll(page.getBooks().subList(0, Math.min(bookCount, page.getBooks().size())));
        }
        List<OpdsNavigationItem> navigationItems = new ArrayList<>();
        if (page.getNavigationItems() != null) {
            navigationItems.addAll(page.getNavigationItems().subList(0, Math.min(navigationCount, page.getNavigationItems().size())));
        }
        // Only the kept books are synced, not the whole page.
        viewModel.syncLocalBookState(books);
        return new NavigationPreviewResult(index, new OpdsNavigationSection(item, books, navigationItems));
    }
}
