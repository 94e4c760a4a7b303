/*
 * Forwards adapter selection changes to the fragment's delete-button refresh; the count argument
 * goes unused because updateDeleteButton reads the count from the adapter again.
 */
package com.valmera.evolvereader.ui.bookshelf;

// 选择变化监听器
public final class BookshelfSelectionListener implements BookshelfAdapter.OnSelectionChangeListener {
    public final BookshelfFragment fragment;

    public BookshelfSelectionListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged(int selectedCount) {
        fragment.updateDeleteButton();
    }
}
