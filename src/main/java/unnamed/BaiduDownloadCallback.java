/*
 * Turns download events for book files into updates on the view model's download status
 * repository, keyed by each task's download key. Progress is passed through unchanged, and status
 * changes become integer codes. A finished download is handed to the view model's io executor
 * instead of being written to the repository here.
 */
package unnamed;

import android.util.Log;

import com.baidu.netdisk.download.DownloadStatus;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.booksource.baidunetdisk.DownloadTaskInfo;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

/**
 * 百度网盘下载回调实现
 */
public final class BaiduDownloadCallback implements BaiduNetDiskService.DownloadCallback {

    /**
     * Supplies both the repository and the executors that every event is routed to.
     */
    public final BaiduBookSourceViewModel viewModel;

    public BaiduDownloadCallback(BaiduBookSourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDownloadAdded(DownloadTaskInfo taskInfo) {
        Log.d("BookSourceViewModel", "下载任务已添加: " + taskInfo.getBook().getTitle());
    }

    @Override
    public void onDownloadProgress(DownloadTaskInfo taskInfo, long downloadSize, long totalSize, int percent) {
        String key = taskInfo.getDownloadKey();
        viewModel.downloadStatusRepository.updateDownloadProgress(key, downloadSize, totalSize, percent);
    }

    @Override
    public void onDownloadStatusChanged(DownloadTaskInfo taskInfo, DownloadStatus status, int errorCode) {
        String key = taskInfo.getDownloadKey();
        Book book = taskInfo.getBook();

        // WAITING, RUNNING, PAUSE and FAIL store 1, 2, 3 and 5. Any status not listed stores 0.
        switch (status) {
            case WAITING:
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 1);
                break;
            case RUNNING:
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 2);
                break;
            case PAUSE:
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 3);
                break;
            case FINISH:
                String filePath = taskInfo.getFilePath();
                // FINISH writes no status code here. The io executor runs
                // BookDownloadFinishedRunnable with the book, the value 2 and the downloaded file
                // path, so that work runs there rather than inside this callback.
                viewModel.executors.io().execute(new BookDownloadFinishedRunnable(viewModel, book, 2, filePath));
                break;
            case FAIL:
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 5);
                break;
            default:
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 0);
                break;
        }
    }

    /**
     * Removal is ignored, and nothing is cleared from the repository for the task's key here.
     */
    @Override
    public void onDownloadRemoved(DownloadTaskInfo taskInfo) {
    }
}
