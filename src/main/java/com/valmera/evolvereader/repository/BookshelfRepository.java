/*
 * Forwards bookshelf reads and writes directly to the shelf DAO and sets no scheduler of its own.
 * Methods ending in Sync, and deleteByUserIdAndBookId, run their queries on the calling thread, so
 * they need a background thread. The LiveData queries and the Completable insert leave threading
 * to the DAO and to whoever observes or subscribes.
 */
package com.valmera.evolvereader.repository;

import androidx.lifecycle.LiveData;

import com.valmera.evolvereader.dao.BookShelfDao;
import com.valmera.evolvereader.model.Bookshelf;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

public class BookshelfRepository {

    public final BookShelfDao bookShelfDao;

    public BookshelfRepository(BookShelfDao bookShelfDao) {
        this.bookShelfDao = bookShelfDao;
    }

    /**
     * The DAO's Completable is returned untouched, with no subscribeOn here. It runs on the
     * subscribing thread unless the DAO itself applies a scheduler.
     */
    public Completable addToBookshelf(Bookshelf bookshelf) {
        return bookShelfDao.insertAll(bookshelf);
    }

    public void addToBookshelfSync(Bookshelf bookshelf) {
        bookShelfDao.insertAllSync(bookshelf);
    }

    public List<Bookshelf> getAllByUserIdAndBookIdSync(String userId, String bookId) {
        return bookShelfDao.getAllByUserIdAndBookIdSync(userId, bookId);
    }

    public LiveData<List<Bookshelf>> loadAllByIdsAndUserId(String userId, String... bookIds) {
        return bookShelfDao.loadAllByIdsAndUserId(userId, bookIds);
    }

    public List<Bookshelf> getAllByUserIdSync(String userId) {
        return bookShelfDao.getAllByUserIdSync(userId);
    }

    public LiveData<List<Bookshelf>> getAllByUserId(String userId) {
        return bookShelfDao.getAllByUserId(userId);
    }

    public void removeFromBookshelf(Bookshelf bookshelf) {
        bookShelfDao.delete(bookshelf);
    }

    /**
     * Removes the user's shelf row of that book, if any. Runs on the calling thread.
     */
    public void deleteByUserIdAndBookId(String userId, String bookId) {
        // Each matching row is fetched and then deleted one at a time, so duplicate rows are all
        // removed. An empty result deletes nothing.
        for (Bookshelf bookshelf : bookShelfDao.getAllByUserIdAndBookIdSync(userId, bookId)) {
            bookShelfDao.delete(bookshelf);
        }
    }
}
