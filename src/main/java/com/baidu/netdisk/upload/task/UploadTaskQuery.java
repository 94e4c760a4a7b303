/*
 * Maps upload task rows for one account into UploadTask2 objects. It supplies the scheduler
 * content URI, a deleted-tasks notify URI, a fixed column projection and a priority-based sort
 * order. createTask builds a full task from a row, while fillTask refreshes an existing task's
 * state, offset, quality and upload id.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.netdisk.transfer.storage.db.TransferContract;

final class UploadTaskQuery extends TaskCursorMapper {
    public UploadTaskQuery(ContentResolver contentResolver, String accountName, String sessionKey) {
        super(contentResolver, accountName, sessionKey);
    }

    @Override
    public final void fillTask(UploadTask uploadTask, Cursor cursor) {
        int columnIndex3 = cursor.getColumnIndex("state");
        int state = cursor.getInt(columnIndex3);
        long offsetSize = cursor.getLong(cursor.getColumnIndex("offset_size"));
        int columnIndex5 = cursor.getColumnIndex("quality");
        if (columnIndex5 >= 0) {
            ((UploadTask2) uploadTask).quality = cursor.getInt(columnIndex5);
        }
        int columnIndex6 = cursor.getColumnIndex("upload_id");
        if (columnIndex6 >= 0) {
            ((UploadTask2) uploadTask).uploadId = cursor.getString(columnIndex6);
        }
        uploadTask.state = state;
        uploadTask.offsetSize = offsetSize;
    }

    @Override
    public final UploadTask createTask(Context context, Cursor cursor) {
        // accountName is passed as the task's user id and sessionKey as its user name.
        return new UploadTask2(context, cursor, this.accountName, this.sessionKey);
    }

    @Override
    public final Uri getContentUri() {
        return TransferContract.UploadTasks.buildSchedulerUri(this.accountName);
    }

    @Override
    public final Uri getNotifyUri() {
        return TransferContract.DeletedUploadTasks.buildUri(this.accountName);
    }

    @Override
    public final String[] getProjection() {
        // The rate column is not listed, so tasks built from these rows keep rate at 0.
        return new String[]{"_id", "local_url", "transmitter_type", "state", "type", "size", "offset_size", "remote_url", "date", "priority", "need_override", "extra_info_num", "quality", "upload_id", "fs_id", "is_dir", "category"};
    }

    @Override
    public final String getSortOrder() {
        // Higher priority first; among priority tasks, the newest come first
        return "priority DESC,CASE WHEN priority=1 THEN date ELSE 0 END DESC";
    }
}
