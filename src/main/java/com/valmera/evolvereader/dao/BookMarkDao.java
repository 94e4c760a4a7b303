/*
 * Declares Room access to the bookmark table. Reads are blocking and filtered by user, book,
 * chapter, status and offset; inserts and deletes return a Completable, and the update is
 * blocking.
 */
package com.valmera.evolvereader.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valmera.evolvereader.model.BookMark;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

@Dao
public interface BookMarkDao {
    @Query("SELECT * FROM bookmark")
    List<BookMark> getAll();

    /**
     * Only rows with exactly this status are returned; one call cannot ask for several statuses.
     */
    @Query("SELECT * FROM bookmark WHERE uid = :uid AND book_id = :bookId AND status = :status")
    List<BookMark> getAll(String uid, String bookId, int status);

    /**
     * Completable writes are deferred: nothing is written until the Completable is subscribed.
     * REPLACE overwrites rows with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(BookMark... bookMarks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(List<BookMark> bookMarks);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertAll(BookMark... bookMarks);

    @Delete
    Completable delete(BookMark bookMark);

    @Delete
    Completable delete(List<BookMark> bookmarks);

    /**
     * Removes every bookmark of this user and book, whatever its status or chapter.
     */
    @Query("DELETE FROM bookmark WHERE uid = :uid AND book_id = :bookId")
    Completable delete(String uid, String bookId);

    /**
     * Returns the number of rows updated, matched by primary key; 0 means no row had that key.
     */
    @Update
    int updateLine(BookMark bookMark);

    @Query("SELECT * FROM bookmark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND status = :status")
    List<BookMark> getBookMarkInChapter(String uid,
                                          String bookId,
                                          String chapterId,
                                          int status);

    /**
     * Matches one exact offset, not a range.
     */
    @Query("SELECT * FROM bookmark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND offset_in_chapter = :pageOffSetInChapter AND status = :status")
    List<BookMark> getBookMarkInChapterByPageOffSetInChapter(String uid,
                                                         String bookId,
                                                         String chapterId,
                                                         int pageOffSetInChapter,
                                                         int status);

    /**
     * The range is half-open: start 100 and end 200 include offsets 100 through 199, but not 200.
     */
    @Query("SELECT * FROM bookmark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND offset_in_chapter >= :startOffset AND offset_in_chapter < :endOffset AND status = :status")
    List<BookMark> getBookMarkInRange(String uid, String bookId, String chapterId, int startOffset, int endOffset, int status);

    // 只返回不小于开始位置的书签
    @Query("SELECT * FROM bookmark WHERE uid = :uid AND book_id = :bookId AND chapter_id = :chapterId AND offset_in_chapter >= :startOffset AND status = :status")
    List<BookMark> getBookMarkInRange(String uid, String bookId, String chapterId, int startOffset, int status);
}
