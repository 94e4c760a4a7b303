/*
 * Runs a search for a fixed query when a suggestion view is clicked, putting the query into the
 * activity's search box first.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.booksource.search.SearchActivity;

public final class SearchSuggestionClickListener implements View.OnClickListener {
    public final int variant;
    public final SearchActivity activity;
    public final String query;

    public SearchSuggestionClickListener(SearchActivity searchActivity, String query, int variant) {
        this.variant = variant;
        this.activity = searchActivity;
        this.query = query;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same. The caret goes after the inserted text, which needs setText
        // first so the index is within range, and the search is then submitted with the box
        // already holding the query.
        switch (this.variant) {
            case 0:
                this.activity.binding.etSearch.setText(this.query);
                this.activity.binding.etSearch.setSelection(this.query.length());
                this.activity.submitSearch();
                return;
            default:
                this.activity.binding.etSearch.setText(this.query);
                this.activity.binding.etSearch.setSelection(this.query.length());
                this.activity.submitSearch();
                return;
        }
    }
}
