/*
 * Turns the result of a Baidu netdisk book-list request into updates of a
 * BaiduBookSourceViewModel, for either page loading (type 0) or search (any other type). Each
 * outcome posts to the view model's LiveData fields. A failure posts an error message and clears
 * the matching busy flag. A success merges the received books into the current lists and decides
 * whether more pages exist. Loaded pages are deduplicated against originalBooks by getBookKey
 * before being appended, while search pages are appended as received.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.booksource.baidunetdisk.IBookListCallback;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BaiduBookListCallback implements IBookListCallback
{
    // 0 = loading a page of the book list, anything else = search
    public final int type;
    public final BaiduBookSourceViewModel viewModel;
    /**
     * The page this response answers for, starting at 1; for search, page 1 replaces the results
     * instead of appending to them.
     */
    public final int page;

    public BaiduBookListCallback(BaiduBookSourceViewModel viewModel, int page, int type)
    {
        this.type = type;
        this.viewModel = viewModel;
        this.page = page;
    }

    /**
     * A search failure posts the message with a fixed prefix to searchError, and a load failure
     * posts the text from loadErrorMessage to loadError. Either way the matching busy flag is
     * cleared.
     */
    @Override
    public final void onFail(int errno, String msg)
    {
        switch (type) {
            default:
                viewModel.isSearching.postValue(Boolean.FALSE);
                viewModel.searchError.postValue("\u641c\u7d22\u5931\u8d25: " + msg);
                Log.e("BookSourceViewModel", "\u641c\u7d22\u5931\u8d25: " + errno + ", " + msg);
                break;

            case 0:
            {
                viewModel.loadError.postValue(BaiduBookSourceViewModel.loadErrorMessage(msg));
                viewModel.isLoading.postValue(Boolean.FALSE);
                // Puts the page counter back to the page before the failed one, so a failure on
                // page 3 leaves page at 2. A failure on page 1 leaves the counter unchanged.
                if (page > 1)
                {
                    viewModel.page = page - 1;
                }
            }
        }
        return;
    }

    @Override
    public final void onSuccess(List<Book> result)
    {
        switch (type)
        {
        default:
        {
            Boolean no = Boolean.FALSE;
            viewModel.isSearching.postValue(no);
            // Page 1 replaces the results. Later pages are appended to what is already shown, and
            // are dropped if searchResults has no value yet.
            if (page == 1)
            {
                viewModel.searchResults.postValue(result);
            }
            else
            {
                List current = (List) viewModel.searchResults.getValue();
                if (current != null)
                {
                    ArrayList combined = new ArrayList<>(current);
                    combined.addAll(result);
                    viewModel.searchResults.postValue(combined);
                }
            }
            int size = result.size();
            // Search pages are judged full at 20 books. A page of 20 or more keeps paging open and
            // records this page in searchPage, while a page of 12 ends paging.
            if (size < 20)
            {
                viewModel.hasMoreSearchResults.postValue(no);
            }
            else
            {
                viewModel.hasMoreSearchResults.postValue(Boolean.TRUE);
                viewModel.searchPage = page;
            }
            // handleNewBooks gets the whole page here, whereas the load branch passes it only the
            // deduplicated books.
            BaiduBookSourceViewModel.handleNewBooks(viewModel, result);
            Log.d("BookSourceViewModel", "\u641c\u7d22\u6210\u529f\uff0c\u83b7\u53d6\u5230 " + result.size() + " \u672c\u4e66\u7c4d");
            break;
        }

        case 0:
        {
            // A null page is treated as empty, which ends paging in the else branch below.
            if (result == null)
            {
                result = new ArrayList<>();
            }
            Log.d("BookSourceViewModel", "\u52a0\u8f7d\u7b2c" + page + "\u9875\u4e66\u7c4d\u6210\u529f, \u4e66\u7c4d\u6570\u91cf: " + result.size());
            if (!result.isEmpty())
            {
                // The counter advances only for a non-empty page. If originalBooks has no value
                // yet, nothing is merged and only isLoading is cleared at the end.
                viewModel.page = page;
                List allBooks = (List) viewModel.originalBooks.getValue();
                List displayedBooks = (List) viewModel.books.getValue();
                if (allBooks != null)
                {
                    ArrayList<Book> newBooks = new ArrayList<>();
                    if (!result.isEmpty())
                    {
                        // keys of books that are already loaded, to skip duplicates
                        HashSet<String> knownKeys = new HashSet<>();
                        for (Book book : (List<Book>) allBooks)
                        {
                            String key = BaiduBookSourceViewModel.getBookKey(book);
                            // Books whose key is null or empty are never recorded as known and
                            // never added as new, so they don't enter either list.
                            if (!TextUtils.isEmpty(key))
                            {
                                knownKeys.add(key);
                            }
                        }
                        for (Book book : result)
                        {
                            String key = BaiduBookSourceViewModel.getBookKey(book);
                            if (!TextUtils.isEmpty(key) && !knownKeys.contains(key))
                            {
                                newBooks.add(book);
                            }
                        }
                    }
                    // Both flags are set here because returning skips the final updates below.
                    if (newBooks.isEmpty())
                    {
                        Log.d("BookSourceViewModel", "\u8fc7\u6ee4\u540e\u6ca1\u6709\u65b0\u4e66\u7c4d\uff0c\u8df3\u8fc7\u66f4\u65b0");
                        Boolean no = Boolean.FALSE;
                        // Even when every book was a duplicate, a page of 100 keeps paging open,
                        // since the page itself was full.
                        viewModel.hasMore.postValue(result.size() >= 100);
                        viewModel.isLoading.postValue(no);
                        return;
                    }
                    Log.d("BookSourceViewModel", "\u53bb\u91cd\u540e\u65b0\u589e " + newBooks.size() + " \u672c\u4e66\u7c4d");
                    ArrayList merged = new ArrayList<>(allBooks);
                    merged.addAll(newBooks);
                    viewModel.originalBooks.postValue(merged);
                    // In edit mode the displayed list is rebuilt by filterBooksForEdit from the
                    // bookshelf keys. Otherwise the new books are appended to the displayed list,
                    // or left out of it if books has no value yet.
                    Boolean editMode = (Boolean) viewModel.isEditMode.getValue();
                    if (editMode != null && editMode)
                    {
                        Set selected = (Set) viewModel.bookshelfBookKeys.getValue();
                        if (selected != null)
                        {
                            viewModel.filterBooksForEdit(selected);
                        }
                    }
                    else if (displayedBooks != null && !newBooks.isEmpty())
                    {
                        ArrayList displayed = new ArrayList<>(displayedBooks);
                        displayed.addAll(newBooks);
                        viewModel.books.postValue(displayed);
                        Log.d("BookSourceViewModel", "\u975e\u7f16\u8f91\u6a21\u5f0f\u4e0b\u6dfb\u52a0 " + newBooks.size() + " \u672c\u4e66\u7c4d\u5230\u663e\u793a\u5217\u8868");
                    }
                    BaiduBookSourceViewModel.handleNewBooks(viewModel, newBooks);
                    // hasMore is judged on the size of the page as received: fewer than
                    // 100 books ends paging.
                    if (result.size() < 100)
                    {
                        viewModel.hasMore.postValue(Boolean.FALSE);
                    }
                    else
                    {
                        viewModel.hasMore.postValue(Boolean.TRUE);
                    }
                }
            }
            else
            {
                viewModel.hasMore.postValue(Boolean.FALSE);
            }
            viewModel.isLoading.postValue(Boolean.FALSE);
            break;
        }
        }
    }
}
