package com.baidu.netdisk.upload.task;

import com.baidu.netdisk.upload.base.Processor;
import com.baidu.netdisk.upload.base.UploadFileInfo;

/**
 * 新建上传任务时的账号参数，并按已有进度选择处理类
 */
public final class UploadTaskOptions implements IUploadProcessorFactory {

    private final String bduss;

    private final String uid;

    public UploadTaskOptions(String bduss, String uid) {
        this.bduss = bduss;
        this.uid = uid;
    }

    /**
     * A file whose recorded progress already covers its whole size is stored as finished; any
     * other file becomes a new waiting task.
     */
    @Override
    public Processor createProcessor(UploadFileInfo info, UploadProgress progress, boolean notifyChange) {
        if (progress != null && progress.totalBytes > 0 && progress.uploadedBytes >= progress.totalBytes) {
            return new UploadFinishProcessor(info, notifyChange, bduss, uid);
        }
        return new UpdateTaskStateProcessor(info, notifyChange, bduss, uid);
    }
}
