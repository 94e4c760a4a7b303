package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;
import com.baidu.netdisk.upload.provider.UploadTaskProviderHelper;

import java.util.ArrayList;

/**
 * 重试上传处理类
 */
final class RetryUploadProcessor extends Processor {

    private final UploadTask task;

    private final UploadFileInfo request;

    private final boolean notifyChange;

    private final String bduss;

    private final String uid;

    public RetryUploadProcessor(UploadTask task, UploadFileInfo request, boolean notifyChange, String bduss, String uid) {
        this.request = request;
        this.task = task;
        this.notifyChange = notifyChange;
        this.bduss = bduss;
        this.uid = uid;
    }

    /**
     * Replaces the existing record: the old id is deleted first, then a fresh UploadTask2 is added
     * with the same bduss and uid.
     */
    @Override
    public final void execute() {
        TaskAdder taskAdder = new TaskAdder(bduss);
        // Sized for one, since a single id is deleted here.
        ArrayList<Integer> ids = new ArrayList<>(1);
        ids.add(task.taskId);
        // remove the old task record before adding it again
        new UploadTaskProviderHelper(taskAdder.account)
                .deleteTasks(BaseApplication.getInstance().getContentResolver(), false, ids);

        // The new task is built from the request rather than copied from the deleted one, so only
        // request, bduss and uid shape it.
        taskAdder.addTask(new UploadTask2(BaseApplication.getInstance(), request.path, request.filePath, bduss, uid, request.sourceType, request.quality),
                notifyChange, addTaskListener);
    }

}
