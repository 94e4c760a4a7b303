/*
 * Declares Room queries and writes on the book table, offering observable LiveData reads and
 * blocking synchronous reads side by side.
 */
package com.valmera.evolvereader.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valmera.evolvereader.model.Book;

import java.util.List;

@Dao
public interface BookDao {
    @Query("SELECT * FROM book")
    LiveData<List<Book>> getAll();

    @Query("SELECT * FROM book WHERE uid = :uid")
    List<Book> getAllByUserId(String uid);

    @Query("SELECT * FROM book WHERE id IN (:bookIds)")
    LiveData<List<Book>> loadAllByIds(String... bookIds);

    /**
     * LIKE matches the argument as given, so wildcards such as % must be part of it. With several
     * matches, LIMIT 1 yields just one, in no order the query defines.
     */
    @Query("SELECT * FROM book WHERE title LIKE :title LIMIT 1")
    LiveData<Book> findByTitle(String title);
    
    /**
     * The same keyword is tested against both title and description, so a row matches if either
     * column does.
     */
    @Query("SELECT * FROM book WHERE title LIKE :keyword OR description LIKE :keyword")
    LiveData<List<Book>> searchBooks(String keyword);
    
    @Query("SELECT * FROM book WHERE title LIKE :keyword")
    LiveData<List<Book>> searchBooksByTitle(String keyword);
    
    // Synchronous versions
    @Query("SELECT * FROM book WHERE title LIKE :keyword OR description LIKE :keyword")
    List<Book> searchBooksSync(String keyword);
    
    @Query("SELECT * FROM book WHERE title LIKE :keyword")
    List<Book> searchBooksByTitleSync(String keyword);

    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Book... books);

    @Delete
    void delete(Book book);
}
