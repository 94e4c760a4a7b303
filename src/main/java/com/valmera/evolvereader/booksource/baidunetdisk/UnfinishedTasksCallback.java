/*
 * Receives the list of UserDownloadInfo entries from the service's query for unfinished downloads.
 * It removes itself from the service's infoCallbacks, returns early if no DownloadCallback is set
 * or the result carries no data, and otherwise passes every entry that has a task ID and a status
 * other than FINISH to BaiduNetDiskService.dispatchDownloadInfo together with that listener.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import com.baidu.netdisk.download.DownloadStatus;
import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

import java.util.List;

/**
 * 未完成下载任务回调
 */
public final class UnfinishedTasksCallback implements ITransmitterCallBack {
    public final BaiduNetDiskService service;

    public UnfinishedTasksCallback(BaiduNetDiskService service) {
        this.service = service;
    }

    @Override
    public final void onResult(TransmitterResult transmitterResult) {
        service.infoCallbacks.remove(this);
        BaiduNetDiskService.DownloadCallback callback = service.downloadCallback;
        // Removal happens before this early return, so the callback is released even when nothing
        // is dispatched.
        if (callback == null || transmitterResult.getData() == null) return;

        @SuppressWarnings("unchecked")
        List<UserDownloadInfo> unfinishedTasks = (List<UserDownloadInfo>) transmitterResult.getData();
        for (UserDownloadInfo downloadInfo : unfinishedTasks) {
            // Entries with no task ID or no status are skipped along with finished ones, so the
            // dispatcher only sees tasks it can identify and classify.
            if (downloadInfo.getTaskId() != null && downloadInfo.getStatus() != null && downloadInfo.getStatus() != DownloadStatus.FINISH) {
                BaiduNetDiskService.dispatchDownloadInfo(service, downloadInfo, callback);
            }
        }
    }
}
