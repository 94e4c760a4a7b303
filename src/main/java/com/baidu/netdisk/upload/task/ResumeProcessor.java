/*
 * Moves the captured task back to the pending state by building a new UploadTaskManager for the
 * stored bduss and uid when execute runs; task.taskId is read at that moment, not when the
 * processor is built.
 */
package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;

final class ResumeProcessor extends Processor {
    private final String bduss;
    private final String uid;
    private final UploadTask task;

    public ResumeProcessor(UploadTask task, String bduss, String uid) {
        this.task = task;
        this.bduss = bduss;
        this.uid = uid;
    }

    @Override
    public final void execute() {
        new UploadTaskManager(bduss, uid).resumeToPending(task.taskId);
    }
}
