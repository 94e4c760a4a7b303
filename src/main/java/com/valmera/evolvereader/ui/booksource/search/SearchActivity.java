/*
 * Runs the book search screen for one book source. onCreate reads the source from the intent,
 * defaulting to "baidu_net_disk", gets the matching view model through BookSourceSearchRegistry,
 * and closes the screen with a toast when there is none. It then wires toolbar, editor, list and
 * hot-word listeners, observes seven view model streams, and watches global layout changes on the
 * window to track the keyboard. submitSearch sends the trimmed keyword to the view model and sets
 * hasSubmittedSearch, which survives recreation through the saved state.
 */
package com.valmera.evolvereader.ui.booksource.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ActivityBooksourceSearchBinding;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.ActivityBackCallback;
import unnamed.ClickDispatcher;
import unnamed.ConfigurableDelegate;
import unnamed.DelayedAction;
import unnamed.KeyboardLayoutListener;
import unnamed.SearchBookActionListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchObserver;
import unnamed.SearchScrollListener;
import unnamed.SearchSuggestionClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchToolbarClickListener;

public class SearchActivity extends AppCompatActivity {

    public ActivityBooksourceSearchBinding binding;
    /**
     * Assigned only after a view model is found, so it stays null when onCreate finishes early.
     */
    public InputMethodManager inputMethodManager;

    public String bookSource;

    public BookSourceSearchViewModel searchViewModel;

    public ActivityBackCallback backCallback;

    public SearchBookAdapter searchAdapter;
    public LinearLayoutManager layoutManager;

    // 标记是否已经提交搜索（用于区分"输入中"和"搜索完成"）
    public boolean hasSubmittedSearch = false;

    // 标记键盘是否显示
    public boolean keyboardShown = false;

    // 用于键盘显示/隐藏检测的监听器
    public KeyboardLayoutListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用EdgeToEdge模式
        EdgeToEdge.enable(this);

