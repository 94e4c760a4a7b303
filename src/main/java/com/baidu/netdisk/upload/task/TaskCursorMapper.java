/*
 * Abstract link between an upload queue reached through a ContentResolver and UploadTask objects.
 * Subclasses supply the content and notify URIs, the projection and the sort order for the query.
 * They also build a new task from a cursor row or refill an existing one, using the resolver,
 * account name and session key held here.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 上传队列查询映射
 *
 */
public abstract class TaskCursorMapper {

    protected ContentResolver resolver;
    
    protected String accountName;
    
    protected String sessionKey;

    public TaskCursorMapper(ContentResolver resolver, String accountName, String sessionKey) {
        this.resolver = resolver;
        this.accountName = accountName;
        this.sessionKey = sessionKey;
    }

    public abstract Uri getContentUri();

    public abstract Uri getNotifyUri();

    public abstract String[] getProjection();

    public abstract String getSortOrder();

    public abstract UploadTask createTask(Context context, Cursor c);

    public abstract void fillTask(UploadTask target, Cursor c);
}
