/*
 * Pairs a Book with its MarkItem entries and caches in totalMarks how many entries have type 1 or
 * 2. Each method that changes the list recomputes the count.
 */
package com.valmera.evolvereader.model;

import java.util.ArrayList;
import java.util.List;

public class BookNoteItem {
    private Book book;
    private List<MarkItem> markItems = new ArrayList<>();
    private int totalMarks;
    public BookNoteItem(Book book, List<MarkItem> markItems) {
        this.book = book;
        this.markItems = markItems;
        updateTotalMarks();
    }

    public void addAllMarkItems(List<MarkItem> markItems) {
        if (this.markItems == null) {
            this.markItems = new ArrayList<>();
        }
        this.markItems.addAll(markItems);
        updateTotalMarks();
    }

    public void addMarkItem(MarkItem markItem) {
        if (this.markItems == null) {
            this.markItems = new ArrayList<>();
        }
        this.markItems.add(markItem);
        updateTotalMarks();
    }
    public Book getBook() {
        return book;
    }

    public List<MarkItem> getMarkItems() {
        return markItems;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setMarkItems(List<MarkItem> markItems) {
        this.markItems = markItems;
        updateTotalMarks();
    }

    /**
     * Rescans the whole list: types 0, 1, 2, 2 give 3, and a null list gives 0. Edits made
     * directly on the list returned by getMarkItems are not counted until this runs.
     */
    public void updateTotalMarks() {
        if (markItems == null) {
            this.totalMarks = 0;
            return;
        }
        int count = 0;
        for (MarkItem markItem : markItems) {
            if (markItem.getType() == 1 || markItem.getType() == 2) {
                count++;
            }
        }
        this.totalMarks = count;
    }
}
