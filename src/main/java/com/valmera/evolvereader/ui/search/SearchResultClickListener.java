/*
 * Opens the reader for a tapped search result. It builds an Intent for ReaderActivity from the
 * search activity, attaches the Book under the "book" extra, and starts it. putExtra accepts the
 * Book only because it is Parcelable or Serializable.
 */
package com.valmera.evolvereader.ui.search;

import android.content.Intent;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class SearchResultClickListener implements SearchResultAdapter.OnItemClickListener {
    public final SearchActivity activity;

    public SearchResultClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onItemClick(Book book) {
        final SearchActivity searchActivity = this.activity;
        Intent intent = new Intent(searchActivity, ReaderActivity.class);
        intent.putExtra("book", book);
        searchActivity.startActivity(intent);
    }
}
