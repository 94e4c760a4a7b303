/*
 * Handles taps and long presses on grid items. In edit mode a tap toggles that item's selection,
 * and outside it a tap opens the book in ReaderActivity. A long press on a real item enters edit
 * mode with that item selected.
 */
package com.valmera.evolvereader.ui.bookshelf;

import android.content.Intent;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

// 列表项点击监听器
public final class BookshelfItemListener implements BookshelfAdapter.OnItemClickListener {
    public final BookshelfFragment fragment;

    public BookshelfItemListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, Book book) {
        if (fragment.adapter.isEditMode()) {
            fragment.adapter.toggleSelection(position);
        } else if (book != null) {
            Intent intent = new Intent(fragment.requireContext(), ReaderActivity.class);
            // The whole Book is put in the intent, which needs Book to be Parcelable or
            // Serializable.
            intent.putExtra("book", book);
            fragment.startActivity(intent);
        }
    }

    @Override
    public final void onItemLongClick(int position, Book book) {
        // Ignored when already in edit mode or when the position has no item.
        if (!fragment.adapter.isEditMode() && fragment.adapter.getItem(position) != null) {
            // Edit mode and an unchecked box are set before the item is toggled.
            fragment.uiViewModel.setEditMode(true);
            fragment.uiViewModel.setCheckboxChecked(false);
            fragment.adapter.toggleSelection(position);
        }
    }
}
