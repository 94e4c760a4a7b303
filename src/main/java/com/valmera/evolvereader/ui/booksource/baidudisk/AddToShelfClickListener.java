/*
 * Handles the adapter's add-to-shelf tap by queueing the book onto the bookshelf through the
 * source's view model and showing a short toast with its title.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.widget.Toast;

import com.valmera.evolvereader.model.Book;

public final class AddToShelfClickListener implements BaiduBookSourceAdapter.OnAddToShelfClickListener {
    public final BaiduBookSource bookSource;

    public AddToShelfClickListener(BaiduBookSource bookSource) {
        this.bookSource = bookSource;
    }

    @Override
    public final void onAddToShelfClick(int pos, Book book) {
        if (book == null) {
            return;
        }
        BaiduBookSourceViewModel vm = bookSource.viewModel;
        vm.addToBookshelf(book);
        // The toast appears as soon as the IO task is queued, before the bookshelf write has
        // finished.
        Toast.makeText(bookSource.context, "已加入书架: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }
}
