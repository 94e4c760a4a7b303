/*
 * Produces one user's note list behind a Single on the io scheduler. The repository hands itself,
 * with its book and mark DAOs exposed as public fields, to a BackgroundTask that serves as the
 * Single's callable.
 */
package com.valmera.evolvereader.repository;

import com.valmera.evolvereader.dao.BookDao;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.model.BookNoteItem;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import unnamed.BackgroundTask;

public class BookNoteRepository {
    public final BookDao bookDao;
    public final CustomMarkDao customMarkDao;
    
    public BookNoteRepository(BookDao bookDao, CustomMarkDao customMarkDao) {
        this.bookDao = bookDao;
        this.customMarkDao = customMarkDao;
    }
    
    /**
     * 获取所有有笔记的书籍（穿插显示）
     */
    public Single<List<BookNoteItem>> getAllNotes(String userId) {
        // The task is called only when the Single is subscribed, on an io thread, so the caller is
        // never blocked. A null result from it would fail the Single.
        return Single.fromCallable(new BackgroundTask(0, this, userId))
                .subscribeOn(Schedulers.io());
    }
}
