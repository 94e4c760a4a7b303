package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.valmera.core.BookReader;
import com.valmera.core.SearchResult;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Kind 4 delivers one page of full-text search results with the keyword that produced them.
 * Kinds 1 to 3 run on the IO executor for BaiduBookSourceViewModel: 1 filters the list for edit
 * mode, 2 imports a finished download, 3 matches newly listed books against their local files.
 */
public final class BookDownloadFinishedRunnable implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;
    public final Object extra;

    public BookDownloadFinishedRunnable(Object target, Object data, int kind, Object extra) {
        this.target = target;
        this.data = data;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                filterBooksForEdit((BaiduBookSourceViewModel) target, (List<Book>) data, (Set<String>) extra);
                return;
            case 2:
                importFinishedDownload((BaiduBookSourceViewModel) target, (Book) data, (String) extra);
                return;
            case 3:
                matchLocalFiles((BaiduBookSourceViewModel) target, (List<Book>) data);
                return;
            case 4:
                ((ISearchStringCallback) this.target).onSearchResultFinished((SearchResult[]) this.data, (String) this.extra);
                return;
        }
    }

    /**
     * Keeps the downloaded books whose key is not on the shelf, the ones edit mode can add.
     */
    private static void filterBooksForEdit(BaiduBookSourceViewModel viewModel, List<Book> books, Set<String> bookshelfBooks) {
        List<Book> filtered = new ArrayList<>();
        for (Book book : books) {
            if (book == null || bookshelfBooks.contains(BaiduBookSourceViewModel.getBookKey(book))) {
                continue;
            }
            if (viewModel.isBookDownloaded(book)) {
                filtered.add(book);
            }
        }
        Log.d("BookSourceViewModel", "编辑模式可加入书架的书籍数量: " + filtered.size());
        viewModel.books.postValue(filtered);
    }

    /**
     * The downloaded file is imported and put on the current user's shelf; the main thread then
     * updates the book and its status through DownloadCompletionTask.
     */
    private static void importFinishedDownload(BaiduBookSourceViewModel viewModel, Book book, String filePath) {
        Book importedBook = viewModel.importDownloadedBook(book);
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        if (importedBook != null && !TextUtils.isEmpty(importedBook.getId()) && !TextUtils.isEmpty(userId)) {
            Bookshelf item = new Bookshelf(userId, importedBook.getId());
            item.setAddedTime(String.valueOf(System.currentTimeMillis()));
            viewModel.bookshelfRepository.addToBookshelfSync(item);
        }
        String downloadKey = BaiduBookSourceViewModel.getRemoteFileKey(book);
        viewModel.mainHandler.post(new DownloadCompletionTask(viewModel, book, filePath, importedBook, downloadKey));
    }

    /**
     * A listed book whose file is already on disk gets the id stored in that file and is marked
     * downloaded, so the bookshelf and download checks find it. The ids on the user's shelf go to
     * bookshelfBookKeys.
     */
    private static void matchLocalFiles(BaiduBookSourceViewModel viewModel, List<Book> books) {
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        HashSet<String> shelfIds = new HashSet<>();
        for (Book book : books) {
            if (book == null || TextUtils.isEmpty(book.getPath()) || !new File(book.getPath()).exists()) {
                continue;
            }
            try {
                com.valmera.core.Book parsedBook = BookReader.parseBook(viewModel.getApplication(), book.getPath());
                if (parsedBook != null && !TextUtils.isEmpty(parsedBook.getUuid())) {
                    book.setId(parsedBook.getUuid());
                }
            } catch (Exception e) {
                Log.e("BookSourceViewModel", "解析本地书籍失败: " + book.getPath(), e);
            }
            if (TextUtils.isEmpty(book.getId())) {
                continue;
            }
            viewModel.markFileAsDownloaded(book.getId(), book.getPath());
            if (!TextUtils.isEmpty(userId)
                    && !viewModel.bookshelfRepository.getAllByUserIdAndBookIdSync(userId, book.getId()).isEmpty()) {
                shelfIds.add(book.getId());
            }
        }
        if (!shelfIds.isEmpty()) {
            viewModel.addBookshelfIds(shelfIds);
        }
    }
}
