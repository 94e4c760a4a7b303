/*
 * Implements BookShelfDao over a RoomDatabase. LiveData reads are tied to the bookshelf table
 * through the invalidation tracker. Blocking reads run read-only outside a transaction, and
 * blocking writes run writable inside one, both via DBUtil.performBlocking. insertAll instead
 * returns a Completable from RxRoom that writes only when subscribed.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.valmera.evolvereader.model.Bookshelf;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

import unnamed.BookQueryDispatcher;
import unnamed.BookShelfCallback;
import unnamed.BookShelfIdsQuery;
import unnamed.DaoDeletionOrUpdateAdapter;
import unnamed.MultiEntityInsertAdapter;
import unnamed.DaoLambda;
import unnamed.DatabaseQuery;
import unnamed.MiscUtils;

public final class BookShelfDao_Impl implements BookShelfDao {
    public final RoomDatabase __db;

    public final MultiEntityInsertAdapter __insertionAdapterOfBookshelf;

    public final DaoDeletionOrUpdateAdapter __deletionAdapterOfBookshelf;

    public BookShelfDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookshelf = new MultiEntityInsertAdapter(2);
        this.__deletionAdapterOfBookshelf = new DaoDeletionOrUpdateAdapter(3);
    }

    public static @NonNull List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final Bookshelf bookshelf) {
        final var _runnable = new DaoLambda(5, this, bookshelf);
        // Blocks the caller until the delete transaction completes.
        DBUtil.performBlocking(__db, false, true, _runnable);
    }

    @Override
    public LiveData<List<Bookshelf>> getAllByUserId(final String userId) {
        return (LiveData) __db.getInvalidationTracker().createLiveData(new String[]{"bookshelf"}, false, new BookQueryDispatcher(userId, 7));
    }

    @Override
    public List<Bookshelf> getAllByUserIdAndBookIdSync(final String userId, final String bookId) {
        final var _runnable = new DatabaseQuery(userId, bookId, 1);
        return (List<Bookshelf>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public List<Bookshelf> getAllByUserIdSync(final String userId) {
        final var _runnable = new BookQueryDispatcher(userId, 8);
        return (List<Bookshelf>) DBUtil.performBlocking(__db, true, false, _runnable);
    }

    @Override
    public Completable insertAll(final Bookshelf... bookshelves) {
        final var _callable = new BookShelfCallback(this, bookshelves, 1);
        // insertAll and insertAllSync share BookShelfCallback and differ only in its last
        // argument; this one returns at once and writes when subscribed.
        return RxRoom.createCompletable(__db, false, true, _callable);
    }

    @Override
    public void insertAllSync(final Bookshelf... bookshelves) {
        final var _runnable = new BookShelfCallback(this, bookshelves, 0);
        // Blocks until the insert transaction finishes.
        DBUtil.performBlocking(__db, false, true, _runnable);
    }

    @Override
    public LiveData<List<Bookshelf>> loadAllByIdsAndUserId(final String userId,
            final String... bookIds) {
        final var _stringBuilder = MiscUtils.newBuilder("SELECT * FROM bookshelf WHERE book_id IN (");
        // A null bookIds array still yields one placeholder, so the SQL stays valid.
        final int _inputSize = bookIds == null ? 1 : bookIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uid = ");
        _stringBuilder.append("?");
        // uid's ? is the last placeholder, after the _inputSize id ones. With two ids the SQL is
        // SELECT * FROM bookshelf WHERE book_id IN (?,?) AND uid = ?, and uid is the third
        // parameter.
        final String _sql = _stringBuilder.toString();
        // The count, the ids and userId go to the helper with the SQL; the count and the array
        // length must match the placeholders built above.
        return __db.getInvalidationTracker().createLiveData(new String[]{"bookshelf"}, false, new BookShelfIdsQuery(_sql, bookIds, _inputSize, userId));
    }
}
