/*
 * Adds or removes shelf rows for the current user, on the calling thread, for one book or for a
 * batch. Both static helpers read the signed-in user once and then write through the view model's
 * bookshelfRepository. Each keeps the view model's set of shelved ids in step with what it wrote.
 * Removal changes that set through mainHandler, so the LiveData is only written on the main
 * thread.
 */
package unnamed;

import android.text.TextUtils;

import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs on the IO executor for one book. Kind 1 imports the downloaded book and puts it on the
 * current user's bookshelf; kind 0 takes it off.
 */
public final class BookshelfUpdateTask implements Runnable {
    public final BaiduBookSourceViewModel viewModel;
    public final Book book;
    public final int kind;

    public BookshelfUpdateTask(BaiduBookSourceViewModel viewModel, Book book, int kind) {
        this.viewModel = viewModel;
        this.book = book;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 0 removes; every other kind value takes the add path.
        switch (kind) {
            case 0:
                removeBooks(viewModel, Collections.singletonList(book));
                return;
            default:
                addBooks(viewModel, Collections.singletonList(book));
        }
    }

    /**
     * Books that cannot be imported, or any book while no user is signed in, are skipped.
     */
    public static void addBooks(BaiduBookSourceViewModel viewModel, Iterable<Book> books) {
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        HashSet<String> addedIds = new HashSet<>();
        for (Book book : books) {
            // The import runs for each book even when userId is empty; only the shelf write and
            // the id set depend on it.
            Book importedBook = viewModel.importDownloadedBook(book);
            if (importedBook != null && !TextUtils.isEmpty(importedBook.getId()) && !TextUtils.isEmpty(userId)) {
                Bookshelf item = new Bookshelf(userId, importedBook.getId());
                // The added time is stored as epoch milliseconds in decimal text.
                item.setAddedTime(String.valueOf(System.currentTimeMillis()));
                viewModel.bookshelfRepository.addToBookshelfSync(item);
                addedIds.add(importedBook.getId());
            }
        }
        // The view model is told only when at least one book was actually shelved.
        if (!addedIds.isEmpty()) {
            viewModel.addBookshelfIds(addedIds);
        }
    }

    /**
     * Rows are removed by book id, and those ids leave bookshelfBookKeys.
     */
    public static void removeBooks(BaiduBookSourceViewModel viewModel, Iterable<Book> books) {
        String userId = LiveDataSessionManager.getInstance().getCurrentUserId();
        // With no user signed in, nothing is deleted and the keys are left unchanged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashSet<String> removedIds = new HashSet<>();
        for (Book book : books) {
            if (book != null && !TextUtils.isEmpty(book.getId())) {
                viewModel.bookshelfRepository.deleteByUserIdAndBookId(userId, book.getId());
                removedIds.add(book.getId());
            }
        }
        if (removedIds.isEmpty()) {
            return;
        }
        // The deletes have already run on this thread; only the LiveData update moves to the main
        // thread.
        viewModel.mainHandler.post(() -> {
            Set<String> current = viewModel.bookshelfBookKeys.getValue();
            // If the keys were never set there is nothing to remove from.
            if (current == null) {
                return;
            }
            // The current set is copied and a new set is posted, so observers get a fresh object
            // and the old value is not changed. For example, current {a, b, c} with removed {b}
            // gives {a, c}.
            HashSet<String> updated = new HashSet<>(current);
            updated.removeAll(removedIds);
            viewModel.bookshelfBookKeys.setValue(updated);
        });
    }
}
