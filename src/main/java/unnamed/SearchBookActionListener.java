/*
 * Handles both icons of a search row through the activity's searchViewModel. The download icon
 * picks an action from the book's current download status, and the shelf icon adds the book. Each
 * action is confirmed with a short toast naming the book.
 */
package unnamed;

import android.widget.Toast;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.search.BookSourceSearchViewModel;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.ui.booksource.search.SearchBookAdapter;

/**
 * Download and add-to-shelf icons of a search result row. The download icon starts a new or failed
 * download, pauses a waiting or running one and resumes a paused one.
 */
public final class SearchBookActionListener implements SearchBookAdapter.OnDownloadClickListener,
        SearchBookAdapter.OnAddToShelfClickListener {
    public final SearchActivity activity;

    public SearchBookActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadClick(int position, Book book) {
        BookSourceSearchViewModel viewModel = activity.searchViewModel;
        // The status is read again at each tap, so repeated taps take turns. For example, a
        // running download is paused, and the next tap on the now paused book resumes it.
        switch (viewModel.getDownloadStatus(book)) {
            case BookSourceSearchViewModel.DOWNLOAD_STATE_NONE:
            case BookSourceSearchViewModel.DOWNLOAD_STATE_FAILED:
                viewModel.startDownload(book);
                Toast.makeText(activity, "开始下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            case BookSourceSearchViewModel.DOWNLOAD_STATE_WAITING:
            case BookSourceSearchViewModel.DOWNLOAD_STATE_DOWNLOADING:
                viewModel.pauseDownload(book);
                Toast.makeText(activity, "暂停下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            case BookSourceSearchViewModel.DOWNLOAD_STATE_PAUSED:
                viewModel.resumeDownload(book);
                Toast.makeText(activity, "恢复下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            // Any other status leaves the tap without an action or a toast.
            default:
                return;
        }
    }

    @Override
    public final void onAddToShelfClick(int position, Book book) {
        // The toast is shown as soon as addToBookshelf returns.
        activity.searchViewModel.addToBookshelf(book);
        Toast.makeText(activity, "已加入书架: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }
}
