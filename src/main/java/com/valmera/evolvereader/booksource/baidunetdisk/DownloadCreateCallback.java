/*
 * Handles the netdisk transmitter's answer to a download-creation request. On success it stores
 * the DownloadTaskInfo it was built with in the service's downloadTaskInfos under the new task ID,
 * tells the service's DownloadCallback, if one is set, that the task was added, and logs the file
 * name and MD5. On a null result it only logs the error. It first removes itself from the
 * service's transmitterCallbacks, so the service stops holding it once the answer arrives.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.util.Log;

import com.baidu.netdisk.download.UserDownloadTask;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

/**
 * 下载任务创建回调
 */
public final class DownloadCreateCallback implements ITransmitterCallBack {
    public final BaiduNetDiskService service;
    public final DownloadTaskInfo taskInfo;
    public final String md5;

    public DownloadCreateCallback(BaiduNetDiskService service, DownloadTaskInfo taskInfo, String md5) {
        this.service = service;
        this.taskInfo = taskInfo;
        this.md5 = md5;
    }

    @Override
    public final void onResult(TransmitterResult transmitterResult) {
        // Removal comes before the result check, so the callback is released on failure as well as
        // on success.
        service.transmitterCallbacks.remove(this);
        if (transmitterResult.getData() != null) {
            UserDownloadTask task = (UserDownloadTask) transmitterResult.getData();
            int taskId = task.getTaskId();
            // The listener below is given the entry stored here, and later lookups by this task
            // ID, such as RestoreTaskCallback's, depend on it.
            service.downloadTaskInfos.put(taskId, taskInfo);

            // 通知下载回调任务已添加
            BaiduNetDiskService.DownloadCallback callback = service.downloadCallback;
            if (callback != null) {
                callback.onDownloadAdded(service.downloadTaskInfos.get(taskId));
            }
            Log.i("BaiduNetDiskService", "下载任务创建成功，任务ID: " + taskId + ", 文件名: " + task.getServer_filename() + ", MD5: " + md5);
        } else {
            Log.e("BaiduNetDiskService", "下载任务创建失败: " + transmitterResult.getErrorInfo());
        }
    }
}
