/*
 * Reacts to taps on search results. A tap opens the reader when the view model reports status 4 or
 * isDownload returns true, resumes the download when the status is 3, and does nothing otherwise.
 * A long press shows a menu titled with the book's name.
 */
package com.valmera.evolvereader.ui.booksource.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Handles book item clicks and long clicks in search results.
 */
public final class SearchResultListener implements SearchBookAdapter.OnItemClickListener {

    private final SearchActivity activity;

    public SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, Book book) {
        int status = activity.searchViewModel.getDownloadStatus(book);
        if (status == 4
                || activity.searchViewModel.isDownload(book)) {
            // 跳转到阅读页
            Intent intent = new Intent(activity, ReaderActivity.class);
            // The book travels as an extra under the key "book", so ReaderActivity must read that
            // same key, and Book must be a type an Intent can carry.
            intent.putExtra("book", book);
            activity.startActivity(intent);
        } else if (status == 3) {
            // 恢复下载
            activity.searchViewModel.resumeDownload(book);
            Toast.makeText(activity, "恢复下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // 其他状态不做操作
    }

    @Override
    public final void onItemLongClick(int position, Book book) {
        new AlertDialog.Builder(activity)
                .setTitle(book.getTitle())
                .setItems(
                        new String[]{"查看详情", "分享", "删除"},
                        (dialog, which) -> {
                        }
                )
                .setNegativeButton("取消", null)
                .show();
    }
}
