/*
 * Routes the actions from an OPDS section preview to the feed activity: opening the reader,
 * downloading, changing download state, shelving, or opening a feed. Book actions first ask the
 * activity's view model whether the book is downloaded or what its status is, so the same tap does
 * different things as a download progresses.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.widget.Toast;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;

public final class OpdsSectionActionListener implements OpdsNavigationAdapter.OnSectionActionListener {

    public final OpdsFeedActivity feedActivity;

    public OpdsSectionActionListener(OpdsFeedActivity activity) {
        this.feedActivity = activity;
    }

    @Override
    public final void onPreviewBookClick(OpdsNavigationSection section, Book book) {
        OpdsFeedActivity activity = feedActivity;
        // A downloaded book opens in the reader; otherwise the tap opens the section's own feed,
        // not the book.
        if (activity.viewModel.isBookDownloaded(book)) {
            activity.openReader(book);
            return;
        }
        OpdsFeedActivity.openNavigationFeed(activity, section.getItem());
    }

    @Override
    public final void onPreviewBookCoverClick(OpdsNavigationSection section, Book book) {
        OpdsFeedActivity activity = feedActivity;
        boolean downloaded = activity.viewModel.isBookDownloaded(book);
        // Unlike a tap on the book, a tap on the cover of a book not yet downloaded starts the
        // download through the activity.
        if (downloaded) {
            activity.openReader(book);
            return;
        }
        activity.downloadBook(book);
    }

    @Override
    public final void onPreviewBookDownloadClick(OpdsNavigationSection section, Book book) {
        OpdsFeedActivity activity = feedActivity;
        int status = activity.viewModel.getDownloadStatus(book);

        // Works as a toggle over download state. None or failed starts a download; waiting or
        // downloading pauses; paused resumes; finished does nothing and shows no toast. Example:
        // status 3 calls resumeDownload and returns.
        if (status != OpdsBookSourceViewModel.DOWNLOAD_STATE_NONE && status != OpdsBookSourceViewModel.DOWNLOAD_STATE_FAILED) {
            if (status == OpdsBookSourceViewModel.DOWNLOAD_STATE_WAITING || status == OpdsBookSourceViewModel.DOWNLOAD_STATE_DOWNLOADING) {
                activity.viewModel.pauseDownload(book);
                Toast.makeText(activity, "暂停下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            }

            if (status == OpdsBookSourceViewModel.DOWNLOAD_STATE_PAUSED) {
                activity.viewModel.resumeDownload(book);
                Toast.makeText(activity, "恢复下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        activity.viewModel.startDownload(book);
        Toast.makeText(activity, "开始下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPreviewBookAddToShelfClick(OpdsNavigationSection section, Book book) {
        OpdsFeedActivity activity = feedActivity;
        activity.viewModel.addToBookshelf(book);
        Toast.makeText(activity, "已加入书架: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPreviewNavigationClick(OpdsNavigationSection section, OpdsNavigationItem item) {
        OpdsFeedActivity.openNavigationFeed(feedActivity, item);
    }

    @Override
    public final void onMoreClick(OpdsNavigationSection section) {
        OpdsFeedActivity.openNavigationFeed(feedActivity, section.getItem());
    }
}
