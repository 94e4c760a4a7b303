/*
 * Handles taps in the feed's book list: a book the activity's view model reports as downloaded
 * opens in the reader, and any other book only shows a toast, with no download started.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.widget.Toast;

import com.valmera.evolvereader.model.Book;

public final class FeedBookItemClickListener implements OpdsBookSourceAdapter.OnItemClickListener {

    public final OpdsFeedActivity activity;

    public FeedBookItemClickListener(OpdsFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final int position, final Book book) {
        OpdsFeedActivity opdsFeedActivity = this.activity;
        if (opdsFeedActivity.viewModel.isBookDownloaded(book)) {
            opdsFeedActivity.openReader(book);
        } else {
            Toast.makeText(opdsFeedActivity, "请先下载书籍", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Long presses are accepted and ignored.
     */
    @Override
    public final void onItemLongClick(final int position, final Book book) {
    }
}
