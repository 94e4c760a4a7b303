/*
 * Pairs one OPDS navigation entry with preview lists of books and child navigation entries shown
 * under it.
 */
package com.valmera.evolvereader.booksource.opds;

import com.valmera.evolvereader.model.Book;

import java.util.ArrayList;
import java.util.List;

public class OpdsNavigationSection {
    public final OpdsNavigationItem item;
    public final List<Book> previewBooks;
    public final List<OpdsNavigationItem> previewNavigationItems;

    public OpdsNavigationSection(OpdsNavigationItem item, List<Book> previewBooks,
                                 List<OpdsNavigationItem> previewNavigationItems) {
        this.item = item;
        // A null list becomes a new empty ArrayList, so both preview lists are never null and
        // hasPreviewBooks can call isEmpty safely; item itself is stored unchecked, null included.
        this.previewBooks = previewBooks == null ? new ArrayList<>() : previewBooks;
        this.previewNavigationItems = previewNavigationItems == null ? new ArrayList<>() : previewNavigationItems;
    }

    public OpdsNavigationItem getItem() {
        return item;
    }

    public List<Book> getPreviewBooks() {
        return previewBooks;
    }

    public List<OpdsNavigationItem> getPreviewNavigationItems() {
        return previewNavigationItems;
    }

    public boolean hasPreviewBooks() {
        return !previewBooks.isEmpty();
    }
}
