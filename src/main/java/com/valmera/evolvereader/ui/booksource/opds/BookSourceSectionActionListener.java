/*
 * Routes clicks from the navigation section list to the shared OpdsBookSource. A book the view
 * model reports as downloaded opens in ReaderActivity. Otherwise the click becomes a download
 * action or opens the section's navigation item. Each handler reads the view model and context
 * through the single source reference. The three download-related handlers branch on the integer
 * status the view model returns for the book.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class BookSourceSectionActionListener implements OpdsNavigationAdapter.OnSectionActionListener {

    /**
     * Holds the view model and context that every handler uses; it is set once in the constructor
     * and never replaced.
     */
    public final OpdsBookSource source;

    public BookSourceSectionActionListener(OpdsBookSource source) {
        this.source = source;
    }

    @Override
    public final void onPreviewBookClick(final OpdsNavigationSection section, final Book book) {
        // A preview book that is not downloaded does not start a download here; the click opens
        // the section's own navigation item instead, the same target onMoreClick uses.
        OpdsBookSource opdsBookSource = this.source;
        if (opdsBookSource.viewModel.isBookDownloaded(book)) {
            Intent intent = new Intent(opdsBookSource.context, ReaderActivity.class);
            intent.putExtra("book", book);
            opdsBookSource.context.startActivity(intent);
            return;
        }
        OpdsBookSource.openNavigationItem(this.source, section.getItem());
    }

    @Override
    public final void onPreviewBookCoverClick(final OpdsNavigationSection section, final Book book) {
        OpdsBookSource opdsBookSource = this.source;
        if (opdsBookSource.viewModel.isBookDownloaded(book)) {
            Intent intent = new Intent(opdsBookSource.context, ReaderActivity.class);
            intent.putExtra("book", book);
            opdsBookSource.context.startActivity(intent);
            return;
        }
        if (book == null) {
            return;
        }
        // Status 0 or 5 starts a new download, 1 or 2 leaves it running and only shows the toast,
        // and 3 resumes it. Any other value does nothing, so a cover click never pauses a
        // download.
        int downloadStatus = opdsBookSource.viewModel.getDownloadStatus(book);
        switch (downloadStatus) {
            case 0:
            case 5:
                opdsBookSource.viewModel.startDownload(book);
                opdsBookSource.showDownloadingToast(book);
                return;
            case 1:
            case 2:
                opdsBookSource.showDownloadingToast(book);
                return;
            case 3:
                opdsBookSource.viewModel.resumeDownload(book);
                opdsBookSource.showDownloadingToast(book);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPreviewBookDownloadClick(final OpdsNavigationSection section, final Book book) {
        Context context = this.source.context;
        OpdsBookSource opdsBookSource = this.source;
        // Unlike a cover click, statuses 1 and 2 pause here, so repeated taps move a download
        // between pause and resume. Each branch shows its own toast with the book title.
        int downloadStatus = opdsBookSource.viewModel.getDownloadStatus(book);
        switch (downloadStatus) {
            case 0:
            case 5:
                opdsBookSource.viewModel.startDownload(book);
                Toast.makeText(context, "开始下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            case 1:
            case 2:
                opdsBookSource.viewModel.pauseDownload(book);
                Toast.makeText(context, "暂停下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                opdsBookSource.viewModel.resumeDownload(book);
                Toast.makeText(context, "恢复下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPreviewBookAddToShelfClick(final OpdsNavigationSection section, final Book book) {
        OpdsBookSource opdsBookSource = this.source;
        // The book is added and the toast shown without first checking whether it is already on
        // the shelf.
        opdsBookSource.viewModel.addToBookshelf(book);
        Toast.makeText(opdsBookSource.context, "已加入书架: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPreviewNavigationClick(final OpdsNavigationSection section, final OpdsNavigationItem item) {
        OpdsBookSource.openNavigationItem(this.source, item);
    }

    @Override
    public final void onMoreClick(final OpdsNavigationSection item) {
        OpdsBookSource.openNavigationItem(this.source, item.getItem());
    }
}
