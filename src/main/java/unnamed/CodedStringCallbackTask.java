/*
 * Dispatches on kind. The reader-core kinds cast owner to a callback interface and arg to a String
 * or HighlightInfo, and pass both to CallbackManager. Kinds 18 and 19 do their repository or
 * search work on the running thread and report results only through the view model's LiveData with
 * postValue. Every kind outside 1 to 5 and 18 reaches the search branch, so owner must then be an
 * OpdsBookSourceViewModel and arg a String.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.core.CallbackManager;
import com.valmera.core.HighlightInfo;
import com.valmera.core.callback.ICancelDownloadResourceCallback;
import com.valmera.core.callback.IDownloadResourceCallback;
import com.valmera.core.callback.ITTsDownloadErrorCallback;
import com.valmera.core.callback.ITextDownloadErrorCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.evolvereader.booksource.opds.OpdsFeedPage;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A task with an owner and one argument. Kinds 1 to 5 hand a reader-core callback its argument on
 * the main thread (CallbackManager). Kinds 18 and 19 run on the io executor of an
 * OpdsBookSourceViewModel: 18 shelves a list of downloaded books, 19 searches the catalogue for a
 * keyword.
 */
public final class CodedStringCallbackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public CodedStringCallbackTask(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // The casts are unchecked; an owner or arg of the wrong type for the kind throws
        // ClassCastException.
        switch (kind) {
            case 1:
                CallbackManager.invokeTextDownloadError((ITextDownloadErrorCallback) owner, (String) arg);
                return;
            case 2:
                CallbackManager.invokeDownloadResource((IDownloadResourceCallback) owner, (String) arg);
                return;
            case 3:
                CallbackManager.invokeTtsDownloadError((ITTsDownloadErrorCallback) owner, (String) arg);
                return;
            case 4:
                CallbackManager.invokeTouchUp((ITouchUpCallback) owner, (HighlightInfo) arg);
                return;
            case 5:
                CallbackManager.invokeCancelDownloadResource((ICancelDownloadResourceCallback) owner, (String) arg);
                return;
            case 18: {
                OpdsBookSourceViewModel viewModel = (OpdsBookSourceViewModel) owner;
                String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
                // Collects only the ids actually shelved. A book that fails to import or has an
                // empty id is left out, and so is every book while no user is signed in.
                HashSet<String> addedIds = new HashSet<>();
                // Same steps as adding one book (DownloadTask type 0), once per selected book.
                for (Book book : (List<Book>) arg) {
                    Book importedBook = viewModel.importDownloadedBook(book);
                    if (importedBook != null && !TextUtils.isEmpty(importedBook.getId()) && !TextUtils.isEmpty(userId)) {
                        Bookshelf item = new Bookshelf(userId, importedBook.getId());
                        // The added time is stored as epoch milliseconds in decimal text.
                        item.setAddedTime(String.valueOf(System.currentTimeMillis()));
                        viewModel.bookshelfRepository.addToBookshelfSync(item);
                        addedIds.add(importedBook.getId());
                    }
                }
                // Called even when the set is empty.
                viewModel.mergeBookshelfIds(addedIds);
                return;
            }
            default: {
                OpdsBookSourceViewModel viewModel = (OpdsBookSourceViewModel) owner;
                try {
                    // The search runs synchronously here; an exception from it or from the steps
                    // after it lands in the catch below.
                    OpdsFeedPage page = viewModel.bookSourceService.searchBooks((String) arg, 1, 50);
                    // The books are copied into a new list, and a null book list becomes an empty
                    // one.
                    List<Book> books = page.getBooks() == null ? new ArrayList<>() : new ArrayList<>(page.getBooks());
                    // Runs on the same list before it is posted, so observers receive the books
                    // after the sync.
                    viewModel.syncLocalBookState(books);
                    // The next link is kept for loadMoreSearchResults (LoadTask kind 2).
                    viewModel.nextPageUrl = page.getNextHref() == null ? "" : page.getNextHref();
                    viewModel.searchResults.postValue(books);
                    // More results are shown only if the page says so and a next link exists. A
                    // page reporting more with no next href sets nextPageUrl to "" and posts
                    // false.
                    viewModel.hasMoreSearchResults.postValue(page.hasMore() && !TextUtils.isEmpty(viewModel.nextPageUrl));
                } catch (Exception e) {
                    // On failure the results are cleared, has-more is set to false, and the
                    // exception message is converted for display.
                    Log.e("OpdsBookSourceViewModel", "search opds books failed", e);
                    viewModel.searchResults.postValue(new ArrayList<>());
                    viewModel.hasMoreSearchResults.postValue(false);
                    viewModel.searchError.postValue(OpdsBookSourceViewModel.toLoadErrorMessage(e.getMessage()));
                }
                // Sits after the try/catch, so the searching flag is cleared after both success
                // and a caught failure.
                viewModel.isSearching.postValue(false);
                return;
            }
        }
    }
}
