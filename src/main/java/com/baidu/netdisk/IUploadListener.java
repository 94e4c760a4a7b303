/*
 * Callback for an upload task's state changes, with its id and result.
 */
package com.baidu.netdisk;

import com.baidu.netdisk.upload.checksum.model.UploadResult;

/**
 * 上传任务状态变化监听
 */
public interface IUploadListener {

    void onStateChange(int state, int taskId, UploadResult result);
}
