/*
 * Implements FontDao by wrapping each operation in a small callable and passing it to the Room
 * helper that fits the return type. Plain reads block through DBUtil.performBlocking as read-only
 * calls with no transaction. LiveData reads come from the invalidation tracker, which watches the
 * font table and runs the query again after writes to it. Completable writes run in a write
 * transaction, but only when subscribed. updateFont is the one write that blocks the caller's
 * thread, inside a write transaction.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;

import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

import unnamed.BookQueryDispatcher;
import unnamed.DaoLambda;
import unnamed.DatabaseQuery;
import unnamed.DeleteOrUpdateAdapter;
import unnamed.FontListWriter;
import unnamed.FontWriter;
import unnamed.MultiEntityInsertAdapter;

public final class FontDao_Impl implements FontDao {
    public final RoomDatabase database;

    public final MultiEntityInsertAdapter insertAdapter;

    public final DeleteOrUpdateAdapter deleteAdapter;

    public final DeleteOrUpdateAdapter updateAdapter;

    public FontDao_Impl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertAdapter(4);
        this.deleteAdapter = new DeleteOrUpdateAdapter(6);
        this.updateAdapter = new DeleteOrUpdateAdapter(7);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Font> getAllByUser(final String uid) {
        // Blocking read; Room's default setup throws if this is called on the main thread.
        final BookQueryDispatcher query = new BookQueryDispatcher(uid, 10);
        return (List<Font>) DBUtil.performBlocking(database, true, false, query);
    }

    @Override
    public LiveData<List<Font>> getAllByUserLiveData(final String uid) {
        final BookQueryDispatcher query = new BookQueryDispatcher(uid, 9);
        // The raw LiveData cast gives the tracker's result the List<Font> type; false means the
        // query is not wrapped in a transaction.
        return (LiveData) database.getInvalidationTracker().createLiveData(new String[] {"font"}, false, query);
    }

    @Override
    public Completable insert(final Font... fonts) {
        final DaoLambda action = new DaoLambda(8, this, fonts);
        return RxRoom.createCompletable(database, false, true, action);
    }

    @Override
    public Completable insert(final List<Font> fonts) {
        // Although the list and varargs inserts use different callables, the interface declares
        // REPLACE for both.
        final FontListWriter writeFunction = new FontListWriter(this, fonts, 1);
        return RxRoom.createCompletable(database, false, true, writeFunction);
    }

    @Override
    public Font getFontByMd5(final String uid, final String md5) {
        final DatabaseQuery query = new DatabaseQuery(uid, md5, 2);
        return (Font) DBUtil.performBlocking(database, true, false, query);
    }

    @Override
    public Completable deleteByTitle(final String uid, final String title) {
        // This DELETE query goes to createCompletable rather than performBlocking, so it runs only
        // on subscription, as a write inside a transaction.
        final DatabaseQuery action = new DatabaseQuery(uid, title, 3);
        return RxRoom.createCompletable(database, false, true, action);
    }

    @Override
    public Completable delete(final Font font) {
        final FontWriter writeFunction = new FontWriter(this, font, 1);
        return RxRoom.createCompletable(database, false, true, writeFunction);
    }

    @Override
    public Completable delete(final List<Font> font) {
        // The list delete shares FontListWriter with the list insert; only the last argument
        // differs, 0 here and 1 there.
        final FontListWriter writeFunction = new FontListWriter(this, font, 0);
        return RxRoom.createCompletable(database, false, true, writeFunction);
    }

    @Override
    public void updateFont(final Font font) {
        final FontWriter writeFunction = new FontWriter(this, font, 0);
        // Unlike the other writes, this runs at once on the calling thread and returns nothing, so
        // the caller gets no count of the rows changed.
        DBUtil.performBlocking(database, false, true, writeFunction);
    }

    @Override
    public Font getFontByTitle(final String uid, final String title) {
        final DatabaseQuery query = new DatabaseQuery(uid, title, 5);
        return (Font) DBUtil.performBlocking(database, true, false, query);
    }

    @Override
    public LiveData<Font> getFontByTitleLiveData(final String uid, final String title) {
        final DatabaseQuery query = new DatabaseQuery(uid, title, 4);
        // Watches the font table like getAllByUserLiveData; its value is null while no font has
        // this title.
        return database.getInvalidationTracker().createLiveData(new String[] {"font"}, false, query);
    }
}
