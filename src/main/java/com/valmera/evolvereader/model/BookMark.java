/*
 * Room entity for a user's bookmark at a character offset within a chapter of a book. It also
 * carries the chapter name, the excerpted content, a creation time, a status and an order value.
 * Dates pass through DateConverter.
 */
package com.valmera.evolvereader.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.valmera.evolvereader.dao.DateConverter;

import java.util.Date;

/**
 * The key allows one bookmark per user, book, chapter and offset. Saving a second bookmark at the
 * same position targets the same row.
 */
@Entity(
        primaryKeys = {"uid","book_id", "chapter_id","offset_in_chapter"},tableName = "bookmark"
)
@TypeConverters({DateConverter.class})
public class BookMark {

    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    @NonNull
    @ColumnInfo(name = "book_id")
    private String bookId;
    @NonNull
    @ColumnInfo(name = "chapter_id")
    private String chapterId;

    @ColumnInfo(name = "chapter_name")
    private String chapterName;
    @ColumnInfo(name = "content")
    private String content;
    // Part of the key, so changing it after a save identifies a different row.
    @ColumnInfo(name = "offset_in_chapter")
    private int offSetInChapter;
    @ColumnInfo(name = "create_time")
    @TypeConverters(DateConverter.class)
    private Date createTime;
    @ColumnInfo(name = "status")
    private int status;
    @ColumnInfo(name = "order")
    private int order;

    public String getBookId() {
        return bookId;
    }

    @NonNull
    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getOffSetInChapter() {
        return offSetInChapter;
    }

    public int getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(@NonNull String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setOffSetInChapter(int offSetInChapter) {
        this.offSetInChapter = offSetInChapter;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }
}
