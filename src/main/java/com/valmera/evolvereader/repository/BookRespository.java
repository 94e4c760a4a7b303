package com.valmera.evolvereader.repository;

import androidx.lifecycle.LiveData;

import com.valmera.evolvereader.dao.BookDao;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class BookRespository {

    public final BookDao bookDao;

    public BookRespository(BookDao bookDao) {
        this.bookDao = bookDao;
    }

    public Single<List<Book>> getBooks(String userId) {
        // Runs on the io scheduler and only once subscribed.
        return Single.fromCallable(() -> bookDao.getAllByUserId(userId))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Looks the id up among the current user's books, on the io scheduler and only once
     * subscribed. Completes empty when the user has no book with that id.
     */
    public Maybe<Book> getById(String bookId) {
        return Maybe.fromCallable(() -> {
                    String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
                    for (Book book : bookDao.getAllByUserId(userId)) {
                        if (bookId.equals(book.getId())) {
                            return book;
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io());
    }

    public LiveData<List<Book>> loadAllByIds(String... md5Hashes) {
        // 返回 BookDao 的结果，这是一个 LiveData
        return bookDao.loadAllByIds(md5Hashes);
    }

    public List<Book> searchBooks(String query) {
        // Wraps the text in percent signs. "war" becomes "%war%", and a null query becomes
        // "%null%".
        String searchQuery = "%" + query + "%";
        // Runs on the calling thread.
        return bookDao.searchBooksSync(searchQuery);
    }
}
