/*
 * Receives SDK download state batches and passes each entry to
 * BaiduNetDiskService.dispatchDownloadInfo together with the current receiver.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.util.Log;

import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.external.operation.TransmitterResult;

import java.util.List;

/**
 * 下载状态监听器，监听下载状态变化
 */
public final class DownloadStateListener implements ITransmitterCallBack<List<UserDownloadInfo>> {
    public final BaiduNetDiskService service;

    public DownloadStateListener(BaiduNetDiskService service) {
        this.service = service;
    }

    @Override
    public final void onResult(TransmitterResult<List<UserDownloadInfo>> result) {

        // The receiver is checked here because dispatchDownloadInfo calls it without a null check.
        BaiduNetDiskService.DownloadCallback callback =
                this.service.downloadCallback != null ?
                this.service.downloadCallback : null;
        // With no receiver the whole batch is dropped, including the downloadInfos update that
        // dispatchDownloadInfo would make.
        if (callback == null) {
            Log.w("BaiduNetDiskService", "DownloadCallback is null, skip processing download state");
            return;
        }
        if (result.getData() == null) return;

        for (UserDownloadInfo info : result.getData()) {
            BaiduNetDiskService.dispatchDownloadInfo(this.service, info, callback);
        }
    }
}
