/*
 * Implements CustomMarkDao on a Room database by wrapping each operation in a small callable and
 * passing it to a Room helper. Inserts, deletes and updates return lazy Completables: nothing runs
 * until subscription, and then each runs as a write inside a transaction. Each read blocks the
 * calling thread through DBUtil.performBlocking as a read-only call with no transaction. The
 * adapters built in the constructor are public fields, and the write callables are given this
 * instance.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;

import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

import unnamed.BookMarksQuery;
import unnamed.CustomMarkWriter;
import unnamed.DaoLambda;
import unnamed.DaoQueryFunction;
import unnamed.DeleteOrUpdateAdapter;
import unnamed.MarkQueryFunction;
import unnamed.MultiEntityInsertAdapter;
import unnamed.PositionQuery;

public final class CustomMarkDao_Impl implements CustomMarkDao {
  public final RoomDatabase database;

  public final MultiEntityInsertAdapter insertAdapter;

  public final DeleteOrUpdateAdapter deleteAdapter;

  public final DeleteOrUpdateAdapter updateAdapter;

  /**
   * Each adapter is built once per DAO instance and shared by every later call; the integer passed
   * to each constructor is read by the adapter class itself.
   */
  public CustomMarkDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(3);
    this.deleteAdapter = new DeleteOrUpdateAdapter(4);
    this.updateAdapter = new DeleteOrUpdateAdapter(5);
  }

  /**
   * Returns an empty list, meaning no Room type converters are needed here; MainDatabase_Impl
   * stores this list under CustomMarkDao.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insertAll(final CustomMark... marks) {
    // The arguments false and true make the block a write that runs inside a transaction, so if a
    // multi-mark insert throws partway, the rows already written in that batch are rolled back.
    final DaoLambda action = new DaoLambda(6, this, marks);
    return RxRoom.createCompletable(database, false, true, action);
  }

  @Override
  public Completable delete(final CustomMark mark) {
    // Delete and update use the same writer class and differ only in the last argument, 1 here and
    // 0 in update.
    final CustomMarkWriter writeFunction = new CustomMarkWriter(this, mark, 1);
    return RxRoom.createCompletable(database, false, true, writeFunction);
  }

  @Override
  public Completable update(final CustomMark mark) {
    final CustomMarkWriter writeFunction = new CustomMarkWriter(this, mark, 0);
    return RxRoom.createCompletable(database, false, true, writeFunction);
  }

  @Override
  public List<CustomMark> getLineMarkInChapter(final String uid, final String bookId,
      final String chapterId, final int start) {
    // This blocks the caller, and Room's default setup throws when it runs on the main thread. The
    // line-mark, custom-mark and note queries build the same query class and differ only in its
    // second argument (2, 3 and 1).
    final MarkQueryFunction query = new MarkQueryFunction(start, 2, uid, bookId, chapterId);
    return (List<CustomMark>) DBUtil.performBlocking(database, true, false, query);
  }

  @Override
  public List<CustomMark> getCustomMarkInChapter(final String uid, final String bookId,
      final String chapterId, final int start) {
    final MarkQueryFunction query = new MarkQueryFunction(start, 3, uid, bookId, chapterId);
    return (List<CustomMark>) DBUtil.performBlocking(database, true, false, query);
  }

  @Override
  public List<CustomMark> getNoteInChapter(final String uid, final String bookId,
      final String chapterId, final int start) {
    final MarkQueryFunction query = new MarkQueryFunction(start, 1, uid, bookId, chapterId);
    return (List<CustomMark>) DBUtil.performBlocking(database, true, false, query);
  }

  @Override
  public List<CustomMark> getMarksByBook(final String uid, final String bookId, final int type) {
    final BookMarksQuery query = new BookMarksQuery(uid, bookId, type, 1);
    return (List<CustomMark>) DBUtil.performBlocking(database, true, false, query);
  }

  @Override
  public CustomMark getCustomMarkByPosition(final String uid, final String bookId,
      final String chapterId, final int compoundStart, final int compoundEnd) {
    // Yields one mark rather than a list; Room returns null when no row matches the position pair.
    final PositionQuery query = new PositionQuery(uid, bookId, chapterId, compoundStart,
        compoundEnd, 2);
    return (CustomMark) DBUtil.performBlocking(database, true, false, query);
  }

  @Override
  public List<CustomMark> getAll() {
    // Blocking read of every stored mark; the cast to List<CustomMark> is unchecked.
    final DaoQueryFunction query = new DaoQueryFunction(11);
    return (List<CustomMark>) DBUtil.performBlocking(database, true, false, query);
  }
}
