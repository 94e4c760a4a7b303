/*
 * Runs background work for the Baidu net-disk book source's view model, chosen by kind. One path
 * collects the ids of books already on the current user's shelf and hands the set to the view
 * model. The other posts a loading flag and asks the service for the next page of up to 100 EPUB
 * files. That page's result comes back through BaiduBookListCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

import java.util.HashSet;
import java.util.List;

/**
 * Runs on the IO executor. Kind 0 reads the current user's bookshelf once into
 * bookshelfBookKeys. Kind 1 asks for the page after the current one.
 */
public final class PaginationTask implements Runnable {
    public final BaiduBookSourceViewModel viewModel;
    public final int kind;

    public PaginationTask(BaiduBookSourceViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BaiduBookSourceViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0: {
                String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
                // With no signed-in user, addBookshelfIds is never called, so the view model keeps
                // whatever ids it had.
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                // A set keeps one entry per book, so two shelf rows with the same id give one id.
                // Null rows and empty ids are skipped.
                HashSet<String> bookIds = new HashSet<>();
                List<Bookshelf> rows = viewModel.bookshelfRepository.getAllByUserIdSync(uid);
                if (rows != null) {
                    for (Bookshelf row : rows) {
                        if (row != null && !TextUtils.isEmpty(row.getBookId())) {
                            bookIds.add(row.getBookId());
                        }
                    }
                }
                viewModel.addBookshelfIds(bookIds);
                return;
            }
            default: {
                BaiduNetDiskService service = viewModel.netDiskService;
                // An uninitialised service gets no request, and isLoading is left as it was.
                if (!service.isInitialized()) {
                    return;
                }
                // BaiduBookListCallback clears isLoading when the page arrives or fails, which
                // also lets loadMoreBooks ask for the next one.
                viewModel.isLoading.postValue(true);
                // page is read here but not advanced. The callback is handed nextPage, so with
                // page at 2, page 3 is requested.
                int nextPage = viewModel.page + 1;
                service.getEpubFiles(nextPage, 100, new BaiduBookListCallback(viewModel, nextPage, 0));
                return;
            }
        }
    }
}
