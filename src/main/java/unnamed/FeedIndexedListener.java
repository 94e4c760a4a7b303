package unnamed;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;
import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;

/**
 * Listeners of OpdsFeedActivity. Kinds 0 and 1 are pull-to-refresh of the book and navigation
 * views, which reload the opened feed. On a book row: 2 the cover opens a downloaded book or
 * downloads it, 3 the download button downloads, 4 adds the book to the shelf.
 */
public final class FeedIndexedListener implements SwipeRefreshLayout.OnRefreshListener,
        OpdsBookSourceAdapter.OnCoverClickListener, OpdsBookSourceAdapter.OnDownloadClickListener,
        OpdsBookSourceAdapter.OnAddToShelfClickListener {
    public final OpdsFeedActivity activity;
    public final int kind;

    public FeedIndexedListener(OpdsFeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        activity.viewModel.refreshFeedByPath(activity.openedFeedPath);
    }

    @Override
    public final void onCoverClick(int position, Book book) {
        if (activity.viewModel.isBookDownloaded(book)) {
            activity.openReader(book);
            return;
        }
        activity.downloadBook(book);
    }

    @Override
    public final void onDownloadClick(int position, Book book) {
        activity.downloadBook(book);
    }

    @Override
    public final void onAddToShelfClick(int position, Book book) {
        activity.viewModel.addToBookshelf(book);
        Toast.makeText(activity, "已加入书架: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }
}
