/*
 * Holds one page of an OPDS feed as final references: its books, navigation entries, title and
 * paging state. The lists are kept exactly as passed, neither copied nor null-checked, so the
 * caller and the page share the same list objects.
 */
package com.valmera.evolvereader.booksource.opds;

import com.valmera.evolvereader.model.Book;

import java.util.List;

public class OpdsFeedPage {
    public final List<Book> books;
    public final List<OpdsNavigationItem> navigationItems;
    /**
     * hasMore and nextHref are set independently; nothing here checks that a true hasMore comes
     * with a non-null nextHref.
     */
    public final boolean hasMore;
    public final String title;
    public final String nextHref;

    public OpdsFeedPage(List<Book> books, List<OpdsNavigationItem> navigationItems,
                        boolean hasMore, String title, String nextHref) {
        this.books = books;
        this.navigationItems = navigationItems;
        this.hasMore = hasMore;
        this.title = title;
        this.nextHref = nextHref;
    }

    public List<Book> getBooks() {
        return books;
    }

    public List<OpdsNavigationItem> getNavigationItems() {
        return navigationItems;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getTitle() {
        return title;
    }

    public String getNextHref() {
        return nextHref;
    }
}
