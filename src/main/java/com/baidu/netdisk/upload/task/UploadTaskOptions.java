package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;

/**
 * 新建上传任务时的账号参数，并按已有进度选择处理类
 */
public final class UploadTaskOptions implements IUploadProcessorFactory {

    private final String userId;

    private final String userName;

    public UploadTaskOptions(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * A file whose recorded progress already covers its whole size is stored as finished; any
     * other file becomes a new waiting task.
     */
    @Override
    public Processor createProcessor(UploadFileInfo info, UploadProgress progress, boolean needUpdate) {
        if (progress != null && progress.totalBytes > 0 && progress.uploadedBytes >= progress.totalBytes) {
            return new UploadFinishProcessor(info, needUpdate, userId, userName);
        }
        return new UpdateTaskStateProcessor(info, needUpdate, userId, userName);
    }
}
