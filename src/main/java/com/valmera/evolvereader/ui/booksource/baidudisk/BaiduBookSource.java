/*
 * Presents Baidu net disk files as a book source. bindView creates the view and
 * buildBookSourceViewModel obtains the view model, and both must run before init, which wires them
 * together through an adapter. LiveData from the view model drives refreshView, which picks the
 * screen the view shows, and also pushes book lists and loading-more state into the adapter. Row
 * taps go to listener objects that receive this source; handleItemClick opens a downloaded book or
 * starts, resumes or reports its download. The edit-mode and selection methods forward to the
 * adapter and view model and check for null, so they are harmless before init.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.BaseBookSourceViewModel;
import com.valmera.evolvereader.booksource.BaseView;
import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.model.Book;

import java.util.List;

import unnamed.BaiduAuthListener;
import unnamed.BaiduBookSourceClickListener;
import unnamed.BaiduSwipeRefreshListener;
import unnamed.PagingScrollListener;

/// 百度网盘-(BaiduDisk)书源
public class BaiduBookSource extends BookSource {

    public static final String NAME = "baidu_net_disk";

    /// 上下文
    public final Context context;

    /// 书籍表格适配器
    public BaiduBookSourceAdapter adapter;

    /// 子视图模型
    public BaiduBookSourceViewModel viewModel;

    /// 子视图
    public BaiduBookSourceView view;

    public BaiduBookSource(Context context, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.context = context;
    }

    /**
     * Stores the new view in a field that init and refreshView read later, so this must be called
     * before either of them.
     */
    @Override
    public BaseView bindView(@NonNull LayoutInflater layoutInflater,
                             ViewGroup parent) {
        view = new BaiduBookSourceView(context);
        return view;
    }

    /**
     * ViewModelProvider hands back the instance already kept by the given store owner, if there is
     * one, so repeated calls with the same owner share one view model and its state.
     */
    @Override
    public BaseBookSourceViewModel buildBookSourceViewModel(@NonNull Application application,
                                                            ViewModelStoreOwner viewModelStoreOwner) {
        viewModel = new ViewModelProvider(viewModelStoreOwner,
                new ViewModelProvider.AndroidViewModelFactory(application)).get(BaiduBookSourceViewModel.class);
        return viewModel;
    }

    // 初始化适配器、数据观察者与各类监听器
    @Override
    public void init() {
        // Needs both view and viewModel to be set already; otherwise the first dereference throws
        // a NullPointerException.
        adapter = new BaiduBookSourceAdapter(context, mLifecycleOwner, viewModel);
        view.getBinding().bookList.setAdapter(adapter);
        // The logged-in, loading and error observers all rerun refreshView, because it reads every
        // one of these values again to choose the screen.
        viewModel.getIsLoggedIn().observe(mLifecycleOwner, isLoggedIn -> {
            refreshView(BaiduBookSource.this);
        });
        viewModel.getIsLoading().observe(mLifecycleOwner, isLoading -> {
            refreshView(BaiduBookSource.this);
        });
        viewModel.getBooks().observe(mLifecycleOwner, books -> {
            refreshView(BaiduBookSource.this);
            // A null or empty list is never passed on, so the adapter keeps showing its previous
            // books; refreshView still switches the screen away from the list.
            if (books != null && !books.isEmpty()) {
                adapter.setBooks(books);
            }
        });
        // Turns the adapter's extra footer row on or off.
        viewModel.getIsLoadingMore().observe(mLifecycleOwner, isLoading -> {
            adapter.setLoadingMore(isLoading);
        });
        viewModel.getLoadError().observe(mLifecycleOwner, error -> {
            refreshView(BaiduBookSource.this);
        });
        adapter.setOnItemClickListener(new ItemClickListener(BaiduBookSource.this));
        adapter.setOnCoverClickListener(new CoverClickListener(BaiduBookSource.this));
        adapter.setOnSelectionChangeListener(new SelectionChangeListener(BaiduBookSource.this));
        adapter.setOnDownloadClickListener(new BaiduDownloadClickListener(BaiduBookSource.this));
        adapter.setOnAddToShelfClickListener(new AddToShelfClickListener(BaiduBookSource.this));
        // Both buttons use the same listener class, and only the second argument tells login and
        // retry apart.
        view.setLoginListener(new BaiduBookSourceClickListener(BaiduBookSource.this, 0));
        view.setRetryListener(new BaiduBookSourceClickListener(BaiduBookSource.this, 1));
        view.setAuthListener(new BaiduAuthListener(5, this));
        view.getBinding().swipeRefreshLayout.setOnRefreshListener(new BaiduSwipeRefreshListener(this));
        view.getBinding().bookList.setOnScrollListener(new PagingScrollListener(0, this));
        // Keeps the pull-to-refresh spinner in step with the view model, so the spinner stops only
        // when isRefreshing turns false.
        viewModel.getIsRefreshing().observe(mLifecycleOwner, isRefreshing -> {
            view.getBinding().swipeRefreshLayout.setRefreshing(isRefreshing);
        });
    }

    @Override
    public boolean isEditMode() {
        // Reports false until init has created the adapter.
        return adapter != null && adapter.isEditMode();
    }

    /// 处理书籍点击：编辑模式下切换选中，未下载时开始或继续下载，已下载时打开
    public static void handleItemClick(BaiduBookSource source, int position, Book book) {
        // The order of checks matters: edit mode only toggles the row's selection, and a book that
        // is already downloaded opens no matter what its download status says.
        if (book == null) {
            return;
        }
        if (source.adapter.isEditMode()) {
            source.adapter.toggleSelection(position);
            return;
        }
        if (source.viewModel.isBookDownloaded(book)) {
            if (source.mOpenBookListener != null) {
                source.mOpenBookListener.onOpenBook(book);
            }
            return;
        }
        // For example, a book whose status is DOWNLOAD_STATE_FAILED gets startDownload and then a
        // toast, while one in DOWNLOAD_STATE_WAITING only shows the toast again.
        int downloadStatus = source.viewModel.getDownloadStatus(book);
        // The cases are the DOWNLOAD_STATE constants in BaiduBookSourceAdapter. Any other status
        // does nothing.
        switch (downloadStatus) {
            case BaiduBookSourceAdapter.DOWNLOAD_STATE_NONE: // 无下载
            case BaiduBookSourceAdapter.DOWNLOAD_STATE_FAILED: // 下载失败
                source.viewModel.startDownload(book);
                source.showDownloadToast(book);
                break;
            case BaiduBookSourceAdapter.DOWNLOAD_STATE_WAITING: // 等待状态
            case BaiduBookSourceAdapter.DOWNLOAD_STATE_DOWNLOADING: // 下载状态
                source.showDownloadToast(book);
                break;
            case BaiduBookSourceAdapter.DOWNLOAD_STATE_PAUSED: // 下载暂停状态
                source.viewModel.resumeDownload(book);
                source.showDownloadToast(book);
                break;
        }
    }

    @Override
    public void setEditMode(boolean editModel) {
        // The view model and the adapter each keep their own edit flag, so both are set; when the
        // adapter leaves edit mode it also clears its selections.
        if (viewModel != null) {
            viewModel.setEditMode(editModel);
        }
        if (adapter != null) {
            adapter.setEditMode(editModel);
        }
    }

    @Override
    public int getSelectedCount() {
        // Returns zero before init.
        if (adapter == null) {
            return 0;
        }
        return adapter.getSelectedCount();
    }

    @Override
    public void clearSelections() {
        if (adapter != null) {
            adapter.clearSelections();
        }
    }

    @Override
    public void addSelectedBooksToBookshelf() {
        if (adapter != null && viewModel != null) {
            // The list comes from the adapter's selected positions, so the books are in set
            // iteration order rather than list order.
            viewModel.addSelectedBooksToBookshelf(adapter.getSelectedBooks());
        }
    }

    /// 根据登录、加载、书籍列表与错误状态刷新界面
    public static void refreshView(BaiduBookSource source) {
        // Screens are chosen by priority: a login flag that is false or null shows home, then
        // loading, then the list if there are books, then the error, then an empty screen. For
        // example, when logged in, not loading, with an empty list and an empty error string, the
        // code reaches showEmpty(), or showEmpty(false) in edit mode.
        if (!Boolean.TRUE.equals(source.viewModel.getIsLoggedIn().getValue())) {
            source.view.showHome();
            return;
        }
        if (Boolean.TRUE.equals(source.viewModel.getIsLoading().getValue())) {
            source.view.showLoading();
            return;
        }
        List<Book> books = source.viewModel.getBooks().getValue();
        if (books != null && !books.isEmpty()) {
            source.view.showBookList();
        } else {
            String error = source.viewModel.getLoadError().getValue();
            if (!TextUtils.isEmpty(error)) {
                source.view.showError(error);
            } else if (source.isEditMode()) {
                source.view.showEmpty(false);
            } else {
                source.view.showEmpty();
            }
        }
    }

    // 供监听器类读取书源监听器的访问方法
    public static BookSource.OnOpenBookListener openBookListenerOf(BaiduBookSource source) {
        return source.mOpenBookListener;
    }

    public static BookSource.OnOpenBookListener accessOpenBookListener(BaiduBookSource source) {
        return source.mOpenBookListener;
    }

    public static BookSource.OnSelectionChangeListener selectionChangeListenerOf(BaiduBookSource source) {
        return source.mSelectionChangeListener;
    }

    public static BookSource.OnSelectionChangeListener accessSelectionChangeListener(BaiduBookSource source) {
        return source.mSelectionChangeListener;
    }

    public final void showDownloadToast(Book book) {
        // The title is joined with string concatenation, so a null title appears in the message as
        // "null".
        String message = "正在下载: " + book.getTitle();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getIcon() {
        return R.drawable.baidu_logo;
    }
}
