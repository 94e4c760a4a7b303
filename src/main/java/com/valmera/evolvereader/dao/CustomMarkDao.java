/*
 * Declares Room access to the custommark table. Reads are blocking and filter by user, book,
 * chapter, status, type or exact position; insert, delete and update return a Completable that
 * runs when subscribed.
 */
package com.valmera.evolvereader.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

@Dao
public interface CustomMarkDao {
    @Query("SELECT * FROM custommark")
    List<CustomMark> getAll();

    @Query("SELECT * FROM custommark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND status = :status")
    List<CustomMark> getCustomMarkInChapter(String uid, String bookId, String chapterId, int status);

    /**
     * Returns type 0 rows only, the same type that CustomMarkMerger merges; getNoteInChapter below
     * takes type 1.
     */
    @Query("SELECT * FROM custommark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND type = 0 AND status = :status")
    List<CustomMark> getLineMarkInChapter(String uid, String bookId, String chapterId, int status);

    @Query("SELECT * FROM custommark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND type = 1 AND status = :status")
    List<CustomMark> getNoteInChapter(String uid, String bookId, String chapterId, int status);

    /**
     * Covers all chapters of the book, for the given status.
     */
    @Query("SELECT * FROM custommark WHERE uid = :uid AND book_id = :bookId AND status = :status")
    List<CustomMark> getMarksByBook(String uid, String bookId, int status);

    /**
     * There is no status filter. Returns null when no row matches both offsets exactly, and only
     * one row when several do.
     */
    @Query("SELECT * FROM custommark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND start_offset = :startOffset AND end_offset = :endOffset")
    CustomMark getCustomMarkByPosition(String uid, String bookId, String chapterId, int startOffset, int endOffset);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertAll(CustomMark... custommarks);

    @Delete
    Completable delete(CustomMark custommark);

    /**
     * Rows are matched by primary key.
     */
    @Update
    Completable update(CustomMark custommark);
}
