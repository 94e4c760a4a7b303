/*
 * One observer instance is made per view-model LiveData, and kind picks what the value does in
 * OpdsFeedActivity. Lists go to their adapter, and the content visibility is then worked out
 * again. Flags drive the load-more row or the pull-to-refresh spinners. The value is cast by kind,
 * so each instance must observe the LiveData whose type matches its kind.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;

import java.util.List;

/**
 * View-model observers of OpdsFeedActivity. kind: 0 books, 1 navigation sections, 2 loading, 3
 * loading more, 4 load error, 5 refreshing.
 */
public final class FeedStateObserver implements Observer<Object> {
    public final OpdsFeedActivity activity;
    public final int kind;

    public FeedStateObserver(OpdsFeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        OpdsFeedActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.bookAdapter.setBooks((List<Book>) value);
                activity.updateContentVisibility();
                return;
            case 1:
                activity.navigationAdapter.setSections((List<OpdsNavigationSection>) value);
                activity.updateContentVisibility();
                return;
            case 3:
                // Boolean.TRUE.equals treats a null value as false, so the load-more row is hidden
                // until true is posted.
                activity.bookAdapter.setLoadingMore(Boolean.TRUE.equals(value));
                return;
            case 5: {
                // Both swipe layouts take the same flag, so the spinner stops on whichever view is
                // showing.
                boolean refreshing = Boolean.TRUE.equals(value);
                activity.bookSourceView.getBinding().swipeRefreshLayout.setRefreshing(refreshing);
                activity.navigationView.getBinding().swipeRefreshLayout.setRefreshing(refreshing);
                return;
            }
            // Kinds 2 (loading) and 4 (load error) land here. They only recompute visibility and
            // never read the value.
            default:
                activity.updateContentVisibility();
                return;
        }
    }
}
