package unnamed;

import com.baidu.netdisk.download.DownloadStatus;
import com.baidu.netdisk.download.UserDownloadInfo;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.booksource.baidunetdisk.DownloadTaskInfo;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs on the main thread once DownloadCompleteAction has moved the file, and reports the status
 * to the download callback. A missing error code is passed as 0.
 */
public final class DownloadFinishedNotifier implements Action {
    public final BaiduNetDiskService.DownloadCallback callback;
    public final DownloadTaskInfo task;
    public final DownloadStatus status;
    public final UserDownloadInfo info;

    public DownloadFinishedNotifier(BaiduNetDiskService.DownloadCallback callback, DownloadTaskInfo task,
                                    DownloadStatus status, UserDownloadInfo info) {
        this.callback = callback;
        this.task = task;
        this.status = status;
        this.info = info;
    }

    @Override
    public final void run() {
        callback.onDownloadStatusChanged(task, status, info.getErrorCode() != null ? info.getErrorCode() : 0);
    }
}
