/*
 * Wraps annotation persistence as RxJava streams. Every method builds a Completable or Single that
 * runs on the io scheduler and delivers on the Android main thread, so no work happens until a
 * caller subscribes. Inserts go through MarkMergeTask or InsertCustomMarksCallable. Chapter
 * queries go through ChapterMarkQuery; these helpers are given this manager and so can reach its
 * public DAO and merger. Plain update and delete call the DAO directly.
 */
package com.valmera.evolvereader.manager;

import com.valmera.evolvereader.custommark.CustomMarkMerger;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import unnamed.ChapterMarkQuery;
import unnamed.InsertCustomMarksCallable;
import unnamed.MarkMergeTask;

/**
 * 批注管理器
 */
public class CustomMarkManager {
    public final CustomMarkDao markDao;
    public final CustomMarkMerger merger;

    public CustomMarkManager(CustomMarkDao markDao) {
        this.markDao = markDao;
        // A single merger is created per manager and shared by every task built from it.
        this.merger = new CustomMarkMerger();
    }

    /**
     * 插入或更新批注
     */
    public Completable insertOrUpdateCustomMark(CustomMark mark) {
        // Uses mode 1 of MarkMergeTask. Completable.fromCallable discards whatever value the task
        // returns.
        return Completable.fromCallable(new MarkMergeTask(this,mark, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 插入或更新批注，返回结果批注
     */
    public Single<CustomMark> insertOrUpdateCustomMarkWithResult(CustomMark mark) {
        // Same task with mode 0, emitting the mark it returns. A null return makes the Single
        // fail, because RxJava 3 fromCallable rejects null.
        return Single.fromCallable(new MarkMergeTask(this,mark, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 插入或更新批注列表
     */
    public Completable insertOrUpdateCustomMarks(List<CustomMark> marks) {
        // The whole list is handled by one callable on one io thread, not by one subscription per
        // mark.
        return Completable.fromCallable(new InsertCustomMarksCallable(1,this,marks)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Single<List<CustomMark>> insertOrUpdateCustomMarkWithAllResults(CustomMark mark) {
        // Mode 2 of the same task, typed to emit a list of marks.
        return Single.fromCallable(new MarkMergeTask(this, mark, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Completable updateCustomMark(CustomMark mark) {
        // The DAO's Completable is only rescheduled here; subscribeOn(io) decides where the DAO
        // work starts.
        return markDao.update(mark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable deleteCustomMark(CustomMark mark) {
        return markDao.delete(mark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<CustomMark>> getNotesInChapter(
            String bookId, String chapterId, String chapterTitle, int chapterIndex) {
        // The three chapter queries pass bookId, chapterId, chapterTitle and chapterIndex
        // unchanged. They differ only in the final selector: 1 here, 2 in getLineMarksInChapter
        // and 0 in getMarksInChapter.
        return Single.fromCallable(new ChapterMarkQuery(this,bookId, chapterId, chapterTitle,chapterIndex, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<CustomMark>> getLineMarksInChapter(
            String bookId, String chapterId, String chapterTitle, int chapterIndex) {
        return Single.fromCallable(new ChapterMarkQuery(this,bookId, chapterId, chapterTitle,chapterIndex, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<CustomMark>> getMarksInChapter(
            String bookId, String chapterId, String chapterTitle, int chapterIndex) {
        return Single.fromCallable(new ChapterMarkQuery(this,bookId, chapterId, chapterTitle,chapterIndex, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
