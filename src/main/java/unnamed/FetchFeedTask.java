/*
 * The task runs off the main thread, so every result reaches the view model through postValue. It
 * loads the page, then copies and syncs the books. It sets the next-page URL and posts the flags
 * and lists. It ends the matching loading state and only then starts the navigation previews. On
 * any exception it posts an error message and still ends the loading state.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.booksource.opds.OpdsFeedPage;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one feed by path for OpdsBookSourceViewModel.fetchFeed and publishes its books, navigation
 * items, title and next page. fullLoad ends the loading state, otherwise the refresh state.
 */
public final class FetchFeedTask implements Runnable {
    public final OpdsBookSourceViewModel viewModel;
    public final String path;
    public final boolean fullLoad;

    public FetchFeedTask(OpdsBookSourceViewModel viewModel, String path, boolean fullLoad) {
        this.viewModel = viewModel;
        this.path = path;
        this.fullLoad = fullLoad;
    }

    @Override
    public final void run() {
        OpdsBookSourceViewModel viewModel = this.viewModel;
        try {
            OpdsFeedPage page = viewModel.bookSourceService.loadFeedByPath(path);
            // The new ArrayList copies turn a null list from the page into an empty one, so
            // observers never receive null.
            List<Book> books = page.getBooks() == null ? new ArrayList<>() : new ArrayList<>(page.getBooks());
            List<OpdsNavigationItem> items = page.getNavigationItems() == null ? new ArrayList<>() : new ArrayList<>(page.getNavigationItems());
            viewModel.syncLocalBookState(books);
            // An empty string stands for no next page, and the later hasMore check relies on that.
            viewModel.nextPageUrl = page.getNextHref() == null ? "" : page.getNextHref();
            // If the page claims more but gives no next href, "" makes this false, so paging
            // stops.
            viewModel.hasMore.postValue(page.hasMore() && !TextUtils.isEmpty(viewModel.nextPageUrl));
            viewModel.currentFeedTitle.postValue(page.getTitle());
            viewModel.books.postValue(books);
            viewModel.navigationItems.postValue(items);
            // finish runs before the previews start, so the spinner is gone while the section
            // previews are still loading.
            finish();
            // The sections are posted by loadNavigationPreviews, placeholders first.
            viewModel.loadNavigationPreviews(items);
        } catch (Exception e) {
            Log.e("OpdsBookSourceViewModel", "load opds feed failed", e);
            viewModel.loadError.postValue(OpdsBookSourceViewModel.toLoadErrorMessage(e.getMessage()));
            finish();
        }
    }

    /**
     * fullLoad chooses the flag to clear. A full load clears isLoading, and a refresh clears
     * isRefreshing, so the other flag is left as it was.
     */
    private void finish() {
        if (fullLoad) {
            viewModel.isLoading.postValue(false);
        } else {
            viewModel.isRefreshing.postValue(false);
        }
    }
}
