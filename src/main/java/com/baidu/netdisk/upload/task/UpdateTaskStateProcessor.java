/*
 * Builds a new UploadTask2 from the request's paths, source type and quality together with bduss
 * and uid. It hands the task to a TaskAdder for that bduss with the notify flag and the inherited
 * add-task listener. It then sends an upload-update message with code 104 for the task's id.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.MessageUtil;
import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;

/**
 * 更新任务状态
 */
final class UpdateTaskStateProcessor extends Processor {

    private final UploadFileInfo request;

    private final boolean notifyChange;

    private final String bduss;

    private final String uid;

    public UpdateTaskStateProcessor(UploadFileInfo request, boolean notifyChange, String bduss, String uid) {
        this.request = request;
        this.notifyChange = notifyChange;
        this.bduss = bduss;
        this.uid = uid;
    }

    @Override
    public final void execute() {
        // 添加任务
        UploadTask task = new UploadTask2(BaseApplication.getInstance(), request.path, request.filePath, bduss,
                uid, request.sourceType, request.quality);
        // The message is sent after addTask returns, so it carries whatever taskId the task holds
        // at that point.
        new TaskAdder(bduss).addTask(task, notifyChange, addTaskListener);
        // 更新上传管理的任务状态
        MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, task.taskId, 104, null);

    }

}
