/*
 * Routes a list-item tap: in the adapter's edit mode it toggles selection of that position,
 * otherwise it opens the book through the source's open-book listener once the book counts as
 * downloaded.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.widget.Toast;

import com.valmera.evolvereader.model.Book;

public final class ItemClickListener implements BaiduBookSourceAdapter.OnItemClickListener {
    public final BaiduBookSource bookSource;

    public ItemClickListener(BaiduBookSource bookSource) {
        this.bookSource = bookSource;
    }

    @Override
    public final void onItemClick(int pos, Book book) {
        if (book == null) {
            return;
        }
        com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource obj = bookSource;
        if (obj.adapter.isEditMode()) {
            // 编辑模式下切换选中状态
            obj.adapter.toggleSelection(pos);
        } else {
            // 查看模式下打开阅读器
            if (!obj.viewModel.isBookDownloaded(book)) {
                Toast.makeText(obj.context, "请先下载书籍", Toast.LENGTH_SHORT).show();
                return;
            }

            // With no open-book listener set, the tap does nothing.
            if (com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource.openBookListenerOf(obj) != null) {
                com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource.accessOpenBookListener(obj).onOpenBook(book);
            }
        }
    }

    @Override
    public final void onItemLongClick(int pos, Book book) {

    }
}
