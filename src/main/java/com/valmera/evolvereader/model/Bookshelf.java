/*
 * Room entity placing a book on a user's shelf, with its position and its added time stored as
 * text.
 */
package com.valmera.evolvereader.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * Keyed by uid and book_id, so a book appears at most once on a given user's shelf.
 */
@Entity(primaryKeys = {"uid", "book_id"},tableName = "bookshelf")
public class Bookshelf implements Serializable {

    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;

    @NonNull
    @ColumnInfo(name = "book_id")
    private String bookId;

    @ColumnInfo(name = "order_in_shelf")
    private int orderInShelf;

    @ColumnInfo(name = "added_time")
    private String addedTime;


    // Sets only the key. orderInShelf starts at 0 and addedTime at null until their setters run.
    public Bookshelf(String uid, String bookId) {
        this.uid = uid;
        this.bookId = bookId;
    }

    public String getAddedTime() {
        return addedTime;
    }

    @NonNull
    public String getBookId() {
        return bookId;
    }

    public int getOrderInShelf() {
        return orderInShelf;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setAddedTime(String added_time) {
        this.addedTime = added_time;
    }

    public void setBookId(@NonNull String book_id) {
        this.bookId = book_id;
    }

    public void setOrderInShelf(int order_in_shelf) {
        this.orderInShelf = order_in_shelf;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }
}
