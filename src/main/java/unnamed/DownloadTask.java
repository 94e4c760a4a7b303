/*
 * Runs one of two background jobs for the OPDS view model, chosen by type. Type 0 imports an
 * already downloaded book and, when both the imported book id and the current user id are
 * non-empty, adds it to that user's bookshelf. Any other type downloads the book's file: it
 * streams the response into a temp file, reports progress, renames it to the final path and hands
 * off to a DownloadCompletionTask on the IO executor. Pause and cancel are observed through the
 * view model's static pausedDownloadKeys and activeDownloadCalls, which are shared by every task.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadTask implements Runnable {
    public final Book book;

    public final OpdsBookSourceViewModel viewModel;

    /**
     * 0 selects the import job; every other value selects the download job.
     */
    public final int type;

    public DownloadTask(final OpdsBookSourceViewModel opdsBookSourceViewModel, final Book book, final int type) {
        this.type = type;
        this.viewModel = opdsBookSourceViewModel;
        this.book = book;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final OpdsBookSourceViewModel viewModel = this.viewModel;
                final Book importedBook = viewModel.importDownloadedBook(this.book);
                final String value = LiveDataSessionManager.getInstance().getCurrentUserId();
                if (importedBook != null && !TextUtils.isEmpty((CharSequence)importedBook.getId()) && !TextUtils.isEmpty((CharSequence)value)) {
                    final Bookshelf item = new Bookshelf(value, importedBook.getId());
                    // The added time is stored as a string of epoch milliseconds.
                    item.setAddedTime(String.valueOf(System.currentTimeMillis()));
                    viewModel.bookshelfRepository.addToBookshelfSync(item);
                    final HashSet<String> set = new HashSet<String>();
                    set.add(importedBook.getId());
                    // Only the new id is merged into the view model's bookshelf id set rather than
                    // replacing the set.
                    viewModel.mergeBookshelfIds(set);
                }
                return;
            }
            default: {
                final OpdsBookSourceViewModel viewModel = this.viewModel;
                final OpdsBookSourceService bookSourceService = viewModel.bookSourceService;
                final DownloadStatusRepository downloadStatusRepository = viewModel.downloadStatusRepository;
                final Book book = this.book;
                final String downloadKey = OpdsBookSourceViewModel.getDownloadKey(book);
                String remoteKey;
                if ((book.getSourceInfo() instanceof OpdsBookInfo)) {
                    remoteKey = ((OpdsBookInfo)book.getSourceInfo()).getRemoteKey();
                }
                else {
                    // Non-OPDS books get an empty remote key, which fails the check below, so they
                    // are skipped without any status update.
                    remoteKey = "";
                }
                // If either key is empty the task returns without touching any status or shared
                // map.
                if (!TextUtils.isEmpty((CharSequence)downloadKey) && !TextUtils.isEmpty((CharSequence)remoteKey)
                        && book.getSourceInfo() instanceof OpdsBookInfo) {
                    final OpdsBookInfo opdsBookInfo = (OpdsBookInfo)book.getSourceInfo();
                    final File file = new File(bookSourceService.buildTempFilePath(remoteKey));
                    final File file2 = new File(bookSourceService.buildFinalFilePath(remoteKey));
                    // Both parent directories are created up front so neither the FileOutputStream
                    // nor the later rename fails on a missing folder.
                    file.getParentFile().mkdirs();
                    file2.getParentFile().mkdirs();
                    Call call = null;
                    try {
                        // canceled before the download started
                        if (OpdsBookSourceViewModel.pausedDownloadKeys.remove(downloadKey)) {
                            // Removing the paused key both detects and clears it, so a later retry
                            // of the same key is not seen as paused.
                            downloadStatusRepository.updateDownloadStatus(downloadKey, 3);
                            OpdsBookSourceViewModel.pendingDownloads.remove(downloadKey);
                            return;
                        }
                        // Status 2 is set only after the pre-start pause check, right before the
                        // request is built.
                        downloadStatusRepository.updateDownloadStatus(downloadKey, 2);
                        call = bookSourceService.newDownloadCall(opdsBookInfo.getDownloadUrl());
                        // Registering the call lets it be cancelled by downloadKey while it runs;
                        // each exit below unregisters it with remove(key, call), which leaves a
                        // newer call under the same key in place.
                        OpdsBookSourceViewModel.activeDownloadCalls.put(downloadKey, call);
                        try (final Response response = call.execute()) {
                            if (!response.isSuccessful()) {
                                throw new IllegalStateException("HTTP " + response.code());
                            }
                            final ResponseBody body = response.body();
                            if (body == null) {
                                throw new IllegalStateException("empty body");
                            }
                            // OkHttp gives -1 when the length is unknown, and that value is passed
                            // unchanged to every progress update.
                            final long contentLength = body.contentLength();
                            try (final InputStream byteStream = body.byteStream();
                                 final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                final byte[] array = new byte[8192];
                                long n = 0L;
                                int read;
                                while ((read = byteStream.read(array)) != -1) {
                                    // Cancellation is checked after each read; the thrown
                                    // InterruptedException closes both streams and the response
                                    // through the try-with-resources blocks and lands in the
                                    // handler below.
                                    if (call.isCanceled()) {
                                        throw new InterruptedException("download canceled");
                                    }
                                    fileOutputStream.write(array, 0, read);
                                    n += read;
                                    // Progress is reported after every chunk with the running
                                    // total n, e.g. if each read fills the 8192-byte buffer, a
                                    // 20000-byte body reports 8192, 16384 and then 20000.
                                    viewModel.downloadStatusRepository.updateDownloadProgress(downloadKey, n, contentLength, 0);
                                }
                            }
                        }
                        OpdsBookSourceViewModel.activeDownloadCalls.remove(downloadKey, call);
                        // canceled after the data was fully received
                        if (OpdsBookSourceViewModel.pausedDownloadKeys.remove(downloadKey)) {
                            downloadStatusRepository.updateDownloadStatus(downloadKey, 3);
                            OpdsBookSourceViewModel.pendingDownloads.remove(downloadKey);
                            return;
                        }
                        // An existing file at the final path is deleted first so renameTo moves
                        // the temp file into an empty slot; a failed rename is treated like any
                        // other failure below.
                        if (file2.exists()) {
                            file2.delete();
                        }
                        if (!file.renameTo(file2)) {
                            throw new IllegalStateException("rename download file failed");
                        }
                        final String absolutePath = file2.getAbsolutePath();
                        final Executor executor = viewModel.executors.io();
                        // This success path does not clear pendingDownloads here; the key is
                        // passed on to the completion task.
                        executor.execute(new DownloadCompletionTask(viewModel, absolutePath, remoteKey, book, downloadKey));
                    }
                    catch (InterruptedException e) {
                        if (call != null) {
                            OpdsBookSourceViewModel.activeDownloadCalls.remove(downloadKey, call);
                        }
                        downloadStatusRepository.updateDownloadStatus(downloadKey, 3);
                        OpdsBookSourceViewModel.pendingDownloads.remove(downloadKey);
                    }
                    catch (Exception e) {
                        if (call != null) {
                            OpdsBookSourceViewModel.activeDownloadCalls.remove(downloadKey, call);
                        }
                        if (OpdsBookSourceViewModel.pausedDownloadKeys.remove(downloadKey)) {
                            downloadStatusRepository.updateDownloadStatus(downloadKey, 3);
                        }
                        else {
                            Log.e("OpdsBookSourceViewModel", "download failed", e);
                            downloadStatusRepository.updateDownloadStatus(downloadKey, 5);
                        }
                        // Unlike the success path, each exit here drops the key from
                        // pendingDownloads.
                        OpdsBookSourceViewModel.pendingDownloads.remove(downloadKey);
                    }
                }
                return;
            }
        }
    }
}
