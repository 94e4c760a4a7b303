/*
 * Handles the transmitter's answer to a request to restore a download task. It follows the same
 * steps as DownloadCreateCallback but stores no DownloadTaskInfo. Instead it hands the listener
 * whatever entry the service already holds in downloadTaskInfos under the returned task ID, which
 * relies on an entry stored earlier under that same ID.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.util.Log;

import com.baidu.netdisk.download.UserDownloadTask;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

/**
 * 恢复任务回调
 */
public final class RestoreTaskCallback implements ITransmitterCallBack {
    public final BaiduNetDiskService service;

    public RestoreTaskCallback(BaiduNetDiskService service) {
        this.service = service;
    }

    @Override
    public final void onResult(TransmitterResult transmitterResult) {
        // Removal is done first, so the service drops this callback whatever the result.
        service.transmitterCallbacks.remove(this);
        if (transmitterResult.getData() != null) {
            UserDownloadTask task = (UserDownloadTask) transmitterResult.getData();
            int taskId = task.getTaskId();

            // 通知下载回调任务已重新添加
            BaiduNetDiskService.DownloadCallback callback = service.downloadCallback;
            if (callback != null) {
                callback.onDownloadAdded(service.downloadTaskInfos.get(taskId));
            }
            Log.i("BaiduNetDiskService", "恢复下载任务创建成功，任务ID: " + taskId + ", 文件名: " + task.getServer_filename());
        } else {
            Log.e("BaiduNetDiskService", "下载任务创建失败: " + transmitterResult.getErrorInfo());
        }
    }
}
