package unnamed;

import com.valmera.core.SearchResult;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.search.ReaderSearchResultAdapter;

/**
 * A tap on a search result closes the search sheet and the menu and takes the reader to the hit.
 */
public final class SearchResultClickListener implements ReaderSearchResultAdapter.OnSearchResultClickListener {
    public final ReaderActivity activity;

    public SearchResultClickListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchResultClick(SearchResult searchResult) {
        ReaderActivity activity = this.activity;
        activity.dismissSearchDialog();
        activity.hideReaderMenu();
        if (activity.readerViewModel != null) {
            activity.readerViewModel.gotoBySearchResult(searchResult, ReaderTagManager.TAG_GOTO_OFFSET);
        }
    }
}
