/*
 * Holds one upload task's fields and maps them to columns of an upload row. A task is built either
 * from a local and remote path for a new upload, or from a cursor row read back from the database.
 * Subclasses supply start, stop, cancel and the transmitter, which they keep in uploader while
 * running. The getters only return fields, so whatever the constructors or callers last wrote is
 * what they report.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.database.Cursor;

import com.baidu.netdisk.upload.BaseUploadTask;

import java.io.File;

/**
 * 上传任务，对应upload_tasks表的一行
 */
public abstract class UploadTask {

    /**
     * 任务的行id，插入数据库前为-1
     */
    public int taskId = -1;

    /**
     * Read from the "type" column; a task made from paths leaves it at 0.
     */
    public int type;

    public String localPath;

    public String remotePath;

    public long fileSize;

    /**
     * Read from the "offset_size" column; a task made from paths starts at 0.
     */
    public long offsetSize;

    public int state;

    public int priority;

    /**
     * 创建时间，毫秒
     */
    public long date;

    public String transmitterType;

    public int retryCount;

    public int extraInfoCount;

    /**
     * 执行上传的传输器，只在任务运行时存在
     */
    protected BaseUploadTask uploader;

    /**
     * A new task starts in state 100 and is stamped with wall-clock milliseconds, while taskId
     * stays -1 and both sizes stay 0 until it is saved and read back.
     */
    public UploadTask(String localPath, String remotePath) {
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.state = 100;
        this.date = System.currentTimeMillis();
    }

    /**
     * Every column is optional; a column missing from the projection leaves the field at its
     * default.
     */
    public UploadTask(Cursor cursor) {
        // getColumnIndex gives -1 for a column absent from the projection, which is what each
        // guard tests. The cursor must already sit on a row, because this constructor never moves
        // it. For example, a projection of only _id and state fills taskId and state, leaves
        // localPath null, and so getFileName returns null.
        int index = cursor.getColumnIndex("_id");
        if (index >= 0) {
            taskId = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("type");
        if (index >= 0) {
            type = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("local_url");
        if (index >= 0) {
            localPath = cursor.getString(index);
        }
        index = cursor.getColumnIndex("remote_url");
        if (index >= 0) {
            remotePath = cursor.getString(index);
        }
        index = cursor.getColumnIndex("size");
        if (index >= 0) {
            fileSize = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("offset_size");
        if (index >= 0) {
            offsetSize = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("state");
        if (index >= 0) {
            state = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("priority");
        if (index >= 0) {
            priority = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("date");
        if (index >= 0) {
            date = cursor.getLong(index);
        }
        index = cursor.getColumnIndex("transmitter_type");
        if (index >= 0) {
            transmitterType = cursor.getString(index);
        }
    }

    /**
     * 开始上传，在调用线程上执行直到上传结束或暂停
     */
    public abstract void start(ContentResolver resolver);

    /**
     * 暂停上传
     */
    public abstract void stop();

    /**
     * 取消上传
     */
    public abstract void cancel();

    public abstract BaseUploadTask createTransmitter(ContentResolver contentResolver);

    public int getId() {
        return taskId;
    }

    /**
     * Takes the last path segment, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    public String getFileName() {
        return localPath == null ? null : new File(localPath).getName();
    }

    /**
     * Returns the same value as getTaskLocalPath.
     */
    public String getFilePath() {
        return localPath;
    }

    public String getTaskLocalPath() {
        return localPath;
    }

    public String getTaskRemotePath() {
        return remotePath;
    }

    public long getCreateTime() {
        return date;
    }

    public int getStatus() {
        return state;
    }
}
