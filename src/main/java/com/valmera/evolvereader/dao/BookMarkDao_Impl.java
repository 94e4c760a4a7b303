/*
 * Implements BookMarkDao on a RoomDatabase. Reads run through DBUtil.performBlocking read-only and
 * outside a transaction, and return once the helper's list is ready. Inserts and deletes are
 * wrapped by RxRoom.createCompletable, so they run writable inside a transaction only when
 * subscribed; updateLine alone writes by blocking. Each method builds one helper object from its
 * arguments, and the write helpers receive this DAO as well.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;

import com.valmera.evolvereader.model.BookMark;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

import unnamed.BookMarkArrayWriter;
import unnamed.BookMarkBatchWriter;
import unnamed.BookMarkDaoCallback;
import unnamed.BookMarkRangeQuery;
import unnamed.BookMarkOffsetRangeQuery;
import unnamed.BookMarkStatusQuery;
import unnamed.DaoDeletionOrUpdateAdapter;
import unnamed.MultiEntityInsertAdapter;
import unnamed.DaoQueryFunction;
import unnamed.DatabaseQuery;
import unnamed.MarkQueryFunction;

public final class BookMarkDao_Impl implements BookMarkDao {
    public final RoomDatabase __db;

    public final MultiEntityInsertAdapter __insertionAdapterOfBookMark;

    public final DaoDeletionOrUpdateAdapter __deletionAdapterOfBookMark;

    public final DaoDeletionOrUpdateAdapter __updateAdapterOfBookMark;

    public BookMarkDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookMark = new MultiEntityInsertAdapter(1);
        this.__deletionAdapterOfBookMark = new DaoDeletionOrUpdateAdapter(1);
        this.__updateAdapterOfBookMark = new DaoDeletionOrUpdateAdapter(2);
    }

    /**
     * No type converters are needed by this DAO.
     */
    public static @NonNull List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable delete(final BookMark bookMark) {
        final var _callable = new BookMarkDaoCallback(this, bookMark, 0);
        // Returns at once; the delete runs inside a transaction when the Completable is
        // subscribed.
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public List<BookMark> getAll() {
        final var _runnable = new DaoQueryFunction(8);
        // Reads every bookmark of every user and status, blocking the caller until done.
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<BookMark> getBookMarkInChapter(final String uid, final String bookId,
            final String chapterId, final int status) {
        final var _runnable = new MarkQueryFunction(status, 0, uid, bookId, chapterId);
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<BookMark> getBookMarkInChapterByPageOffSetInChapter(final String uid,
            final String bookId, final String chapterId, final int pageOffSetInChapter,
            final int status) {
        // Uses the same helper class as the start-only getBookMarkInRange below, with the same
        // argument order; only the final argument differs between the two.
        final var _runnable = new BookMarkRangeQuery(uid, bookId, chapterId, pageOffSetInChapter, status, 1);
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<BookMark> getBookMarkInRange(final String uid, final String bookId,
            final String chapterId, final int startOffset, final int endOffset, final int status) {
        // Start and end go in SQL order. Swapping them returns no rows whenever start is below
        // end.
        final var _runnable = new BookMarkOffsetRangeQuery(uid, bookId, chapterId, startOffset, endOffset, status);
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public Completable insert(final BookMark... bookMarks) {
        final var _callable = new BookMarkArrayWriter(this, bookMarks, 0);
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public Completable insertAll(final BookMark... bookMarks) {
        final var _callable = new BookMarkArrayWriter(this, bookMarks, 1);
        // insert(BookMark...) and insertAll differ here only in the helper's last argument; both
        // run as a writable transaction on subscribe.
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public int updateLine(final BookMark bookMark) {
        final var _runnable = new BookMarkDaoCallback(this, bookMark, 1);
        // The helper's result is cast to Integer and unboxed, so it must be a non-null Integer,
        // the updated-row count.
        return (Integer) DBUtil.performBlocking(__db, false, true, _runnable);
    }

    @Override
    public Completable delete(final List<BookMark> bookmarks) {
        final var _callable = new BookMarkBatchWriter(this, bookmarks, 0);
        // The List variants use BookMarkBatchWriter while the varargs variants use
        // BookMarkArrayWriter; both run in a transaction when subscribed.
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public Completable insert(final List<BookMark> bookMarks) {
        final var _callable = new BookMarkBatchWriter(this, bookMarks, 1);
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public Completable delete(final String uid, final String bookId) {
        final var _callable = new DatabaseQuery(uid, bookId, 0);
        // Deletes by user and book only, so rows of any status are removed.
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public List<BookMark> getAll(final String uid, final String bookId, final int status) {
        final var _runnable = new BookMarkStatusQuery(uid, bookId, status, 0);
        // Blocks until the status-filtered list for this user and book has been read.
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<BookMark> getBookMarkInRange(final String uid, final String bookId,
            final String chapterId, final int startOffset, final int status) {
        final var _runnable = new BookMarkRangeQuery(uid, bookId, chapterId, startOffset, status, 0);
        return (List<BookMark>) DBUtil.performBlocking(__db, true, false, _runnable);
    }
}
