/*
 * Inserts an upload task for the stored account through UploadTaskProviderHelper and the
 * application ContentResolver, copies the new row id into the task, then tells an optional
 * listener.
 */
package com.baidu.netdisk.upload.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

final class TaskAdder {
    final String account;

    public TaskAdder(String account) {
        this.account = account;
    }

    public final void addTask(UploadTask task, boolean notifyChange, Processor.OnAddTaskListener onAddListener) {
        final ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
        Uri insertTask = new UploadTaskProviderHelper(this.account).insertTask(resolver, task, notifyChange);
        NetDiskLog.d("UploadProcessorHelper", "【Upload-SDK】 addTask 传输器添加新任务");
        // When the insert returns no Uri, taskId keeps its old value, yet the listener below is
        // still called.
        if (insertTask != null) {
            task.taskId = (int) ContentUris.parseId(insertTask);
        }
        if (onAddListener != null) {
            onAddListener.onAddTask();
        }
    }
}
