/*
 * Implements ReadingProgressDao with one insert adapter. Inserts are lazy Completables that run as
 * writes inside a transaction when subscribed. getAll is a blocking, read-only query that runs on
 * the calling thread.
 */
package com.valmera.evolvereader.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;

import com.valmera.evolvereader.model.ReadingProgress;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

import unnamed.DaoLambda;
import unnamed.DatabaseQuery;
import unnamed.MultiEntityInsertAdapter;

public final class ReadingProgressDao_Impl implements ReadingProgressDao {
  public final RoomDatabase database;

  public final MultiEntityInsertAdapter insertAdapter;

  public ReadingProgressDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new MultiEntityInsertAdapter(5);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final ReadingProgress... progress) {
    // Each subscription runs the insert again; with REPLACE declared on the interface, a second
    // run just rewrites the same rows.
    final DaoLambda action = new DaoLambda(13, this, progress);
    return RxRoom.createCompletable(database, false, true, action);
  }

  @Override
  public List<ReadingProgress> getAll(final String uid, final String bookId) {
    // The cast is unchecked; an empty list, not null, comes back when no row matches.
    final DatabaseQuery query = new DatabaseQuery(uid, bookId, 6);
    return (List<ReadingProgress>) DBUtil.performBlocking(database, true, false, query);
  }
}
