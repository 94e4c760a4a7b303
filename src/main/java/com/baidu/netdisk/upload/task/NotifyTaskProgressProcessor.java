/*
 * Pushes one upload task's progress out through three channels when executed: a content change on
 * the scheduler task URI, the inherited process listener keyed by task id, and an upload-update
 * message whose bundle holds the local and remote paths.
 */
package com.baidu.netdisk.upload.task;

import android.os.Bundle;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.transfer.storage.db.TransferContract;
import com.baidu.netdisk.upload.base.OnProcessListener;
import com.baidu.netdisk.upload.base.Processor;

final class NotifyTaskProgressProcessor extends Processor {

    private final UploadTask task;

    public NotifyTaskProgressProcessor(UploadTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        // With no task there is nothing to report, so none of the three notifications fire.
        if (task == null) {
            return;
        }

        BaseApplication.getInstance().getContentResolver().notifyChange(
                TransferContract.UploadTasks.SCHEDULER_CONTENT_URI, null, false);
        
        OnProcessListener listener = processListener;
        if (listener != null) {
            listener.onItemTaskLoadProcess(task.taskId);
        }
        
        Bundle data = new Bundle(2);
        data.putString("local_url", task.localPath);
        data.putString("remote_url", task.remotePath);
        MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, task.taskId, 110, data);
    }

}
