package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.booksource.baidunetdisk.DownloadTaskInfo;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.io.File;

/**
 * Kind 1 runs on the IO executor for startDownload: the book's status goes to waiting (1) under
 * its remote key and an SDK download task is created for it. The SDK writes to a temp file in
 * the temp directory, named after the book's final file.
 */
public final class StartDownloadTask implements Runnable {
    public final BaiduBookSourceViewModel viewModel;
    public final Book book;
    public final String key;
    public final String md5;
    public final int kind;

    public StartDownloadTask(BaiduBookSourceViewModel viewModel, Book book, String key, String md5, int kind) {
        this.viewModel = viewModel;
        this.book = book;
        this.key = key;
        this.md5 = md5;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                BaiduBookSourceViewModel viewModel = this.viewModel;
                BaiduNetDiskService service = viewModel.netDiskService;
                // Without a path there is nowhere to put the file, and without the SDK nothing can
                // be downloaded; both are reported as failed (5).
                if (TextUtils.isEmpty(book.getPath())
                        || (!service.isInitialized() && !service.initializeSDK(viewModel.getAccessToken()))) {
                    viewModel.downloadStatusRepository.updateDownloadStatus(key, 5);
                    return;
                }
                Log.d("BookSourceViewModel", "开始下载: " + book.getTitle() + ", md5: " + md5);
                viewModel.downloadStatusRepository.updateDownloadStatus(key, 1);
                String filePath = book.getPath();
                String tmpFilePath = service.createTempFilePath(new File(filePath).getName());
                service.createDownloadTask(new DownloadTaskInfo(book, key, tmpFilePath, filePath));
                return;
            }
        }
    }
}
