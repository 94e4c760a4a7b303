/*
 * Runs one of three OPDS loads for the view model and reports everything through its LiveData
 * fields with postValue, so it can run off the main thread. Both paging kinds fetch the page at
 * nextPageUrl, append it to the list already posted and replace nextPageUrl with the new next
 * link, so each call moves the shared cursor one page on. hasMore and hasMoreSearchResults are
 * true only when the feed says there is more and a next link exists. Each branch clears its
 * loading flag after either success or failure.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.booksource.opds.OpdsFeedPage;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Background loads of OpdsBookSourceViewModel: kind 0 the next page of books (loadMoreBooks), 1
 * the root feed with its section previews (loadRootFeed), 2 the next page of search results
 * (loadMoreSearchResults). Pages follow the feed's next link kept in nextPageUrl.
 */
public final class LoadTask implements Runnable {
    public final OpdsBookSourceViewModel viewModel;
    public final int kind;

    public LoadTask(OpdsBookSourceViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OpdsBookSourceViewModel viewModel = this.viewModel;
        // kind 0 and 1 pick their own branches; any other value pages search results.
        switch (kind) {
            case 0: {
                try {
                    // Fetches the page that the previous load left in nextPageUrl.
                    OpdsFeedPage page = viewModel.bookSourceService.loadFeedByPath(viewModel.nextPageUrl);
                    // A null book list becomes empty, so the existing list is posted again
                    // unchanged; the copy gives this task a list it can change.
                    List<Book> books = page.getBooks() == null ? new ArrayList<>() : new ArrayList<>(page.getBooks());
                    // Runs before the merge and post, so the books observers receive already carry
                    // their local state.
                    viewModel.syncLocalBookState(books);
                    List<Book> value = viewModel.books.getValue();
                    // The posted value is copied, not changed in place; null (nothing shown yet)
                    // starts from empty. For example, 20 books shown plus 20 fetched posts a new
                    // list of 40.
                    List<Book> allBooks = value == null ? new ArrayList<>() : new ArrayList<>(value);
                    allBooks.addAll(books);
                    // A missing next link becomes "", which the isEmpty checks read as the end of
                    // the feed.
                    viewModel.nextPageUrl = page.getNextHref() == null ? "" : page.getNextHref();
                    // Both conditions are needed: a feed that claims more pages but gives no next
                    // link yields false.
                    viewModel.hasMore.postValue(page.hasMore() && !TextUtils.isEmpty(viewModel.nextPageUrl));
                    viewModel.books.postValue(allBooks);
                } catch (Exception e) {
                    Log.e("OpdsBookSourceViewModel", "load more opds books failed", e);
                    // The raw exception message goes through toLoadErrorMessage before it reaches
                    // the UI.
                    viewModel.loadError.postValue(OpdsBookSourceViewModel.toLoadErrorMessage(e.getMessage()));
                }
                // Reached after either the try or the catch, so the load-more indicator stops in
                // both cases.
                viewModel.isLoadingMore.postValue(false);
                return;
            }
            case 1: {
                try {
                    // The root feed replaces the lists rather than appending to them.
                    OpdsFeedPage page = viewModel.bookSourceService.loadRootFeed();
                    List<Book> books = page.getBooks() == null ? new ArrayList<>() : new ArrayList<>(page.getBooks());
                    List<OpdsNavigationItem> items = page.getNavigationItems() == null ? new ArrayList<>() : new ArrayList<>(page.getNavigationItems());
                    viewModel.syncLocalBookState(books);
                    // Resets the paging cursor to the root's next link, so later kind 0 loads
                    // continue from the root.
                    viewModel.nextPageUrl = page.getNextHref() == null ? "" : page.getNextHref();
                    viewModel.hasMore.postValue(page.hasMore() && !TextUtils.isEmpty(viewModel.nextPageUrl));
                    viewModel.currentFeedTitle.postValue(page.getTitle());
                    viewModel.books.postValue(books);
                    viewModel.navigationItems.postValue(items);
                    // Sections already on screen win over the loading state, so the placeholders
                    // posted first show while the previews load.
                    ArrayList<OpdsNavigationSection> sections = viewModel.loadNavigationPreviews(items);
                    // Cached under the current settings for loadRootFeedIfNeeded.
                    OpdsBookSourceViewModel.cachedRootFeed = new CachedFeedState(OpdsBookSourceViewModel.buildSettingsKey(),
                            items, sections, page.getTitle(), System.currentTimeMillis());
                } catch (Exception e) {
                    // The cached root feed is only written after the previews load, so a failure
                    // leaves the earlier cache in place.
                    Log.e("OpdsBookSourceViewModel", "load opds root feed failed", e);
                    viewModel.loadError.postValue(OpdsBookSourceViewModel.toLoadErrorMessage(e.getMessage()));
                }
                // Clears both the initial-load and refresh flags, whichever one started this load.
                viewModel.isLoading.postValue(false);
                viewModel.isRefreshing.postValue(false);
                return;
            }
            default: {
                // Without a next link there is nothing more to load.
                if (TextUtils.isEmpty(viewModel.nextPageUrl)) {
                    // Posts no error; the list simply stops offering more results.
                    viewModel.hasMoreSearchResults.postValue(false);
                    viewModel.isSearching.postValue(false);
                    return;
                }
                try {
                    OpdsFeedPage page = viewModel.bookSourceService.loadFeedByPath(viewModel.nextPageUrl);
                    List<Book> books = page.getBooks() == null ? new ArrayList<>() : new ArrayList<>(page.getBooks());
                    viewModel.syncLocalBookState(books);
                    // Same merge as kind 0, but on searchResults, so browsing and search keep
                    // separate lists while sharing nextPageUrl.
                    List<Book> value = viewModel.searchResults.getValue();
                    List<Book> allBooks = value == null ? new ArrayList<>() : new ArrayList<>(value);
                    allBooks.addAll(books);
                    viewModel.nextPageUrl = page.getNextHref() == null ? "" : page.getNextHref();
                    viewModel.hasMoreSearchResults.postValue(page.hasMore() && !TextUtils.isEmpty(viewModel.nextPageUrl));
                    viewModel.searchResults.postValue(allBooks);
                } catch (Exception e) {
                    Log.e("OpdsBookSourceViewModel", "load more opds search results failed", e);
                    // Search failures go to searchError so they are not shown as browse errors.
                    viewModel.searchError.postValue(OpdsBookSourceViewModel.toLoadErrorMessage(e.getMessage()));
                }
                viewModel.isSearching.postValue(false);
                return;
            }
        }
    }
}