        binding = ActivityBooksourceSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ConfigurableDelegate(11));

        // 获取传入的 bookSource
        bookSource = getIntent().getStringExtra(BookSourceSearchRegistry.EXTRA_BOOK_SOURCE);
        // An empty or missing extra falls back to "baidu_net_disk" before the registry lookup, so
        // a bare intent still finds a view model.
        if (TextUtils.isEmpty(bookSource)) {
            // 默认使用百度网盘书源
            bookSource = "baidu_net_disk";
        }

        // Restored before any listener or observer is created, so all of them start with the flag
        // from the previous instance.
        if (savedInstanceState != null) {
            hasSubmittedSearch = savedInstanceState.getBoolean("has_submitted_search", false);
        }

        // 获取对应书源的 ViewModel
        searchViewModel = BookSourceSearchRegistry.createViewModel(this, bookSource);
        // An unknown source string lands here. Returning right after finish keeps any listener or
        // observer from being registered against a null view model.
        if (searchViewModel == null) {
            Toast.makeText(this, "当前书源暂不支持搜索", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 输入法管理器
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 设置窗口软键盘模式：SOFT_INPUT_ADJUST_RESIZE 会在键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // once the activity is destroyed.
        backCallback = new ActivityBackCallback(this, 2);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        binding.ivBack.setOnClickListener(new ClickDispatcher(11, this));

        binding.etSearch.addTextChangedListener(new SearchTextWatcher(this, 1));

        binding.ivClear.setOnClickListener(new SearchToolbarClickListener(this, 0));

        binding.etSearch.setOnEditorActionListener(new SearchEditorActionListener(this, 1));

        binding.tvClearHistory.setOnClickListener(new SearchToolbarClickListener(this, 1));

        binding.tvSort.setOnClickListener(new SearchToolbarClickListener(this, 2));

        binding.btnRetry.setOnClickListener(new SearchToolbarClickListener(this, 3));

        layoutManager = new LinearLayoutManager(this);
        binding.rvResults.setLayoutManager(layoutManager);
        searchAdapter = new SearchBookAdapter(this, searchViewModel);
        binding.rvResults.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new SearchResultListener(this));

        searchAdapter.setOnDownloadClickListener(new SearchBookActionListener(this));

        searchAdapter.setOnAddToShelfClickListener(new SearchBookActionListener(this));

        binding.rvResults.addOnScrollListener(new SearchScrollListener(this));

        // All seven observers share one class and are told apart by code: 0 for results through 6
        // for download progress, in the order of the streams below.
        searchViewModel.getSearchResults().observe(this, new SearchObserver(this, 0));

        searchViewModel.getIsSearching().observe(this, new SearchObserver(this, 1));

        searchViewModel.getSearchError().observe(this, new SearchObserver(this, 2));

        searchViewModel.getHasMoreSearchResults().observe(this, new SearchObserver(this, 3));

        searchViewModel.getSearchHistory().observe(this, new SearchObserver(this, 4));

        searchViewModel.getDownloadStatusLiveData().observe(this, new SearchObserver(this, 5));

        searchViewModel.getDownloadProgressLiveData().observe(this, new SearchObserver(this, 6));

        String[] hotWords = {"文学", "小说", "历史", "科幻", "推理", "武侠", "悬疑", "传记", "散文", "诗歌"};
        // Existing children are removed so the layout holds exactly the ten hot-word tags added
        // here.
        binding.flexboxHot.removeAllViews();
        for (int i = 0; i < hotWords.length; i++) {
            String hotWord = hotWords[i];
            TextView tag = createTagView(hotWord);
            // Each tag's listener captures its own word, so every tag acts on the word it
            // displays.
            tag.setOnClickListener(new SearchSuggestionClickListener(this, hotWord, 1));
            binding.flexboxHot.addView(tag);
        }

        View rootView = getWindow().getDecorView();
        // Kept in a field so onDestroy can remove this same instance from the decor view's tree
        // observer.
        layoutListener = new KeyboardLayoutListener(this, rootView, 0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Posted to the search field with a 200 ms delay instead of running inside onCreate.
        binding.etSearch.postDelayed(new DelayedAction(2, this), 200);
    }

    public final TextView createTagView(String text) {
        TextView tag = new TextView(this);

        tag.setText(text);
        tag.setTextSize(14);
        tag.setTextColor(getResources().getColor(R.color.primary_text));
        tag.setGravity(android.view.Gravity.CENTER);
        tag.setIncludeFontPadding(false);
        tag.setMaxLines(1);
        tag.setSingleLine(true);
        tag.setEllipsize(TextUtils.TruncateAt.END);

        int horizontalPadding = dpToPx(14);
        int verticalPadding = dpToPx(8);
        // The width cap is the screen width minus 64 dp, never below 96 dp. Example at density 2.0
        // on a 720 px screen: max(192, 720 − 128) = 592 px, and longer words are ellipsized at
        // that width.
        tag.setMaxWidth(Math.max(dpToPx(96), getResources().getDisplayMetrics().widthPixels - dpToPx(64)));
        tag.setMinHeight(dpToPx(32));
        tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tag.setBackgroundResource(R.drawable.bg_booksource_search_tag);

        // 动态创建 FlexboxLayout.LayoutParams 并设置 flexShrink
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, dpToPx(8), dpToPx(8)); // 右边距 + 下边距
        // With shrink set to zero, a tag keeps its measured width instead of being squeezed to fit
        // a crowded line.
        params.setFlexShrink(0f); // 禁止收缩

        tag.setLayoutParams(params);

        return tag;
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;

        // Rounds to the nearest pixel; 14 dp at density 2.75 is 38.5, which rounds to 39.
        return Math.round(dp * density);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // Any exception from these steps is printed and swallowed, so hiding the keyboard cannot
        // abort onDestroy.
        try {
            // 方法1: 使用当前获得焦点的View
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.getWindowToken(),
                        0
                );
            }

            // 方法2: 使用窗口token隐藏
            View decorView = getWindow().getDecorView();
            // Hiding with the decor view's token also covers the case where no view holds focus.
            inputMethodManager.hideSoftInputFromWindow(
                    decorView.getWindowToken(),
                    0
            );

            View contentView = findViewById(android.R.id.content);

            // 方法3: 如果搜索输入框存在,重启其输入连接并清除焦点
            if (binding.etSearch != null) {
                // Restarting input resets the field's connection to the input method before its
                // focus is cleared.
                inputMethodManager.restartInput(binding.etSearch);
                binding.etSearch.clearFocus();
            }

            // 方法4: 将焦点转移到内容视图
            if (contentView != null) {
                // Making the content view focusable lets it take the focus the search field just
                // released.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.requestFocus();
            }

            // 重置状态
            keyboardShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitSearch() {
        // Surrounding spaces are trimmed, so "  sci-fi " searches "sci-fi", and a field of only
        // spaces counts as empty.
        String keyword = binding.etSearch.getText().toString().trim();

        // An empty keyword shows a toast and returns before hasSubmittedSearch or the view model
        // are touched.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }

        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);

        // Set before the search call, so the flag is already true for anything that reacts to
        // searchBooks.
        hasSubmittedSearch = true;

        // 触发搜索
        searchViewModel.searchBooks(keyword);
    }

    /**
     * Leaves the history panel as the only visible one, hiding the result, loading, empty and
     * error panels.
     */
    public final void showSearchHistory() {
        // 显示搜索历史界面
        binding.svHistory.setVisibility(View.VISIBLE);
        binding.llResult.setVisibility(View.GONE);
        binding.flLoading.setVisibility(View.GONE);
        binding.llEmpty.setVisibility(View.GONE);
        binding.llError.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // hideKeyboard runs before the binding is released because it reads binding.etSearch.
        super.onDestroy();

        // 移除键盘监听器
        if (layoutListener != null) {
            // Skipped when onCreate finished early, since the listener is created only after a
            // view model is found.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // 隐藏键盘
        hideKeyboard();

        // 释放binding引用
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key written here must match the one read back in onCreate.
        super.onSaveInstanceState(outState);
        // 保存搜索状态
        outState.putBoolean("has_submitted_search", hasSubmittedSearch);
    }
}
