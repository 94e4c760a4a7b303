/*
 * Imports a parsed e-book into the local library. Each import parses the file with BookReader, and
 * if the book carries no UUID it falls back to a generated one. It then writes the cover as a PNG,
 * fills a Book record and inserts it through the book DAO. The net-disk path keeps the file where
 * it is and names the cover by a cache MD5. The Wi-Fi path accepts only .epub, moves the file into
 * a per-book directory and also adds a Bookshelf row. Failure is reported as null or false.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.valmera.core.BookReader;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class BookManager {
    /**
     * 从百度网盘下载的电子书
     */
    public static Book importBookFromBaiduDisk(Context context, String path,String cacheMd5) {
        // Returns null without writing anything when parsing fails or no id can be obtained.
        // Otherwise it returns the inserted Book, whose path stays at the downloaded file's
        // location.
        com.valmera.core.Book coreBook = BookReader.parseBook(context, path);
        if(coreBook == null) {
            return null;
        }
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        String title = coreBook.getName();
        String language = coreBook.getLanguage();
        String date = coreBook.getPublicationDate();
        Bitmap originCover = coreBook.getCover();
        String id = coreBook.getUuid();
        // The id becomes the record's key, so a book without an embedded UUID gets one from
        // generateUuid. An empty result aborts the import.
        if(TextUtils.isEmpty(id)) {
            id = BookReader.generateUuid(context, path);
            if(TextUtils.isEmpty(id))
                return null;
        }
        // For an empty cacheMd5 this path is the empty string.
        String coverSavePath = DirManager.getInstance().getBookCoverDirFromBaiduDiskByMd5(cacheMd5);
        Book book = new Book();
        // 保存书籍封面
        if(originCover != null) {
            File cacheFile = new File(coverSavePath);
            try {
                // Any existing file at the cover path is removed first. The IOException from
                // forceDelete is ignored; that includes the file not existing, so a first import
                // still proceeds.
                FileUtils.forceDelete(cacheFile);
            } catch (IOException e) {
            }
            boolean result = BitmapUtils.saveBitmapToDisk(originCover, coverSavePath);
            // Cover fields are set only when the PNG was written; otherwise they keep the Book
            // defaults.
            if(result) {
                book.setCover(coverSavePath);
                book.setGeneratedCover(false);
            }
           // The bitmap is recycled whether or not the save succeeded, so it must not be used
           // after this point.
           originCover.recycle();
        }
        book.setId(id);
        book.setUid(uid);
        book.setPath(path);
        book.setTitle(title);
        book.setLanguage(language);
        book.setPublicationDate(date);
        // The current time in milliseconds serves as the record's version.
        book.setVersion(System.currentTimeMillis());
        MainDatabase.getDatabase().bookDao().insertAll(book);
        return book;
    }
    public static boolean importBookFromWifi(Context context, String fileName, String path) {
        String extension = FilenameUtils.getExtension(fileName);
        // 仅支持 epub 格式
        if(!TextUtils.equals(extension.toLowerCase(), "epub")) {
            return false;
        }
        com.valmera.core.Book coreBook = BookReader.parseBook(context, path);
        if(coreBook == null) {
            return false;
        }
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        String title = coreBook.getName();
        String language = coreBook.getLanguage();
        String date = coreBook.getPublicationDate();
        Bitmap originCover = coreBook.getCover();
        String id = coreBook.getUuid();
        if(TextUtils.isEmpty(id)) {
            id = BookReader.generateUuid(context, path);
            if(TextUtils.isEmpty(id))
                return false;
        }

        String bookDir = DirManager.getInstance().getBookDir(id);
        String coverDir = DirManager.getInstance().getBookCoverDir(id);
        // Example: id "abc" gives {bookDir}/abc.epub and {coverDir}/abc.png.
        String bookSavePath = bookDir + "/" + id + "." + extension;
        String coverSavePath = coverDir + "/" + id + ".png";
        // Rejects the import when either directory is empty, which getBookDir returns with no
        // session or an escaping id. It also rejects an id such as one containing "../" that would
        // place the file outside its directory.
        if (!isInsideDir(bookDir, bookSavePath) || !isInsideDir(coverDir, coverSavePath)) {
            return false;
        }
        File bookFile = new File(bookSavePath);
        try {
            Book book = new Book();
            // 保存书籍封面
            if(originCover != null) {
                File cacheFile = new File(coverSavePath);
                try {
                    FileUtils.forceDelete(cacheFile);
                } catch (IOException e) {
                }
                boolean result = BitmapUtils.saveBitmapToDisk(originCover, coverSavePath);
                if(result) {
                    book.setCover(coverSavePath);
                    book.setGeneratedCover(false);
                }
                originCover.recycle();
            }
            book.setId(id);
            book.setUid(uid);
            book.setPath(bookSavePath);
            book.setTitle(title);
            book.setLanguage(language);
            book.setPublicationDate(date);
            book.setVersion(System.currentTimeMillis());
            // A previous file for the same id is removed so that moveFile, which refuses an
            // existing destination, can proceed.
            if(bookFile.exists()) {
                FileUtils.delete(bookFile);
            }
            // The cover is written before the move. If the move fails, the cover file remains but
            // no database rows are written, since both inserts come after it.
            FileUtils.moveFile(new File(path), new File(bookSavePath));
            MainDatabase.getDatabase().bookDao().insertAll(book);
            Bookshelf bookshelf = new Bookshelf(uid, id);
            // The added time is stored as a decimal millisecond string.
            bookshelf.setAddedTime(System.currentTimeMillis() + "");
            MainDatabase.getDatabase().bookShelfDao().insertAllSync(bookshelf);
            return true;
        } catch (IOException e) {
            Log.d("","");
        }
        return false;
    }

    /**
     * True only when path resolves, after canonicalization, strictly below dir. The separator
     * suffix stops /data/book from matching /data/books/x, and dir itself does not count. An empty
     * dir or a canonicalization error returns false.
     */
    private static boolean isInsideDir(String dir, String path) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


}
