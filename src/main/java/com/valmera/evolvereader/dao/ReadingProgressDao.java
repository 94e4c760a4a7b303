/*
 * Room DAO for reading_progress rows, read for one user and book and written with
 * replace-on-conflict.
 */
package com.valmera.evolvereader.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmera.evolvereader.model.ReadingProgress;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

@Dao
public interface ReadingProgressDao {
    /**
     * Returns every progress row for the user and book pair, or an empty list when there are none.
     */
    @Query("SELECT * FROM reading_progress WHERE uid = :uid AND book_id = :bookId")
    List<ReadingProgress> getAll(String uid, String bookId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(ReadingProgress... progress);
}
