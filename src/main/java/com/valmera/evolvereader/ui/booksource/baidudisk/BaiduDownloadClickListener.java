/*
 * Turns a tap on a Baidu book row's download button into a start, pause or resume call on the
 * source's view model, chosen by the book's current download status, and shows a short toast with
 * the book's title.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.content.Context;
import android.widget.Toast;

import com.valmera.evolvereader.model.Book;

public final class BaiduDownloadClickListener implements BaiduBookSourceAdapter.OnDownloadClickListener {
    public final BaiduBookSource source;

    public BaiduDownloadClickListener(BaiduBookSource source) {
        this.source = source;
    }

    @Override
    public final void onDownloadClick(int position, Book book) {
        Context context = source.context;
        // A null book is ignored with no toast.
        if (book == null) {
            return;
        }
        // Status 0 or 5 starts, 1 or 2 pauses, and 3 resumes; any other status, such as 4, does
        // nothing.
        switch (source.viewModel.getDownloadStatus(book)) {
            case 0:
            case 5:
                source.viewModel.startDownload(book);
                Toast.makeText(context, "开始下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
            case 1:
                source.viewModel.pauseDownload(book);
                Toast.makeText(context, "暂停下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                source.viewModel.resumeDownload(book);
                Toast.makeText(context, "恢复下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
