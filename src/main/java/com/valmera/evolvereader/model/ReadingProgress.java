/*
 * Saves one user's reading position in one book as a Room row in table "reading_progress". The
 * position is a fraction, a chapter id with an offset, the device that wrote it, and an update
 * time. All accessors simply read or write the field, with no checks.
 */
package com.valmera.evolvereader.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The key is the pair (uid, book_id), so each user has at most one row per book.
 */
@Entity(tableName = "reading_progress", primaryKeys = {"uid", "book_id"})
public class ReadingProgress {

    /** 用户uid */
    @ColumnInfo(name = "uid")
    @NonNull
    private String uid;
    /** 书籍id */
    @ColumnInfo(name = "book_id")
    @NonNull
    private String bookId;
    /** 进度 */
    @ColumnInfo(name = "progress")
    private float progress = 0;
    /** 章节id */
    @ColumnInfo(name = "chapter_id")
    private String chapterId;
    /** 偏移量 */
    @ColumnInfo(name = "offset")
    private int offset;
    /** 设备 */
    @ColumnInfo(name = "device")
    private String device;
    /** 更新时间 */
    @ColumnInfo(defaultValue = "0", name = "update_time")
    private long updateTime;

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getDevice() {
        return device;
    }

    public int getOffset() {
        return offset;
    }

    public float getProgress() {
        return progress;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    // The value is stored exactly as given. Nothing here clamps it to a range.
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // The column's schema default of "0" applies to rows written without an update_time.
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
