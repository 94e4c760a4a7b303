/*
 * Implements BookDao over a RoomDatabase. LiveData reads register the book table with the
 * invalidation tracker, so observers are recomputed after that table changes. Synchronous reads
 * run through DBUtil.performBlocking read-only and outside a transaction, while writes run
 * writable inside a transaction. Each method builds a helper object that does the SQL work.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.valmera.evolvereader.model.Book;

import java.util.Collections;
import java.util.List;

import unnamed.BookQueryDispatcher;
import unnamed.DaoDeletionOrUpdateAdapter;
import unnamed.MultiEntityInsertAdapter;
import unnamed.DaoLambda;
import unnamed.DaoQueryFunction;
import unnamed.MiscUtils;

public final class BookDao_Impl implements BookDao {
    public final RoomDatabase __db;

    public final MultiEntityInsertAdapter __insertionAdapterOfBook;

    public final DaoDeletionOrUpdateAdapter __deletionAdapterOfBook;

    public BookDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBook = new MultiEntityInsertAdapter(0);
        this.__deletionAdapterOfBook = new DaoDeletionOrUpdateAdapter(0);
    }

    /**
     * No type converters are needed by this DAO.
     */
    public static @NonNull List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final Book book) {
        final var _runnable = new DaoLambda(2, this, book);
        // Blocks the calling thread until the delete transaction finishes.
        DBUtil.performBlocking(__db, false, true, _runnable);
    }

    @Override
    public LiveData<Book> findByTitle(final String title) {
        // Nothing runs until the LiveData is observed; it is re-run after writes to the book
        // table.
        return (LiveData) __db.getInvalidationTracker().createLiveData(new String[]{"book"}, false, new BookQueryDispatcher(title, 2));
    }

    @Override
    public LiveData<List<Book>> getAll() {
        return __db.getInvalidationTracker().createLiveData(new String[]{"book"}, false, new DaoQueryFunction(7));
    }

    @Override
    public List<Book> getAllByUserId(final String uid) {
        final var _runnable = new BookQueryDispatcher(uid, 6);
        // Read-only and outside a transaction; the caller's thread blocks until the list is
        // returned.
        return (List<Book>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public void insertAll(final Book... books) {
        final var _runnable = new DaoLambda(3, this, books);
        DBUtil.performBlocking(__db, false, true, _runnable);
    }

    @Override
    public LiveData<List<Book>> loadAllByIds(final String... bookIds) {
        final var _stringBuilder = MiscUtils.newBuilder("SELECT * FROM book WHERE id IN (");
        // The IN list needs one ? per id, and a null array still gets a single placeholder. E.g.
        // three ids give SELECT * FROM book WHERE id IN (?,?,?).
        final int _inputSize = bookIds == null ? 1 : bookIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL text and the same id array are handed over together, so the placeholder count
        // has to equal the array length.
        return (LiveData) __db.getInvalidationTracker().createLiveData(new String[]{"book"}, false, new DaoLambda(4, _sql, bookIds));
    }

    @Override
    public LiveData<List<Book>> searchBooks(final String keyword) {
        return (LiveData) __db.getInvalidationTracker().createLiveData(new String[]{"book"}, false, new BookQueryDispatcher(keyword, 5));
    }

    @Override
    public LiveData<List<Book>> searchBooksByTitle(final String keyword) {
        return (LiveData) __db.getInvalidationTracker().createLiveData(new String[]{"book"}, false, new BookQueryDispatcher(keyword, 3));
    }

    @Override
    public List<Book> searchBooksByTitleSync(final String keyword) {
        final var _runnable = new BookQueryDispatcher(keyword, 4);
        return (List<Book>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<Book> searchBooksSync(final String keyword) {
        final var _runnable = new BookQueryDispatcher(keyword, 1);
        return (List<Book>) DBUtil.performBlocking(__db, true, false, _runnable);
    }
}
