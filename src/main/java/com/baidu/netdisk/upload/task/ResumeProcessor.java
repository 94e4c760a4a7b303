package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;

/**
 * Moves one task back to pending through a new UploadTaskManager for this user.
 */
final class ResumeProcessor extends Processor {
    private final String userId;
    private final String userName;
    private UploadTask task = null;

    public ResumeProcessor(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final void execute() {
        new UploadTaskManager(userId, userName).resumeToPending(task.taskId);
    }
}
