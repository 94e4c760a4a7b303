package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.booksource.search.SearchActivity;

/**
 * Asks for the next page of search results once the last row scrolls into view.
 * loadMoreSearchResults itself skips the request while a search runs or when there is no more.
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int itemCount = activity.searchAdapter.getItemCount();
        if (itemCount > 0 && activity.layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            activity.searchViewModel.loadMoreSearchResults();
        }
    }
}
