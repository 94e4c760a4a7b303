/*
 * Screen that lists the current user's fonts. initView finds the views, wires the adapter to a
 * FontActionHandler, sets the button listeners and builds the download listener. initData gets the
 * FontListViewModel, gives it a repository over the font DAO, observes its font list and error
 * LiveData, and shows the loading layout. initData uses views found in initView, so initView must
 * run first. Every onResume asks the ViewModel to reload, so initData must also have run before
 * the screen resumes.
 */
package com.valmera.evolvereader.ui.mine.fontlist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.repository.FontRepository;
import com.valmera.evolvereader.ui.base.BaseActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import unnamed.DownloadListener;
import unnamed.FontListClickListener;
import unnamed.FontListObserver;
import unnamed.SpeedMenuListener;

public class FontListActivity extends BaseActivity {

    public FontListViewModel viewModel;
    public FontAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout emptyLayout;
    public LinearLayout errorLayout;
    public ProgressBar progressBar;
    public TextView loadingText;
    public TextView errorText;
    public Button retryButton;
    public Button addFontButton;
    /**
     * Created at the end of initView. FontActionHandler passes it to FontManager when a download
     * starts.
     */
    public DownloadListener downloadListener;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_font_list;
    }

    @Override
    public void initView() {
        // 设置标题
        setToolbarTitle("字体管理");

        // 初始化视图
        recyclerView = findViewById(R.id.rv_font_list);
        loadingLayout = findViewById(R.id.ll_loading);
        emptyLayout = findViewById(R.id.ll_empty);
        errorLayout = findViewById(R.id.ll_error);
        progressBar = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.tv_loading_text);
        errorText = findViewById(R.id.tv_error_message);
        retryButton = findViewById(R.id.btn_retry);
        addFontButton = findViewById(R.id.btn_add_font);

        // 设置RecyclerView
        adapter = new FontAdapter();
        // The handler keeps this activity, so it can reach the dialog context and
        // downloadListener.
        adapter.setOnFontActionListener(new FontActionHandler(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // 菜单按钮
        findViewById(R.id.iv_menu).setVisibility(View.VISIBLE);
        // The menu icon and the add-font button share the same listener mode (0). The retry button
        // uses mode 1.
        findViewById(R.id.iv_menu).setOnClickListener(new FontListClickListener(this, 0));

        // 返回按钮
        setBackButtonVisible(true);

        // 重试按钮
        retryButton.setOnClickListener(new FontListClickListener(this, 1));

        // 添加字体按钮
        addFontButton.setOnClickListener(new FontListClickListener(this, 0));

        // 构建下载监听器
        downloadListener = new DownloadListener(this);
    }

    public static final int DEFAULT_POSITION = 0;

    /**
     * Static, so the activity is passed in. Item clicks from menu_font_list go to
     * SpeedMenuListener in mode 0.
     */
    public static void showPopupMenu(FontListActivity context, View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(R.menu.menu_font_list, popup.getMenu());

        popup.setOnMenuItemClickListener(new SpeedMenuListener(context, 0));

        popup.show();
    }

    @Override
    public void initData() {
        // 初始化ViewModel
        viewModel = new ViewModelProvider(this).get(FontListViewModel.class);

        // A new repository is built on every initData. ViewModelProvider can hand back an existing
        // ViewModel, so setRepository replaces whatever repository it held before.
        FontRepository fontRepository = new FontRepository(MainDatabase.getDatabase().fontDao());

        // 设置Repository
        viewModel.setRepository(fontRepository);

        // 观察字体列表
        viewModel.getFonts().observe(this, new FontListObserver(this, 0));

        // 观察错误信息
        viewModel.errorMessage.observe(this, new FontListObserver(this, 1));

        // 设置加载状态
        showLoadingState();
    }

    /**
     * Hides the list, empty and error layouts and shows only the loading layout and spinner. The
     * views must already have been found by initView.
     */
    public final void showLoadingState() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes this screen's own subscriptions. The ViewModel disposes its own set in
        // onCleared.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新数据
        viewModel.loadFonts();
    }
}
