/*
 * Passes history taps back into the activity: choosing an entry puts its text in the search field,
 * moves the cursor to the end, and runs performSearch as if the text had been typed.
 */
package com.valmera.evolvereader.ui.search;

public final class SearchHistoryClickListener
        implements SearchHistoryAdapter.OnItemClickListener {

    public final SearchActivity activity;

    public SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(String query) {
        SearchActivity searchActivity = this.activity;
        searchActivity.searchEditText.setText(query);
        searchActivity.searchEditText.setSelection(query.length());
        SearchActivity.performSearch(searchActivity);
    }

    @Override
    public final void onDeleteClick(String query) {
        throw null;
    }
}
