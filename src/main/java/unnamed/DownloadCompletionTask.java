/*
 * Finishes a book download when run, choosing the branch by which constructor built it. The Baidu
 * branch sets the downloaded path on the book, copies fields from the updated book, and passes its
 * id to the view model's shelf and downloaded bookkeeping. The OPDS branch imports the file,
 * stores it in the database and on the current user's shelf, then parses the file to flag an
 * embedded cover. Both branches update status and clear progress in the view model's
 * DownloadStatusRepository. The OPDS branch also removes its key from the shared pendingDownloads
 * map, on success or failure.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.core.BookReader;
import com.valmera.evolvereader.booksource.BaseBookSourceViewModel;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;
import com.valmera.evolvereader.utils.BookUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载完成后需要执行的任务
 */
public final class DownloadCompletionTask implements Runnable {
    /**
     * 0 comes from the Baidu constructor and 1 from the OPDS one; run sends every non-zero value
     * to the OPDS branch.
     */
    public final int kind;
    public final BaseBookSourceViewModel viewModel;
    public final Book book;
    /**
     * Holds the updated Book for kind 0 and the original download key String for kind 1; each
     * handler casts it to match.
     */
    public final Serializable payload;
    public final String path;
    public final String downloadId;

    public DownloadCompletionTask(BaiduBookSourceViewModel viewModel, Book book, String path, Book updatedBook, String downloadId) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.book = book;
        this.path = path;
        this.payload = updatedBook;
        this.downloadId = downloadId;
    }

    public DownloadCompletionTask(OpdsBookSourceViewModel viewModel, String path, String downloadId, Book book, String originalDownloadKey) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.path = path;
        this.downloadId = downloadId;
        this.book = book;
        this.payload = originalDownloadKey;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.onBaiduDownloadCompleted();
                break;
            default:
                this.onOpdsDownloadCompleted();
        }
    }

    private void onBaiduDownloadCompleted(){
        BaiduBookSourceViewModel viewModel = (BaiduBookSourceViewModel) this.viewModel;
        Book updatedBook = (Book) this.payload;
        DownloadStatusRepository downloadStatusRepository = viewModel.downloadStatusRepository;

        // With a null book only the status update runs, and with a null updatedBook the path is
        // set but no shelf or downloaded bookkeeping happens.
        if (this.book != null) {
            this.book.setPath(this.path);
            if (updatedBook != null) {
                this.book.updateFrom(updatedBook);
                HashSet<String> oldBookIds = new HashSet<>();
                oldBookIds.add(this.book.getId());
                viewModel.addBookshelfIds(oldBookIds);
                viewModel.markFileAsDownloaded(this.book.getId(), this.path);
            }
        }

        downloadStatusRepository.updateDownloadStatus(this.downloadId, 4);
        downloadStatusRepository.clearDownloadProgress(this.downloadId);
    }

    private void onOpdsDownloadCompleted() {
        OpdsBookSourceViewModel viewModel = (OpdsBookSourceViewModel) this.viewModel;
        String originalDownloadKey = (String) this.payload;
        ConcurrentHashMap<?, ?> pendingDownloads = OpdsBookSourceViewModel.pendingDownloads;
        DownloadStatusRepository downloadStatusRepository = viewModel.downloadStatusRepository;
        try {
            // A null result skips the database, cover cache and shelf steps, but the path is still
            // set on book below.
            Book imported = BookManager.importBookFromBaiduDisk(viewModel.getApplication(), this.path, this.downloadId);
            if (imported != null) {
                imported.setSource("OPDS");
                viewModel.cacheCover(this.book, imported, this.downloadId);

                MainDatabase.getDatabase().bookDao().insertAll(imported);

                String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
                // The shelf is only touched when the session has a non-empty user id; the added
                // time is epoch milliseconds as a string.
                if (!TextUtils.isEmpty(userId)) {
                    Bookshelf bookshelf = new Bookshelf(userId, imported.getId());
                    bookshelf.setAddedTime(String.valueOf(System.currentTimeMillis()));
                    viewModel.bookshelfRepository.addToBookshelfSync(bookshelf);
                    HashSet<String> oldBookIds = new HashSet<>();
                    oldBookIds.add(imported.getId());
                    viewModel.mergeBookshelfIds(oldBookIds);
                }
            }

            // book must be non-null here; a null throws into the outer catch and follows the
            // failure path.
            this.book.setPath(this.path);
            if (imported != null) {
                this.book.updateFrom(imported);
            }

            // The cover probe has its own try, so a parse failure is only logged and the download
            // still counts as successful.
            try {
                com.valmera.core.Book parsedBook = BookReader.parseBook(viewModel.getApplication(), this.path);
                if (parsedBook != null) {
                    this.book.setExtractedEpubCover(parsedBook.getCover() != null);
                }
            } catch (Exception e) {
                Log.e("OpdsBookSourceViewModel", "parse downloaded opds book cover failed", e);
            }
            downloadStatusRepository.markFileAsDownloaded(BookUtil.makeKey(this.book.getId(), this.path));
            // Status and progress are keyed by the original download key here, not downloadId,
            // while the downloaded-file mark uses the book id and path.
            downloadStatusRepository.updateDownloadStatus(originalDownloadKey, 4);
            downloadStatusRepository.clearDownloadProgress(originalDownloadKey);
            pendingDownloads.remove(originalDownloadKey);
        } catch (Exception e) {
            Log.e("OpdsBookSourceViewModel", "import opds book failed", e);
            // If the file exists, status 4 is written even though the import failed. An example is
            // a database insert that throws after the download finished. Otherwise status 5 is
            // written.
            if(new File(this.path).exists()){
                downloadStatusRepository.updateDownloadStatus(originalDownloadKey, 4);
            }else{
                downloadStatusRepository.updateDownloadStatus(originalDownloadKey, 5);
            }
            downloadStatusRepository.clearDownloadProgress(originalDownloadKey);
            pendingDownloads.remove(originalDownloadKey);
        }
    }
}
