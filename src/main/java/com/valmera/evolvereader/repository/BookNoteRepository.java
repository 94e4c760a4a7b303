package com.valmera.evolvereader.repository;

import com.valmera.evolvereader.dao.BookDao;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.CustomMark;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the notes screen list, with each book's header followed by that book's notes.
 */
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
        // Example: book A has two notes and book B has one. The result is [A header, A note, A
        // note, B header, B note]. No books gives an empty list.
        return Single.fromCallable(() -> {
                    // 1. 获取有笔记的书籍
                    List<Book> booksWithNotes = bookDao.getBooksWithNotes(userId);
                    
                    // 2. 构建笔记项列表
                    List<BookNoteItem> interleavedNotes = new ArrayList<>();
                    
                    for (Book book : booksWithNotes) {
                        // 2.1 添加书籍头部
                        interleavedNotes.add(BookNoteItem.createBookHeader(book));
                        
                        // 2.2 添加该书籍的笔记
                        List<CustomMark> notes = customMarkDao.getAllNotes(book.getMd5(), userId);
                        // A book whose note list is empty still keeps its header.
                        for (CustomMark note : notes) {
                            interleavedNotes.add(BookNoteItem.createNoteItem(book, note));
                        }
                    }
                    
                    return interleavedNotes;
                })
                .subscribeOn(Schedulers.io());
    }
}
