/*
 * Exposes custom marks through RxJava. The writes wrap the DAO's Completables, and the queries
 * defer blocking DAO reads into Singles that cover either a whole book or one chapter. Every
 * returned stream is shifted to the io scheduler, so nothing reaches the database before
 * subscription and none of the work runs on the subscriber's thread.
 */
package com.valmera.evolvereader.repository;

import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CustomMarkRepository {
    
    public final CustomMarkDao customMarkDao;
    
    public CustomMarkRepository(CustomMarkDao customMarkDao) {
        this.customMarkDao = customMarkDao;
    }
    
    /**
     * 批量添加自定义标记
     */
    public Completable insertAll(CustomMark... customMarks) {
        // The whole varargs array goes to the DAO in one insert call, so a single subscription
        // writes the entire batch.
        return customMarkDao.insertAll(customMarks).subscribeOn(Schedulers.io());
    }
    
    /**
     * 保存自定义标记（下划线或笔记）
     */
    public Completable saveCustomMark(CustomMark customMark) {
        // Saving one mark reuses the batch insert with a one-element varargs array, so it follows
        // the same insert behaviour as insertAll.
        return customMarkDao.insertAll(customMark)
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 更新自定义标记
     */
    public Completable updateCustomMark(CustomMark customMark) {
        return customMarkDao.update(customMark)
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 删除自定义标记
     */
    public Completable deleteCustomMark(CustomMark customMark) {
        return customMarkDao.delete(customMark)
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 获取书籍内的所有自定义标记
     */
    public Single<List<CustomMark>> getCustomMarks(String userId, String bookId) {
        // The query runs only on subscription, on an io thread. A null list from the DAO would
        // fail the Single rather than emit.
        return Single.fromCallable(() ->
                        customMarkDao.getMarksByBook(userId, bookId, 0)
                )
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 获取章节内的所有下划线
     */
    public Single<List<CustomMark>> getLineMarksInChapter(String bookId, String cid, String userId) {
        // Here the argument order is book, chapter, user, unlike getCustomMarks, which puts the
        // user first. The DAO call keeps that same order, so callers must not swap the arguments.
        return Single.fromCallable(() ->
                        customMarkDao.getLineMarkInChapter(bookId, cid, userId, 0)
                )
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 获取章节内的所有笔记
     */
    public Single<List<CustomMark>> getNotesInChapter(String bookId, String cid, String userId) {
        return Single.fromCallable(() ->
                        customMarkDao.getNoteInChapter(bookId, cid, userId, 0)
                )
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 获取章节内的所有自定义标记
     */
    public Single<List<CustomMark>> getCustomMarksInChapter(String bookId, String cid, String userId) {
        return Single.fromCallable(() ->
                        customMarkDao.getCustomMarkInChapter(bookId, cid, userId, 0)
                )
                .subscribeOn(Schedulers.io());
    }
}
