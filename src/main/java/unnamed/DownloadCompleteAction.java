/*
 * Runs as an RxJava Action once a download task has finished. It deletes any existing target file
 * and renames the temporary file onto it. A failed rename is logged and reported to the callback
 * as FAIL with code -1002. Any exception is reported as FAIL with code -1003 after the temporary
 * file is removed. A missing temporary file is only logged, and the callback is not called.
 */
package unnamed;

import android.util.Log;

import com.baidu.netdisk.download.DownloadStatus;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.booksource.baidunetdisk.DownloadTaskInfo;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

// Moves a finished download from its temporary path to the target path.
public final class DownloadCompleteAction implements Action {
    public final BaiduNetDiskService service;
    public final int taskId;
    public final DownloadTaskInfo taskInfo;
    public final BaiduNetDiskService.DownloadCallback callback;

    public DownloadCompleteAction(BaiduNetDiskService receiver,
                            int id, DownloadTaskInfo task, BaiduNetDiskService.DownloadCallback cb) {
        this.service = receiver;
        this.taskId = id;
        this.taskInfo = task;
        this.callback = cb;
    }

    @Override
    public final void run() {
        BaiduNetDiskService svc = service;
        int taskIdLocal = taskId;
        BaiduNetDiskService.DownloadCallback cb = callback;
        // Failure reports look up the task by id in this map rather than using the captured
        // taskInfo, so an id no longer present yields a null task.
        ConcurrentHashMap<Integer, DownloadTaskInfo> infos = svc.downloadTaskInfos;
        DownloadTaskInfo info = taskInfo;
        File tmpFile = new File(info.getTmpFilePath());
        File finalFile = new File(info.getFilePath());
        // This early return reports no status, so the callback hears nothing in this case.
        if (!tmpFile.exists()) {
            Log.e("BaiduNetDiskService",
                    "\u4e34\u65f6\u6587\u4ef6\u4e0d\u5b58\u5728: " + info.getTmpFilePath());
            return;
        }
        try {
            if (finalFile.exists()) {
                // A failed delete only logs a warning, and the rename is still attempted
                // afterwards.
                boolean deleted = finalFile.delete();
                if (!deleted) {
                    Log.w("BaiduNetDiskService",
                            "\u65e0\u6cd5\u5220\u9664\u5df2\u5b58\u5728\u7684\u76ee\u6807\u6587\u4ef6: "
                                    + info.getFilePath());
                }
            }
            // renameTo signals failure by returning false, not by throwing. Success only logs; no
            // status is sent from here.
            boolean renamed = tmpFile.renameTo(finalFile);
            if (renamed) {
                Log.i("BaiduNetDiskService",
                        "\u6587\u4ef6\u79fb\u52a8\u6210\u529f: "
                                + info.getTmpFilePath() + " -> " + info.getFilePath());
            } else {
                Log.e("BaiduNetDiskService",
                        "\u6587\u4ef6\u79fb\u52a8\u5931\u8d25: "
                                + info.getTmpFilePath() + " -> " + info.getFilePath());
                // The temporary file is removed so that no partial file remains after a failed
                // move; the delete's result is not checked.
                tmpFile.delete();
                DownloadTaskInfo failTask = infos.get(taskIdLocal);
                cb.onDownloadStatusChanged(failTask, DownloadStatus.FAIL, -1002);
            }
        } catch (Exception ex) {
            Log.e("BaiduNetDiskService",
                    "\u5904\u7406\u4e0b\u8f7d\u5b8c\u6210\u6587\u4ef6\u5f02\u5e38: " + info.getFilePath(), ex);
            // The exception may come after the rename, so the temporary file is deleted only if it
            // still exists.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            cb.onDownloadStatusChanged(infos.get(taskIdLocal), DownloadStatus.FAIL, -1003);
        }
    }
}
