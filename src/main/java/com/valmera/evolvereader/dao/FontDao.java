/*
 * Room DAO for the font table, where every query and delete is limited to one user by uid.
 */
package com.valmera.evolvereader.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valmera.evolvereader.model.Font;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * 字体表dao
 */
@Dao
public interface FontDao {
    /**
     * `order` is quoted because ORDER is a SQL keyword; the result is sorted by that column and is
     * empty when the user has no fonts.
     */
    @Query("SELECT * FROM font WHERE uid = :uid ORDER BY `order`")
    List<Font> getAllByUser(String uid);

    /**
     * Same query as getAllByUser, but Room runs it again whenever the font table changes.
     */
    @Query("SELECT * FROM font WHERE uid = :uid ORDER BY `order`")
    LiveData<List<Font>> getAllByUserLiveData(String uid);

    /**
     * REPLACE deletes any existing row that clashes on the primary key or a unique index before
     * inserting, so inserting a font again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(Font... fonts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(List<Font> fonts);

    /**
     * Returns null when nothing matches; if several rows match, this query does not fix which one
     * comes back.
     */
    @Query("SELECT * FROM font WHERE uid = :uid AND md5 = :md5")
    Font getFontByMd5(String uid, String md5);

    @Query("DELETE FROM font WHERE uid = :uid AND title = :title")
    Completable deleteByTitle(String uid, String title);

    @Delete
    Completable delete(Font font);

    @Delete
    Completable delete(List<Font> font);

    @Update
    void updateFont(Font font);

    @Query("SELECT * FROM font WHERE uid = :uid AND title = :title")
    Font getFontByTitle(String uid, String title);

    @Query("SELECT * FROM font WHERE uid = :uid AND title = :title ORDER BY `order`")
    LiveData<Font> getFontByTitleLiveData(String uid, String title);

}
