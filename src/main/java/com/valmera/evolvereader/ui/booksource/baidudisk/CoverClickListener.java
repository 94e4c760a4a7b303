/*
 * Forwards cover taps to BaiduBookSource.handleItemClick with the position and book unchanged, so
 * a cover tap takes the same path as that handler.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import com.valmera.evolvereader.model.Book;

public final class CoverClickListener implements BaiduBookSourceAdapter.OnCoverClickListener {

    public final BaiduBookSource bookSource;

    public CoverClickListener(BaiduBookSource bookSource) {
        this.bookSource = bookSource;
    }

    @Override
    public final void onCoverClick(int pos, Book book) {
        BaiduBookSource.handleItemClick(bookSource, pos, book);
    }
}
