package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Loads the next page of search results when the list is scrolled to its end.
 */
public final class SearchResultScrollListener extends RecyclerView.OnScrollListener {
    public final ReaderActivity activity;

    public SearchResultScrollListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // runPendingSearch itself skips while a page is loading or the search has ended.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            this.activity.runPendingSearch();
        }
    }
}
