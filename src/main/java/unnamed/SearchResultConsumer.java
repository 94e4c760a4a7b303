/*
 * Handles one emission of the local search's reactive stream by kind. A non-empty list hides the
 * progress and empty views, hands the books to the result adapter and reveals the result title and
 * list.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.search.SearchActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Receives a search on the main thread: kind 0 the matching books, any other kind the error. An
 * empty result and an error both show the no-result layout.
 */
public final class SearchResultConsumer implements Consumer<Object> {
    public final SearchActivity activity;
    public final int kind;

    public SearchResultConsumer(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        SearchActivity activity = this.activity;
        switch (kind) {
            case 0: {
                List<Book> books = (List<Book>) value;
                if (books == null || books.isEmpty()) {
                    activity.showEmptyState();
                    return;
                }
                // Loading and empty views are hidden before the list is revealed, so they never
                // show together.
                activity.loadingProgress.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.resultAdapter.updateData(books);
                activity.resultTitle.setVisibility(View.VISIBLE);
                activity.resultRecyclerView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // The value is cast to Throwable for the log, so any kind other than 0 must be
                // subscribed only as the error consumer.
                Log.e("SearchActivity", "搜索失败", (Throwable) value);
                activity.showEmptyState();
                return;
            }
        }
    }
}
