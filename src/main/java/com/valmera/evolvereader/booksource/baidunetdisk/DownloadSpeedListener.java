/*
 * Forwards SDK progress batches to the service's download receiver by calling onDownloadProgress.
 * It does so for each entry whose task id is registered in downloadTaskInfos and whose downloaded
 * size, file size and speed are all non-null. A whole batch is dropped when no receiver is set or
 * the data list is null, and other unusable entries are skipped silently. downloadInfos is never
 * updated here.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.util.Log;

import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

import java.util.List;

public final class DownloadSpeedListener implements ITransmitterCallBack<List<UserDownloadInfo>> {
    public final BaiduNetDiskService service;

    public DownloadSpeedListener(BaiduNetDiskService service) {
        this.service = service;
    }

    @Override
    public final void onResult(TransmitterResult<List<UserDownloadInfo>> result) {
        // Reading the field once keeps the null check and the later calls on one reference even if
        // cleanup clears the field meanwhile.
        BaiduNetDiskService.DownloadCallback callback =
                this.service.downloadCallback != null ?
                this.service.downloadCallback : null;
        if (callback == null) {
            Log.w("BaiduNetDiskService", "DownloadCallback is null, skip processing download speed");
            return;
        }
        if (result.getData() == null) {
            return;
        }

        for (UserDownloadInfo info : result.getData()) {
            if (info.getTaskId() == null) {
                continue;
            }

            int taskId = info.getTaskId();
            Long downloadedSize = info.getDownloadedSize();
            Long fileSize = info.getFileSize();
            Integer downloadSpeed = info.getDownloadSpeed();

            DownloadTaskInfo task = this.service.downloadTaskInfos.get(taskId);
            if (task == null) continue;

            // An entry missing any of the three values sends nothing.
            if (downloadedSize != null && fileSize != null && downloadSpeed != null ) {
                callback.onDownloadProgress(task, downloadedSize, fileSize, downloadSpeed);
            }
        }
    }
}
