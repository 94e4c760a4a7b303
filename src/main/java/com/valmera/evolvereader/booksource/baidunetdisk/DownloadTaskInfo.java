package com.valmera.evolvereader.booksource.baidunetdisk;

import com.valmera.evolvereader.model.Book;

/**
 * App-side record of one netdisk download: the book, the key its status and progress are stored
 * under, and the temp file the SDK writes before it is moved to filePath.
 */
public class DownloadTaskInfo {

    public final Book book;

    public final String downloadKey;

    public final String tmpFilePath;

    public final String filePath;

    public DownloadTaskInfo(Book book, String downloadKey, String tmpFilePath, String filePath) {
        this.book = book;
        this.downloadKey = downloadKey;
        this.tmpFilePath = tmpFilePath;
        this.filePath = filePath;
    }

    public Book getBook() {
        return book;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public String getTmpFilePath() {
        return tmpFilePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
