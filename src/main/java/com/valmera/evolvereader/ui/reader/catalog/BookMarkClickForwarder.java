/*
 * Relays bookmark-list clicks from the grouped bookmark adapter to the bookmark data provider held
 * by the host's dialog. The provider is read again on every event, and when it is null the event
 * is dropped.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkGroupAdapter;

import unnamed.CatalogPagerAdapter;

/**
 * 将书签点击与删除转发给数据提供者
 */
public final class BookMarkClickForwarder implements BookMarkGroupAdapter.OnBookMarkClickListener {
    public final CatalogPagerAdapter host;

    public BookMarkClickForwarder(CatalogPagerAdapter host) {
        this.host = host;
    }

    @Override
    public final void onBookMarkClick(BookMark bookMark) {
        CatalogDialog.BookMarkDataProvider provider = host.dialog.bookMarkDataProvider;
        if (provider != null) {
            provider.onBookMarkClick(bookMark);
        }
    }

    @Override
    public final void onBookMarkDeleteClick(BookMark bookMark, int position) {
        // Only the bookmark reaches the provider; the row position supplied by the adapter is not
        // passed on.
        CatalogDialog.BookMarkDataProvider provider = host.dialog.bookMarkDataProvider;
        if (provider != null) {
            provider.onBookMarkDelete(bookMark);
        }
    }
}
