/*
 * Relays the adapter's selection-change value to the selection listener held by BaiduBookSource,
 * and does nothing while none is set.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

public final class SelectionChangeListener implements BaiduBookSourceAdapter.OnSelectionChangeListener {
    public final BaiduBookSource bookSource;

    public SelectionChangeListener(BaiduBookSource bookSource) {
        this.bookSource = bookSource;
    }

    @Override
    public final void onSelectionChanged(int i) {
        BaiduBookSource bookSource = this.bookSource;
        if (BaiduBookSource.selectionChangeListenerOf(bookSource) != null) {
            BaiduBookSource.accessSelectionChangeListener(bookSource).onSelectionChanged(i);
        }
    }
}
