/*
 * Wraps the bookmark DAO in RxJava streams. Inserts and deletes reuse the DAO's own Completable,
 * and the per-book list query is deferred into a Single. Every returned stream is moved to the io
 * scheduler, so no database work starts on the subscriber's thread.
 */
package com.valmera.evolvereader.repository;

import com.valmera.evolvereader.dao.BookMarkDao;
import com.valmera.evolvereader.model.BookMark;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class BookMarkRepository {
    
    public final BookMarkDao bookMarkDao;
    
    public BookMarkRepository(BookMarkDao bookMarkDao) {
        this.bookMarkDao = bookMarkDao;
    }
    
    /**
     * 添加书签
     */
    public Completable addBookMark(BookMark bookMark) {
        return bookMarkDao.insert(bookMark)
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 删除书签
     */
    public Completable deleteBookMark(BookMark bookMark) {
        return bookMarkDao.delete(bookMark)
                .subscribeOn(Schedulers.io());
    }
    
    /**
     * 获取书籍内的书签
     */
    public Single<List<BookMark>> getBookMarks(String userId, String bookId) {
        // The blocking DAO call runs only on subscription, on an io thread. A null list from the
        // DAO would make the Single fail instead of emitting.
        return Single.fromCallable(() ->
                        bookMarkDao.getAll(userId, bookId, 0)
                )
                .subscribeOn(Schedulers.io());
    }
}
