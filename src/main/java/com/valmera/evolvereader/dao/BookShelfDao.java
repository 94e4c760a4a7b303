/*
 * Declares Room access to a user's rows in the bookshelf table: observable and blocking reads,
 * inserts in Completable and blocking form, and a blocking delete.
 */
package com.valmera.evolvereader.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmera.evolvereader.model.Bookshelf;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

@Dao
public interface BookShelfDao {
    @Query("SELECT * FROM bookshelf WHERE uid = :userId")
    LiveData<List<Bookshelf>> getAllByUserId(String userId);

    @Query("SELECT * FROM bookshelf WHERE uid = :userId")
    List<Bookshelf> getAllByUserIdSync(String userId);

    /**
     * userId comes first in the parameters, but its ? comes after the IN list in the SQL. Room
     * binds by name, so the order here does not matter.
     */
    @Query("SELECT * FROM bookshelf WHERE book_id IN (:bookIds) AND uid = :userId")
    LiveData<List<Bookshelf>> loadAllByIdsAndUserId(String userId, String... bookIds);

    @Query("SELECT * FROM bookshelf WHERE uid = :userId AND book_id = :bookId")
    List<Bookshelf> getAllByUserIdAndBookIdSync(String userId, String bookId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertAll(Bookshelf... bookshelves);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSync(Bookshelf... bookshelves);


    @Delete
    void delete(Bookshelf bookshelf);
}
