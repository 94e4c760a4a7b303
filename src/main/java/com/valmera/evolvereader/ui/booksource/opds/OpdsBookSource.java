/*
 * Connects the OPDS catalog to the shared book-source framework. It builds the navigation view and
 * view model, and then init wires an adapter, LiveData observers and view listeners before asking
 * the view model to load the root feed. updateViewState chooses the visible panel from the view
 * model's login, sections, loading and error values. Edit-mode and selection calls are forwarded
 * to the adapter. Opening a navigation item starts a feed activity with the item's title and href.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.app.Application;
import android.content.Context;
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
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.model.Book;

import unnamed.NegatingAdapter;
import unnamed.OpdsStateObserver;
import unnamed.SwipeRefreshListener;
import unnamed.RetryClickListener;

public class OpdsBookSource extends BookSource {
    public static final String NAME = "OPDS";

    public final Context context;
    public OpdsBookSourceViewModel viewModel;
    public OpdsNavigationView navigationView;
    public OpdsNavigationAdapter navigationAdapter;
    /**
     * Set once init has attached the six LiveData observers and never reset, so a later init on
     * the same instance does not observe again.
     */
    public boolean observersRegistered;
    public OnConfigRequestListener configRequestListener;

    public OpdsBookSource(Context context, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.context = context;
    }

    @Override
    public BaseView bindView(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Creates a new view on each call; init reads this view's binding, so bindView must run
        // before init.
        this.navigationView = new OpdsNavigationView(context);
        return navigationView;
    }

    @Override
    public BaseBookSourceViewModel buildBookSourceViewModel(@NonNull Application application, ViewModelStoreOwner viewModelStoreOwner) {
        // Fetched through ViewModelProvider, so the instance is scoped to the given store owner,
        // which hands back an existing one if it holds one.
        this.viewModel = new ViewModelProvider(viewModelStoreOwner, new ViewModelProvider.AndroidViewModelFactory(application)).get(OpdsBookSourceViewModel.class);
        return viewModel;
    }

    @Override
    public int getIcon() {
        return R.drawable.book_source;
    }

    @Override
    public void init() {
        // init assumes bindView and buildBookSourceViewModel have already run, because
        // navigationView and viewModel are used without null checks. The adapter is created once
        // and reused, but it is attached to the current list view on every call.
        if (navigationAdapter == null) {
            navigationAdapter = new OpdsNavigationAdapter(context, mLifecycleOwner, viewModel);
        }
        navigationView.getBinding().listView.setAdapter(navigationAdapter);
        if (!observersRegistered) {
            // 仅注册一次 ViewModel 观察者，避免重复 init 造成重复回调。
            viewModel.getIsLoggedIn().observe(mLifecycleOwner, new OpdsStateObserver(this, 0));
            viewModel.getNavigationItems().observe(mLifecycleOwner, new OpdsStateObserver(this, 1));
            viewModel.getNavigationSections().observe(mLifecycleOwner, new OpdsStateObserver(this, 2));
            viewModel.getIsLoading().observe(mLifecycleOwner, new OpdsStateObserver(this, 3));
            viewModel.getIsRefreshing().observe(mLifecycleOwner, new OpdsStateObserver(this, 4));
            viewModel.getLoadError().observe(mLifecycleOwner, new OpdsStateObserver(this, 5));
            observersRegistered = true;
        }
        // Unlike the observers, these listeners are replaced on every init.
        navigationAdapter.setOnSectionActionListener(new BookSourceSectionActionListener(this));
        navigationAdapter.setOnSelectionChangeListener(new NegatingAdapter(28, this));
        navigationView.setRetryListener(new RetryClickListener(6, this));
        navigationView.getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        // Seeds the adapter with whatever sections the view model already holds, which may be
        // null.
        navigationAdapter.setSections(viewModel.getNavigationSections().getValue());
        viewModel.loadRootFeedIfNeeded();
        // Runs after the load request so the panel matches the values the view model holds at this
        // point.
        updateViewState();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isEditMode() {
        // False until init has created the adapter.
        return navigationAdapter != null && navigationAdapter.isEditMode();
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Either target may still be null before the view model is built or init runs, so each is
        // checked separately.
        if (viewModel != null) {
            viewModel.setEditMode(editMode);
        }
        if (navigationAdapter != null) {
            navigationAdapter.setEditMode(editMode);
        }
    }

    @Override
    public int getSelectedCount() {
        // Reports 0 before init instead of failing.
        return navigationAdapter == null ? 0 : navigationAdapter.getSelectedCount();
    }

    @Override
    public void addSelectedBooksToBookshelf() {
        if (navigationAdapter != null && viewModel != null) {
            viewModel.addSelectedBooksToBookshelf(navigationAdapter.getSelectedBooks());
        }
    }

    @Override
    public void clearSelections() {
        if (navigationAdapter != null) {
            navigationAdapter.clearSelections();
        }
    }

    /**
     * Forwards the count to the inherited selection listener, and does nothing if none is set.
     */
    public static void dispatchSelectionChanged(OpdsBookSource source, int count) {
        if (source.mSelectionChangeListener != null) {
            source.mSelectionChangeListener.onSelectionChanged(count);
        }
    }

    public final void showDownloadingToast(Book book) {
        Toast.makeText(context, "正在下载: " + book.getTitle(), Toast.LENGTH_SHORT).show();
    }

    public void setOnConfigRequestListener(OnConfigRequestListener listener) {
        this.configRequestListener = listener;
    }

    /**
     * 配置变更后显示加载状态并重新加载。
     */
    public void reloadAfterConfigChanged() {
        // Does nothing before the view model exists. The loading panel is shown before the reload
        // so earlier content does not stay visible while it runs.
        if (viewModel == null) {
            return;
        }
        if (navigationView != null) {
            navigationView.showLoading();
        }
        viewModel.reloadAfterConfigChanged();
    }

    /**
     * Picks exactly one panel, in priority order: not logged in, then non-empty sections, then
     * loading, then error, then empty. For example, if the user is logged in, sections are empty,
     * loading is false and the error is "timeout", the error panel shows "timeout".
     */
    public final void updateViewState() {
        Boolean loggedIn = viewModel.getIsLoggedIn().getValue();
        // A null login value counts as not logged in.
        if (!Boolean.TRUE.equals(loggedIn)) {
            navigationView.showConfigRequired();
            return;
        }

        if (viewModel.getNavigationSections().getValue() != null
                && !viewModel.getNavigationSections().getValue().isEmpty()) {
            navigationView.showContent();
            return;
        }

        if (Boolean.TRUE.equals(viewModel.getIsLoading().getValue())) {
            navigationView.showLoading();
        } else {
            String error = viewModel.getLoadError().getValue();
            // A null or empty error string falls through to the empty panel.
            if (error != null && error.length() > 0) {
                navigationView.showError(error);
            } else {
                navigationView.showEmpty();
            }
        }
    }

    /**
     * A null item is ignored. Otherwise the feed activity is started from the source's own
     * context.
     */
    public static void openNavigationItem(OpdsBookSource source, OpdsNavigationItem item) {
        if (item == null) {
            return;
        }
        source.context.startActivity(
                OpdsFeedActivity.createIntent(
                        source.context,
                        item.getTitle(),
                        item.getHref()
                )
        );
    }

    /**
     * 请求进入 OPDS 书源配置的监听器。
     */
    public interface OnConfigRequestListener {
        void onConfigRequested();
    }
}
