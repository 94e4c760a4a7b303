/*
 * Runs the book reader screen. onCreate builds the binding, registers themes, creates the TTS
 * controller and wires every menu and ReaderView listener. The activity then serves as
 * ReaderView's page controller and gesture sink, passing page turns, clicks and selections to
 * ReaderViewModel. Most of those forwarding methods return early, or return a neutral value, while
 * readerViewModel is null, and onDestroy sets it to null after saving progress and closing the
 * book. TTS position and reader position are kept in step through two main-looper handlers, the
 * selectionActive and reviseActive flags, and a sync prompt that is recomputed whenever menus,
 * panels or selection change. In-book search is paged: submitSearch resets state and bumps
 * searchRequestId, then runPendingSearch asks the view model for up to 50 hits from a stored
 * chapter and offset.
 */
package com.valmera.evolvereader.ui.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmera.core.NavPoint;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.databinding.ActivityReaderBinding;
import com.valmera.evolvereader.databinding.DialogReaderSearchBinding;
import com.valmera.evolvereader.databinding.DialogTtsSpeakerListBinding;
import com.valmera.evolvereader.manager.CustomMarkManager;
import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.repository.BookMarkRepository;
import com.valmera.evolvereader.repository.BookshelfRepository;
import com.valmera.evolvereader.repository.CustomMarkRepository;
import com.valmera.evolvereader.repository.FontRepository;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.TtsModelConfig;
import com.valmera.evolvereader.tts.TtsSpeaker;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.bookmark.BookMarkViewModel;
import com.valmera.evolvereader.ui.reader.bookmark.BookMarkViewModelFactory;
import com.valmera.evolvereader.ui.reader.catalog.CatalogDialog;
import com.valmera.evolvereader.ui.reader.note.CustomMarkViewModel;
import com.valmera.evolvereader.ui.reader.note.CustomMarkViewModelFactory;
import com.valmera.evolvereader.ui.reader.note.NoteListDialog;
import com.valmera.evolvereader.ui.reader.page.IPageController;
import com.valmera.evolvereader.ui.reader.search.ReaderSearchResultAdapter;
import com.valmera.evolvereader.ui.reader.theme.BlueTheme;
import com.valmera.evolvereader.ui.reader.theme.GreenTheme;
import com.valmera.evolvereader.ui.reader.theme.ParchmentTheme;
import com.valmera.evolvereader.ui.reader.theme.ThemeManager;
import com.valmera.evolvereader.ui.reader.theme.WhiteTheme;
import com.valmera.evolvereader.ui.reader.theme.YellowTheme;
import com.valmera.evolvereader.ui.reader.tts.TtsSpeakerAdapter;
import com.valmera.evolvereader.utils.ActivityExtensions;
import com.valmera.evolvereader.utils.OptionMenuUtil;
import com.valmera.evolvereader.utils.ReaderMenuUtils;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;
import com.valmera.evolvereader.utils.StatusBarUtil;
import com.valmera.evolvereader.utils.ToastHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.ReaderClickListener;
import unnamed.SearchSheetCallback;
import unnamed.ReaderCallbacks;
import unnamed.SearchResultCallback;
import unnamed.ExternalUrlCallback;
import unnamed.ReaderOptionMenuListener;
import unnamed.ReaderIdleHandler;
import unnamed.BookMarkStatusListener;
import unnamed.ReaderLayoutListener;
import unnamed.MenuStatusListener;
import unnamed.NoteMenuHandler;
import unnamed.BookMarkHandler;
import unnamed.ReaderResizeRunnable;
import unnamed.CatalogNavPointListener;
import unnamed.ReaderSeekBarListener;
import unnamed.LogErrorConsumer;
import unnamed.ReaderMenuOutListener;
import unnamed.ReaderBackCallback;
import unnamed.ReaderMenuOptionListener;
import unnamed.DecorTouchListener;
import unnamed.FontSizeListener;
import unnamed.FontItemClickListener;
import unnamed.ReaderSwitchListener;
import unnamed.SlideExitChangeListener;
import unnamed.ReaderObserver;
import unnamed.DeleteSuccessObserver;
import unnamed.ReaderDismissListener;
import unnamed.ReaderTtsListener;
import unnamed.ReaderLiveDataObserver;
import unnamed.ReaderTtsListener2;
import unnamed.TtsSegmentRunnable;
import unnamed.ReaderRepaintAction;
import unnamed.SearchEditorActionListener;
import unnamed.SearchResultClickListener;
import unnamed.ApiCompat;
import unnamed.SearchCancelListener;
import unnamed.SearchResultScrollListener;

/**
 * ReaderView calls back into the activity through the four interfaces it implements, which are
 * registered in onCreate, so page navigation and gestures all pass through here.
 */
public class ReaderActivity extends AppCompatActivity implements MenuStatusListener, BookMarkStatusListener,
        IPageController, IGestureListener {
    /**
     * The current Book is written under this key in onSaveInstanceState and read back under it in
     * onCreate when a saved state exists.
     */
    public static final String BOOK_KEY = "book";
    public static final String CHAPTER_ID_KEY = "chapter_id";
    public static final String OFFSET_KEY = "offset";
    public static final float[] SPEED_OPTIONS = {0.7f, 0.8f, 1.0f, 1.2f, 1.5f, 2.0f};

    /**
     * Emptied at the end of onDestroy; CompositeDisposable.clear disposes its members but, unlike
     * dispose, leaves the container usable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ActivityReaderBinding binding;
    public ReaderViewModel readerViewModel;
    public BookMarkViewModel bookMarkViewModel;
    public CustomMarkViewModel customMarkViewModel;
    public BookMarkRepository bookMarkRepository;
    public CustomMarkRepository customMarkRepository;

    /**
     * Used only for the scroll-progress task, so cancelling it never touches the TTS tasks queued
     * on ttsHandler.
     */
    public final Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries the TTS sync, seek-reset and refresh tasks, plus work that background threads
     * re-post here because it reads or changes views.
     */
    public final Handler ttsHandler = new Handler(Looper.getMainLooper());

    public BookshelfRepository bookshelfRepository;
    public Book book;
    /**
     * Running total of positive scroll deltas in pixels; it resets to zero once it reaches one
     * reader height and after every page turn.
     */
    public int scrollDistance = 0;

    /**
     * Uptime in milliseconds that the next progress task should not run before; each scrolled
     * screen pushes it 800 ms further forward.
     */
    public long nextProgressTime = 0;

    public String lastSearchText = "";
    /**
     * Hits shown in the search panel; their count drives the panel text and the floating bubble,
     * and they are cleared when a new search is submitted.
     */
    public final ArrayList searchResults = new ArrayList<>();
    public final HashSet searchResultIds = new HashSet<>();
    public String searchKeyword = "";
    /**
     * Incremented for each new search and in onDestroy; runPendingSearch captures the current
     * value and hands it to the SearchResultCallback together with the start position.
     */
    public int searchRequestId = 0;
    /**
     * True while a page of results is being requested, which blocks runPendingSearch from sending
     * an overlapping request.
     */
    public boolean searchLoading = false;
    /**
     * Set by submitSearch and cleared when no view model is available; runPendingSearch only
     * fetches while it is set.
     */
    public boolean searchActive = false;
    // 分页基于的起始章节
    public int searchStartChapter = 0;
    // 起始文本偏移
    public int searchStartOffset = 0;
    public BottomSheetDialog searchDialog;
    public DialogReaderSearchBinding searchBinding;
    public ReaderSearchResultAdapter searchResultAdapter;
    public final ArrayList<TtsSpeaker> ttsSpeakers = new ArrayList<>();
    public ReaderTtsController ttsController;
    public boolean ttsSyncPending = false;
    /**
     * Raised only while a scroll or seek is driven by TTS, so onReaderScrollForProgress does not
     * report that movement to the controller as a user move.
     */
    public boolean ttsScrolling = false;
    /**
     * Raised during a TTS seek; it is lowered at once if the seek falls back to following,
     * otherwise left for ttsSeekResetTask, which is posted 1000 ms later.
     */
    public boolean ttsSeeking = false;
    public BottomSheetDialog ttsSpeakerDialog;
    public DialogTtsSpeakerListBinding ttsSpeakerBinding;
    public TtsSpeakerAdapter ttsSpeakerAdapter;
    /**
     * Volatile because isInteractionBusy may run off the main thread, and the setters post their
     * follow-up work to ttsHandler when called from another thread.
     */
    public volatile boolean selectionActive = false;
    public volatile boolean reviseActive = false;
    public boolean stateRestored = false;
    public NoteListDialog noteListDialog;
    public CatalogDialog catalogDialog;

    /**
     * Each of these is kept as a single instance so removeCallbacks can cancel a pending post by
     * identity before it is posted again.
     */
    public final ReaderResizeRunnable scrollProgressTask = new ReaderResizeRunnable(this, 0);
    public final ReaderResizeRunnable ttsSyncTask = new ReaderResizeRunnable(this, 1);
    public final ReaderResizeRunnable ttsSeekResetTask = new ReaderResizeRunnable(this, 2);
    public final ReaderResizeRunnable ttsRefreshTask = new ReaderResizeRunnable(this, 5);
    public final ReaderResizeRunnable configChangeTask = new ReaderResizeRunnable(this, 7);
    public CustomMarkManager customMarkManager;
    public FontRepository fontRepository;
    public FontManager fontManager;
    /**
     * A new lock is created and acquired on every onResume and released in onPause when it is
     * still held.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Created and registered only on API 33 and above, and unregistered in onDestroy under the
     * same version check.
     */
    public ReaderBackCallback backInvokedCallback;
    /**
     * The bookshelf query for the current book; onOperationAreaClick replaces it and first removes
     * this activity's observers from the old one, so only one query is observed.
     */
    private LiveData bookShelfLiveData;

    /**
     * Turns with codes TAG_TTS_SYNC to TAG_TTS_SEEK count as automatic. Any other code, while TTS
     * is active, tells the controller the user moved the reader.
     */
    public static boolean isAutoPageTurnCode(int pageTurnCode) {
        // Each code is matched by equality, so exactly these six tag values are treated as
        // automatic, whatever their numeric order.
        return pageTurnCode == ReaderTagManager.TAG_TTS_SYNC
                || pageTurnCode == ReaderTagManager.TAG_TTS_FOLLOW
                || pageTurnCode == ReaderTagManager.TAG_TTS_HIGHLIGHT
                || pageTurnCode == ReaderTagManager.TAG_TTS_PAGE
                || pageTurnCode == ReaderTagManager.TAG_TTS_CATALOG_NAVPOINT
                || pageTurnCode == ReaderTagManager.TAG_TTS_SEEK;
    }

    /**
     * Only dialogs that exist and are showing get the new mode; the search and speaker panels are
     * passed it too, and each of those returns early when its binding is null.
     */
    public static void applyNightModeToDialogs(ReaderActivity activity, boolean isNightMode) {
        if (activity.catalogDialog != null && activity.catalogDialog.isShowing()) {
            activity.catalogDialog.setNightMode(isNightMode);
        }
        if (activity.noteListDialog != null && activity.noteListDialog.isShowing()) {
            activity.noteListDialog.setNightMode(isNightMode);
        }
        if (activity.binding != null && activity.binding.readerTtsPanel != null) {
            activity.binding.readerTtsPanel.applyNightMode(isNightMode);
        }
        activity.applySearchPanelNightMode(isNightMode);
        activity.applySpeakerPanelNightMode(isNightMode);
    }

    /**
     * Builds an unsaved mark from the selection: the book id and uid come from activity.book,
     * which must be non-null, and the chapter, offsets, user text and selected text come from
     * selectionInfo.
     */
    public static CustomMark createCustomMark(ReaderActivity activity, SelectionInfo selectionInfo, int type, int strokeStyleId, int strokeColorId) {
        // 将菜单 ID 转换为描边样式和颜色常量
        int strokeStyle = OptionMenuUtil.convertStrokeStyleFromMenu(strokeStyleId);
        int strokeColor = OptionMenuUtil.convertStrokeColorFromMenu(activity.getApplicationContext(), strokeColorId);
        CustomMark customMark = new CustomMark();
        customMark.setBookId(activity.book.getId());
        customMark.setUid(activity.book.getUid());
        customMark.setType(type);
        customMark.setUserContent(selectionInfo.getUserContent());
        customMark.setChapterId(selectionInfo.getChapterId());
        customMark.setChapterName(selectionInfo.getChapterName());
        customMark.setStartOffset(selectionInfo.getStartOffset());
        customMark.setEndOffset(selectionInfo.getEndOffset());
        customMark.setMarkContent(selectionInfo.getText());
        customMark.setStrokeStyle(strokeStyle);
        customMark.setColor(strokeColor);
        // The same converted colour is stored for both day and night display.
        customMark.setNightColor(strokeColor);
        // 创建和更新时间
        Date now = new Date();
        customMark.setCreateTime(now);
        customMark.setUpdateTime(now);
        return customMark;
    }

    /**
     * Moves the reader to the segment now being read, trying a one-screen scroll in scroll mode
     * before falling back to the view model's jump.
     */
    public static void syncReaderToTtsSegment(ReaderActivity activity, TtsTextSegment segment) {
        // The checks below read view state, so a call from another thread is re-posted to
        // ttsHandler as a TtsSegmentRunnable built with code 0.
        if (!isOnMainThread()) {
            activity.ttsHandler.post(new TtsSegmentRunnable(activity, segment, 0));
            return;
        }
        // Nothing moves while a selection or revision is active, so the page never shifts under a
        // text selection.
        if (activity.readerViewModel == null || segment == null || activity.isInteractionBusy()) {
            return;
        }
        if (activity.isTtsSegmentVisible(segment)) {
            return;
        }
        // In the paged modes the view model handles following directly.
        if (!activity.isScrollModeForTts()) {
            activity.readerViewModel.followReaderToTtsSegment(segment);
            return;
        }
        // In scroll mode, when the segment lies at or below the bottom of the current screen, the
        // code first tries a one-screen forward scroll tagged TAG_TTS_FOLLOW, a code
        // isAutoPageTurnCode treats as automatic.
        boolean keepHighlight = activity.binding.readerView.isViewOffsetAtOrBelowCurrentScreenBottom(
                segment.getChapterId(), segment.getViewOffsetToChapterStart());
        if (keepHighlight) {
            boolean scrolled = false;
            if (isOnMainThread() && activity.binding != null && activity.binding.readerView != null) {
                // The finally block lowers ttsScrolling even if the scroll throws, so later user
                // scrolls are still reported to the controller.
                activity.ttsScrolling = true;
                try {
                    scrolled = activity.binding.readerView.scrollNextScreenForTts(ReaderTagManager.TAG_TTS_FOLLOW);
                } finally {
                    activity.ttsScrolling = false;
                }
            }
            // After a successful scroll, the code jumps only if the segment is still off screen by
            // both checks, then refreshes the prompt and returns without reaching the fallback.
            if (scrolled) {
                if (!activity.isTtsSegmentVisible(segment)
                        && !activity.binding.readerView.isViewOffsetVisibleInCurrentScreen(segment.getChapterId(),
                        segment.getViewOffsetToChapterStart())) {
                    activity.readerViewModel.followReaderToTtsSegment(segment);
                }
                activity.refreshTtsSyncPrompt();
                return;
            }
        }
        // Reached when the segment is above the screen or the scroll did nothing; the code jumps
        // only if neither visibility check finds the segment.
        if (!activity.isTtsSegmentVisible(segment)
                && !activity.binding.readerView.isViewOffsetVisibleInCurrentScreen(segment.getChapterId(),
                segment.getViewOffsetToChapterStart())) {
            activity.readerViewModel.followReaderToTtsSegment(segment);
        }
    }

    /**
     * Jumps the reader to the segment's string position and, when that works, holds the TTS flags
     * raised for a short window so the resulting scroll events are not taken as user moves.
     */
    public static void seekReaderToTtsSegment(ReaderActivity activity, TtsTextSegment segment) {
        ReaderResizeRunnable resetTask = activity.ttsSeekResetTask;
        Handler handler = activity.ttsHandler;
        // Re-posted to the main thread as a TtsSegmentRunnable built with code 1.
        if (!isOnMainThread()) {
            handler.post(new TtsSegmentRunnable(activity, segment, 1));
            return;
        }
        if (activity.readerViewModel == null || segment == null) {
            return;
        }
        // Both flags go up before the jump, because the jump itself can produce scroll callbacks.
        activity.ttsSeeking = true;
        activity.ttsScrolling = true;
        boolean keepHighlight = activity.readerViewModel.gotoTtsSegmentStringPosition(segment, ReaderTagManager.TAG_TTS_FOLLOW);
        // When gotoTtsSegmentStringPosition returns true, any pending reset is removed before
        // reposting, so repeated seeks extend the 1000 ms window instead of queuing several
        // resets.
        if (keepHighlight) {
            handler.removeCallbacks(resetTask);
            handler.postDelayed(resetTask, 1000L);
            activity.setTtsSyncPromptVisible(false);
            return;
        }
        // When the string-position jump returns false, the pending reset is cancelled, both flags
        // drop at once and the view model follows the segment instead.
        handler.removeCallbacks(resetTask);
        activity.ttsSeeking = false;
        activity.ttsScrolling = false;
        activity.readerViewModel.followReaderToTtsSegment(segment);
    }

    /**
     * Stores the converted style and colour in UserSettings, using the same menu-id conversions as
     * createCustomMark.
     */
    public static void saveStrokeSettings(ReaderActivity activity, int strokeStyleId, int strokeColorId) {
        int strokeStyle = OptionMenuUtil.convertStrokeStyleFromMenu(strokeStyleId);
        int strokeColor = OptionMenuUtil.convertStrokeColorFromMenu(activity.getApplicationContext(), strokeColorId);
        UserSettings.getInstance().setStrokeStyle(strokeStyle);
        UserSettings.getInstance().setStrokeColor(strokeColor);
    }

    /**
     * Reuses the open search sheet when there is one; otherwise it builds a fresh binding, adapter
     * and dialog, restores the last keyword, and opens the sheet fully expanded.
     */
    public static void showSearchDialog(ReaderActivity activity, boolean focusInput) {
        if (activity.searchDialog != null && activity.searchDialog.isShowing()) {
            activity.applySearchPanelNightMode(UserSettings.getInstance().getNightMode() == 1);
            activity.refreshSearchPanel();
            // An already open sheet is only recoloured and refreshed; when focus is wanted, the
            // keyword field takes focus and a ReaderResizeRunnable built with code 8 runs 180 ms
            // later.
            if (focusInput && activity.searchBinding != null && activity.searchBinding != null) {
                activity.searchBinding.etSearchKeyword.requestFocus();
                activity.searchBinding.etSearchKeyword.postDelayed(
                        new ReaderResizeRunnable(activity, 8), 180L);
            }
            return;
        }
        activity.searchBinding = DialogReaderSearchBinding.inflate(activity.getLayoutInflater());
        activity.searchDialog = new BottomSheetDialog(activity);
        activity.searchDialog.setContentView(activity.searchBinding.getRoot());
        activity.searchDialog.setCanceledOnTouchOutside(true);
        activity.searchResultAdapter = new ReaderSearchResultAdapter();
        activity.searchResultAdapter.setOnSearchResultClickListener(new SearchResultClickListener(activity));
        activity.searchBinding.rvSearchResults.setLayoutManager(new LinearLayoutManager(activity));
        activity.searchBinding.rvSearchResults.setAdapter(activity.searchResultAdapter);
        activity.searchBinding.rvSearchResults.addOnScrollListener(new SearchResultScrollListener(activity));
        activity.searchBinding.tvSearchCancel.setOnClickListener(new ReaderClickListener(activity, 13));
        activity.searchBinding.btnSearchSubmit.setOnClickListener(new ReaderClickListener(activity, 14));
        activity.searchBinding.etSearchKeyword.setOnEditorActionListener(new SearchEditorActionListener(activity, 2));
        // Restores the previous keyword with the cursor placed at its end.
        if (!TextUtils.isEmpty(activity.searchKeyword)) {
            activity.searchBinding.etSearchKeyword.setText(activity.searchKeyword);
            activity.searchBinding.etSearchKeyword.setSelection(activity.searchBinding.etSearchKeyword.getText().length());
        }
        activity.applySearchPanelNightMode(UserSettings.getInstance().getNightMode() == 1);
        activity.refreshSearchPanel();
        activity.searchDialog.setOnDismissListener(new ReaderDismissListener(activity, 1));
        activity.searchDialog.setOnCancelListener(new SearchCancelListener(activity));
        activity.searchDialog.show();
        if (activity.searchDialog != null) {
            if (activity.searchDialog.getWindow() != null) {
                // With ADJUST_RESIZE the dialog window shrinks when the keyboard opens, rather
                // than being covered by it.
                activity.searchDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            FrameLayout sheet = activity.searchDialog.findViewById(
                    com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                // The sheet is fixed at 78% of the screen height; for example, 2400 px gives (int)
                // 1872.0 = 1872 px.
                int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                int sheetHeight = (int) (screenHeight * 0.78f);
                sheet.getLayoutParams().height = sheetHeight;
                sheet.requestLayout();
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                // With skipCollapsed set and the state forced to EXPANDED, the sheet opens
                // straight to full height and skips the collapsed state when hidden.
                behavior.setSkipCollapsed(true);
                behavior.addBottomSheetCallback(new SearchSheetCallback(activity));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                View touchOutside = activity.searchDialog.findViewById(
                        com.google.android.material.R.id.touch_outside);
                if (touchOutside != null) {
                    // Replaces the sheet's own outside-tap handler with ReaderClickListener code
                    // 15.
                    touchOutside.setOnClickListener(new ReaderClickListener(activity, 15));
                }
            }
        }
        // Same delayed focus step as the reuse path, applied after the new sheet is shown.
        if (focusInput && activity.searchBinding != null) {
            activity.searchBinding.etSearchKeyword.requestFocus();
            activity.searchBinding.etSearchKeyword.postDelayed(
                    new ReaderResizeRunnable(activity, 8), 180L);
        }
    }

    /**
     * Shows a catalog entry's title and its share of the catalog as a percentage in the menu.
     */
    public static void updateReadInfoForNavPoint(ReaderActivity activity, int playOrder) {
        if (activity.readerViewModel != null && activity.binding != null && activity.binding.readerMenu != null) {
            NavPoint[] navPoints = activity.readerViewModel.getNavPoints();
            if (navPoints == null || navPoints.length == 0) return;
            // The percentage uses playOrder clamped to 0 through length, while the title index is
            // clamped to 0 through length minus 1. With 10 entries, playOrder 3 gives entry 3 and
            // 30%, 12 gives entry 9 and 100%, and -2 gives entry 0 and 0%.
            int safeOrder = Math.max(0, Math.min(playOrder, navPoints.length));
            int index = Math.max(0, Math.min(safeOrder, navPoints.length - 1));
            NavPoint point = navPoints[index];
            String title = point == null ? "" : point.getText();
            int progress = Math.round(safeOrder * 100f / navPoints.length);
            activity.binding.readerMenu.setReadInfo(title, progress + "%");
        }
    }
    public static boolean isOnMainThread() {
        // A thread with no Looper gets null from myLooper, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before every listener below, all of
        // which reach views through it.
        binding = ActivityReaderBinding.inflate(getLayoutInflater());
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(binding.getRoot());
        ActivityExtensions.fixActivityStatusBarBlackBacgroud(getWindow());
        applyStatusBar(false);
        // Each repository and manager wraps a DAO from the shared MainDatabase instance.
        customMarkManager = new CustomMarkManager(MainDatabase.getDatabase().customMarkDao());
        fontRepository = new FontRepository(MainDatabase.getDatabase().fontDao());
        bookshelfRepository = new BookshelfRepository(
                MainDatabase.getDatabase().bookShelfDao());
        fontManager = FontManager.getInstance();

        // On API 33 and above, back is handled by this registered callback, which is why
        // onBackPressed returns early on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback = new ReaderBackCallback(this);
            ApiCompat.registerBackCallback(getOnBackInvokedDispatcher(), backInvokedCallback);
        }

        // Lets the window draw the system bar backgrounds, so the colour applyStatusBar sets is
        // actually painted.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setOnTouchListener(new DecorTouchListener());

        // A restored Book replaces the field only when the bundle holds one; on a fresh start the
        // field keeps whatever value it already had.
        if (savedInstanceState != null) {
            Book restoredBook = (Book) savedInstanceState.getSerializable(BOOK_KEY);
            if (restoredBook != null) {
                book = restoredBook;
            }
        }


        // Initialize Repository and ViewModel
        ReaderView readerView = binding.readerView;
        // The view models come from ViewModelProvider with their factories, so the factories only
        // matter when the provider first creates an instance for this activity.
        bookMarkRepository = new BookMarkRepository(MainDatabase.getDatabase().bookMarkDao());
        BookMarkViewModelFactory bookMarkViewModelFactory = new BookMarkViewModelFactory(bookMarkRepository);
        bookMarkViewModel = new ViewModelProvider(this,bookMarkViewModelFactory).get(BookMarkViewModel.class);
        customMarkRepository = new CustomMarkRepository(MainDatabase.getDatabase().customMarkDao());
        CustomMarkViewModelFactory customMarkViewModelFactory = new CustomMarkViewModelFactory(customMarkRepository);
        customMarkViewModel = new ViewModelProvider(this,customMarkViewModelFactory).get(CustomMarkViewModel.class);

        // ReaderView reports bookmark changes and page requests to this activity through these two
        // registrations.
        readerView.setBookMarkStatusChange(this);
        readerView.setPageController(this);

        // 加载主题
        WhiteTheme whiteTheme = new WhiteTheme();
        GreenTheme greenTheme = new GreenTheme();
        YellowTheme yellowTheme = new YellowTheme();
        BlueTheme blueTheme = new BlueTheme();
        ParchmentTheme parchmentTheme = new ParchmentTheme();        //注册
        // All five themes are added to the ThemeManager singleton on every onCreate before the
        // stored theme name is selected.
        ThemeManager.getInstance().addTheme(whiteTheme);
        ThemeManager.getInstance().addTheme(greenTheme);
        ThemeManager.getInstance().addTheme(yellowTheme);
        ThemeManager.getInstance().addTheme(blueTheme);
        ThemeManager.getInstance().addTheme(parchmentTheme);
        String theme = UserSettings.getInstance().getTheme();
        ThemeManager.getInstance().setThemeByName(theme);
        // The menu receives the same stored theme, converted to its enum form.
        int menuThemeId = ReaderMenuUtils.themeNameToThemeEnum(theme);
        binding.readerMenu.setTheme(menuThemeId);
        // 设置翻页动画
        int pageMode = UserSettings.getInstance().getPageTurnWay();
        readerView.setPageAnimation(pageMode);

        // The global layout listener is never removed in this file, so it stays attached for the
        // view's life.
        readerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ReaderLayoutListener(this, readerView, this));
        readerView.setViewUpdateListener(new ReaderSeekBarListener(this, this));
        readerView.setSizeChangedListener(new ReaderCallbacks(this, 7));
        readerView.setMenuStatusListener(this);
        readerView.setGestureListener(this);
        readerView.setSelectionOperationListener(new ReaderSelectionForwarder(this));
        // The controller is created before the speaker list is checked, because the chosen speaker
        // id and speed are pushed into it right after.
        ttsController = new ReaderTtsController(this, new ReaderTtsNavigator(this));
        // The list is emptied, then filled again from the model defaults or a single fallback
        // speaker, by ensureDefaultSpeakers.
        ttsSpeakers.clear();
        ensureDefaultSpeakers();
        int ttsSpeakerId = UserSettings.getInstance().getTtsSpeakerId();
        ensureDefaultSpeakers();
        // A stored speaker id missing from the list is replaced by the first speaker's id, or 6
        // when the list is empty, and the corrected id is saved. For example, a stored 42 that
        // matches no speaker becomes the first speaker's id.
        if (indexOfSpeaker(ttsSpeakerId) < 0) {
            ttsSpeakerId = ttsSpeakers.isEmpty() ? 6 : ttsSpeakers.get(0).getId();
        }
        if (ttsSpeakerId != UserSettings.getInstance().getTtsSpeakerId()) {
            UserSettings.getInstance().setTtsSpeakerId(ttsSpeakerId);
        }
        ttsController.setSpeed(UserSettings.getInstance().getTtsSpeed());
        ttsController.setSpeakerId(ttsSpeakerId);
        // The panel listener carries user actions to the controller, and the controller listener
        // reports TTS events back to the activity.
        binding.readerTtsPanel.setListener(new ReaderTtsListener(this));
        ttsController.setListener(new ReaderTtsListener2(this));
        binding.readerTtsPanel.applyNightMode(UserSettings.getInstance().getNightMode() == 1);
        binding.readerTtsPanel.setSpeed(ttsController.getSpeed());
        binding.readerTtsPanel.setSpeakerName(getSpeakerNameById(ttsController.getSpeakerId()));
        // These listeners are all ReaderClickListener instances, told apart by their integer code;
        // codes 9, 10 and 0 are bound here.
        binding.btnTtsReturnProgress.setOnClickListener(new ReaderClickListener(this, 9));
        binding.btnTtsStartCurrent.setOnClickListener(new ReaderClickListener(this, 10));
        binding.tvReaderSearchBubble.setOnClickListener(new ReaderClickListener(this, 0));

        readerView.setOpenExternalUrlCallback(new ExternalUrlCallback(this));
        // Selection, custom-mark matching and option-menu config are supplied by ReaderCallbacks
        // codes 0, 1 and 2.
        readerView.setGetSelectionCallback(new ReaderCallbacks(this, 0));
        readerView.setOptionMenuListener(new ReaderOptionMenuListener(this, readerView));
        readerView.setNoteMenuListener(new NoteMenuHandler(this, readerView));
        readerView.setMatchCustomMarkCallback(new ReaderCallbacks(this, 1));
        readerView.setOptionMenuConfigCallback(new ReaderCallbacks(this, 2));


        // The font menu starts with the system font alone, and the same font is marked as selected
        // further down.
        ArrayList<Font> fList = new ArrayList<>();
        fList.add(fontManager.getSystemFont());
        binding.readerMenu.setFontList(fList);
        // 设置目录点击以及书签打开事件
        binding.readerMenu.setCatalogStatusListener(new ReaderCallbacks(this, 3));
        // 设置笔记打开事件
        binding.readerMenu.setNoteStatusListener(new ReaderCallbacks(this, 4));
        // 上一章节，下一章节
        binding.readerMenu.setPreChapterOnClickListener(new ReaderClickListener(this, 1));
        binding.readerMenu.setNextChapterOnClickListener(new ReaderClickListener(this, 2));
        // 设置进度条拖动事件
        binding.readerMenu.setOnSeekBarChangeListener(new ReaderSeekBarListener(this, this));
        binding.readerMenu.setMenuOutListener(new ReaderMenuOutListener(this));
        binding.readerMenu.setBackOnClick(new ReaderClickListener(this, 3));
        binding.readerMenu.setPageTurnWay(UserSettings.getInstance().getPageTurnWay());
        binding.readerMenu.setPageTurnWayOnClickedListener(new ReaderMenuOptionListener(this, readerView, 0));
        binding.readerMenu.setFontProgress(UserSettings.getInstance().getFontSize());
        binding.readerMenu.setFontProgressChangeListener(new FontSizeListener(this));
        int lineSpacing = ReaderMenuUtils.lineSpaceValueToEnum(UserSettings.getInstance().getLineHeight());
        binding.readerMenu.setLineSpacing(lineSpacing);
        binding.readerMenu.setLineSpaceOnClickedListener(new ReaderCallbacks(this, 5));
        binding.readerMenu.setThemeOnClickedListener(new ReaderMenuOptionListener(this, readerView, 1));

        int nightMode = UserSettings.getInstance().getNightMode();
        // Night mode is stored as an int, with 1 meaning on; only that value switches the theme
        // manager and the reader view into night mode here.
        if (nightMode == 1) {
            ThemeManager.getInstance().setIsNightMode(true);
            readerView.setIsNightMode(true);
        }
        binding.readerMenu.setNightMode(nightMode);
        binding.readerMenu.setNightModeOnClickedListener(new ReaderMenuOptionListener(this, readerView, 2));

        binding.readerMenu.setOnFontItemClickListener(new FontItemClickListener(this));
        Font defaultFont = fontManager.getSystemFont();
        binding.readerMenu.setSelectedFont(defaultFont.getMd5(), defaultFont.getTitle());
        binding.readerMenu.setIsSingleMode(UserSettings.getInstance().getSingleMode()); // 从用户设置中读取
        binding.readerMenu.setIsSlideExit(UserSettings.getInstance().getSlideExit());
        binding.readerMenu.setIsFirstLineIndent(UserSettings.getInstance().getFirstLineIndent());
        // The single-mode switch acts on readerView directly, and the first-line-indent switch
        // acts through this activity.
        binding.readerMenu.setSingleModeOnCheckedChangeListener(new ReaderSwitchListener(readerView, 0));
        binding.readerMenu.setSlideExitOnCheckedChangeListener(new SlideExitChangeListener());
        binding.readerMenu.setFirstLineIndentOnCheckedChangeListener(new ReaderSwitchListener(this, 1));
        binding.readerMenu.setSearchOnClickListener(new ReaderClickListener(this, 4));
        binding.readerMenu.setTtsOnClickListener(new ReaderClickListener(this, 5));
        binding.readerMenu.setTtsCloseOnClickListener(new ReaderClickListener(this, 6));
        binding.readerMenu.setAddBookmarkOnClickListener(new ReaderClickListener(this, 7));
        binding.readerMenu.setAddBookShelfListener(new ReaderClickListener(this, 8));

        // 观察
        customMarkViewModel.getMarkItems().observe(this, new ReaderObserver(this, 0));
        // These observers are bound to this activity's lifecycle, so they stop receiving updates
        // when it is destroyed.
        customMarkViewModel.getLoading().observe(this, new ReaderObserver(this, 1));
        customMarkViewModel.getError().observe(this, new ReaderObserver(this, 2));
        customMarkViewModel.getDeleteSuccess().observe(this, new DeleteSuccessObserver());
    }

    /**
     * Reads the current offset from the reader view so the menu info matches what is on screen.
     */
    public final void updateReadInfoFromView() {
        if (binding != null && binding.readerView != null) {
            updateReadInfo(binding.readerView.getViewOffset());
        }
    }

    /**
     * Invalid progress is ignored: null, an empty chapter id or a negative offset leaves the menu
     * unchanged.
     */
    public final void updateReadInfo(ProgressViewData progress) {
        if (readerViewModel == null || binding == null || binding.readerMenu == null
                || progress == null || TextUtils.isEmpty(progress.getChapterId())
                || progress.getViewOffsetToChapterStart() < 0) {
            return;
        }
        String title = readerViewModel.getChapterTitle(progress.getChapterId(),
                progress.getViewOffsetToChapterStart());
        // When the offset has no chapter title, the current catalog entry's text is used instead.
        if (TextUtils.isEmpty(title)) {
            NavPoint point = readerViewModel.getCurrentNavPoint();
            if (point != null) {
                title = point.getText();
            }
        }
        // The percentage comes from the view model's catalog-based progress for this offset.
        int progressValue = readerViewModel.getCatalogReadingProgressPercent(progress);
        binding.readerMenu.setReadInfo(title, progressValue + "%");
    }

    public final void updateTtsCloseVisibility() {
        if (binding != null && binding.readerMenu != null) {
            // The close button is shown only while a controller exists and reports itself active.
            binding.readerMenu.setTtsCloseVisible(ttsController != null && ttsController.isActive());
        }
    }

    public final void updateSearchBubble() {
        if (binding == null || binding.tvReaderSearchBubble == null) {
            return;
        }
        int resultSize = searchResults.size();
        // The bubble stays hidden while a page is loading or there are no hits; otherwise its text
        // depends on whether searchActive is set.
        if (searchLoading || resultSize <= 0) {
            binding.tvReaderSearchBubble.setVisibility(View.GONE);
            return;
        }
        String text;
        if (searchActive) {
            text = "本书已找到" + resultSize + "个搜索结果";
        } else {
            text = "本书共有" + resultSize + "个搜索结果";
        }
        binding.tvReaderSearchBubble.setText(text);
        binding.tvReaderSearchBubble.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("CheckResult")
    public void bookMarkAdd(BookMark mark) {
        if (mark == null) {
            return;
        }
        mark.setBookId(book.getId());
        mark.setUid(book.getUid());
        mark.setCreateTime(new Date());
        // The book id, uid and time are stamped on the mark before saving, so book must already be set.
        // The write runs on the IO scheduler and the repaint runs on the main thread.
        bookMarkRepository.addBookMark(mark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReaderRepaintAction(this, 1), new LogErrorConsumer(3));
    }

    @Override
    @SuppressLint("CheckResult")
    public void bookMarkRemove(BookMark mark) {
        if (mark == null) {
            return;
        }
        mark.setBookId(book.getId());
        mark.setUid(book.getUid());
        bookMarkRepository.deleteBookMark(mark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReaderRepaintAction(this, 0), new LogErrorConsumer(3));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only volume keys are considered; every other key goes straight to the default dispatch.
        if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // 仅在阅读界面没有菜单、面板或弹窗时用音量键翻页
            boolean canHandle = false;
            if (binding != null && binding.readerView != null && readerViewModel != null
                    && (ttsController == null || !ttsController.isActive())
                    && (binding.readerMenu == null || binding.readerMenu.getVisibility() != View.VISIBLE)
                    && (binding.readerTtsPanel == null || binding.readerTtsPanel.getVisibility() != View.VISIBLE)
                    && (catalogDialog == null || !catalogDialog.isShowing())
                    && (noteListDialog == null || !noteListDialog.isShowing())
                    && (searchDialog == null || !searchDialog.isShowing())
                    && (ttsSpeakerDialog == null || !ttsSpeakerDialog.isShowing())
                    && getSupportFragmentManager().findFragmentByTag("NoteEditDialog") == null) {
                // Even when no menu, panel or dialog is open, the reader view makes the final
                // decision.
                canHandle = binding.readerView.canHandleVolumePageTurn();
            }
            if (canHandle) {
                // Only the first ACTION_DOWN turns a page, so holding the key does not turn
                // several pages.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                        binding.readerView.turnPreviousPageByVolumeKey();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        binding.readerView.turnNextPageByVolumeKey();
                    }
                }
                // Returning true for every event of a handled volume key, repeats and ACTION_UP
                // included, stops the system from changing the volume.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Zeroes the scroll total and posts a ReaderResizeRunnable built with code 9 with no delay, so
     * it runs after the current message finishes.
     */
    public final void resetScrollAccumulator() {
        scrollDistance = 0;
        if (binding != null && binding.readerView != null) {
            binding.readerView.postDelayed(new ReaderResizeRunnable(this, 9), 0);
        }
    }

    public final void refreshTtsSyncPrompt() {
        // While a selection or revision is active the prompt is always hidden; otherwise it shows
        // only when needsReaderSyncForTts says the reader is off the segment.
        if (isInteractionBusy()) {
            setTtsSyncPromptVisible(false);
            return;
        }
        setTtsSyncPromptVisible(needsReaderSyncForTts());
    }

    /**
     * Looks the id up in the speaker list, filling it first if empty; an unknown id falls back to
     * the first speaker's name, or the fixed fallback name when the list is empty.
     */
    public final String getSpeakerNameById(int speakerId) {
        ensureDefaultSpeakers();
        for (TtsSpeaker speaker : ttsSpeakers) {
            if (speaker.getId() == speakerId) {
                return speaker.getName();
            }
        }
        return ttsSpeakers.isEmpty() ? "朗读者 6" : ttsSpeakers.get(0).getName();
    }

    public final void updateTtsVisualState() {
        // Visual TTS progress is refreshed only when no selection or revision is active and the
        // controller is active; the prompt is recomputed afterwards.
        if (isInteractionBusy()) {
            setTtsSyncPromptVisible(false);
            return;
        }
        if (ttsController != null && ttsController.isActive()) {
            ttsController.refreshCurrentVisualProgress();
        }
        refreshTtsSyncPrompt();
    }

    public final void saveReadingProgress() {
        if (readerViewModel == null || binding == null || binding.readerView == null) {
            return;
        }
        // Progress is saved only for a valid position, and ReaderCallbacks code 6 receives the
        // view model's result.
        ProgressViewData progress = binding.readerView.getViewOffset();
        if (progress == null || TextUtils.isEmpty(progress.getChapterId())
                || progress.getViewOffsetToChapterStart() < 0) {
            return;
        }
        readerViewModel.getReadingProgress(progress, new ReaderCallbacks(this, 6));
    }

    public final void scheduleTtsRefresh() {
        // Acts as a 250 ms debounce: every call cancels the pending refresh, so only the last call
        // in a burst runs, and nothing is rescheduled while TTS is inactive.
        ttsHandler.removeCallbacks(ttsRefreshTask);
        if (ttsController != null && ttsController.isActive()) {
            ttsHandler.postDelayed(ttsRefreshTask, 250L);
        }
    }

    /**
     * Mirrors setSelectionActive: the prompt hides at once when revising starts, and the visual
     * state is refreshed when it ends, posted as code 4 when called off the main thread.
     */
    public final void setReviseActive(boolean active) {
        if (reviseActive == active) {
            return;
        }
        reviseActive = active;
        if (active) {
            setTtsSyncPromptVisible(false);
        } else if (!isOnMainThread()) {
            ttsHandler.post(new ReaderResizeRunnable(this, 4));
        } else {
            updateTtsVisualState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock combines PARTIAL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP and is acquired without a
        // timeout, so it stays held until onPause.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK,
                "MyApp:WakeLockTag");
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires Book to be Serializable; onCreate reads it back under the same
        // key.
        outState.putSerializable(BOOK_KEY, book);
    }

    @Override
    public void onDestroy() {
        // Teardown order matters: dialogs close first, then searchRequestId is bumped so any
        // search callback still running carries an older id than the current one.
        super.onDestroy();
        if (noteListDialog != null && noteListDialog.isShowing()) {
            noteListDialog.dismiss();
        }
        if (catalogDialog != null && catalogDialog.isShowing()) {
            catalogDialog.dismiss();
        }
        searchRequestId++;
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        if (ttsSpeakerDialog != null && ttsSpeakerDialog.isShowing()) {
            ttsSpeakerDialog.dismiss();
        }
        // Pending configuration, TTS sync, seek-reset and refresh tasks are removed, so none of
        // them runs against a destroyed activity.
        if (binding != null && binding.readerView != null) {
            binding.readerView.removeCallbacks(configChangeTask);
        }
        ttsHandler.removeCallbacks(ttsSyncTask);
        ttsHandler.removeCallbacks(ttsSeekResetTask);
        ttsHandler.removeCallbacks(ttsRefreshTask);
        if (fontManager != null) {
            fontManager.cancelAllDownloads();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
        }
        // The controller is released and set to null before the view model check, so TTS stops
        // even when no book was ever opened.
        if (ttsController != null) {
            ttsController.release();
            ttsController = null;
        }
        // Without a view model there is no progress to save, so the remaining steps are skipped.
        if (readerViewModel == null) {
            return;
        }
        scrollHandler.removeCallbacks(scrollProgressTask);
        // Progress is saved before closeBook, since saveReadingProgress needs the view model;
        // setting it to null afterwards turns every forwarding method into a no-op.
        saveReadingProgress();
        readerViewModel.closeBook();
        readerViewModel = null;
        disposables.clear();
    }

    @Override
    @Deprecated
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // On API 33 and above, back is delivered through the OnBackInvokedCallback registered in
        // onCreate, so this legacy path does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+使用新的API
            return;
        }
        handleBackPress();
    }

    public final void handleBackPress() {
        // Back closes the top layer first, in this order: speaker sheet, search sheet, then the
        // TTS panel.
        if (ttsSpeakerDialog != null && ttsSpeakerDialog.isShowing()) {
            dismissSpeakerDialog();
            return;
        }
        if (searchDialog != null && searchDialog.isShowing()) {
            dismissSearchDialog();
            return;
        }
        if (binding != null && binding.readerTtsPanel != null
                && binding.readerTtsPanel.getVisibility() == View.VISIBLE) {
            hideTtsPanel();
            return;
        }
        // With slide-exit turned off, a back press that finds no open layer is consumed and the
        // reader stays open.
        if (!UserSettings.getInstance().getSlideExit()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // A ReaderIdleHandler is queued to run when the main message queue next goes idle, after
        // the new intent has been delivered.
        Looper.myQueue().addIdleHandler(new ReaderIdleHandler(this));
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The same idle handler is queued once creation is complete.
        Looper.myQueue().addIdleHandler(new ReaderIdleHandler(this));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding == null || binding.readerView == null) {
            return;
        }
        // 当屏幕旋转时，调用此方法
        ReaderResizeRunnable configTask = configChangeTask;
        // Removing before posting collapses rapid configuration changes into a single run of
        // configChangeTask.
        binding.readerView.removeCallbacks(configTask);
        binding.readerView.post(configTask);
    }

    @Override
    public void onReaderScrollForProgress(int scrollDelta) {
        // Only forward scrolls count; zero or negative deltas return before anything else is
        // checked.
        if (scrollDelta <= 0 || binding == null || binding.readerView == null) {
            return;
        }
        if (binding.readerMenu != null && binding.readerMenu.getVisibility() == View.VISIBLE) {
            updateReadInfoFromView();
        }
        // Scrolls made while ttsScrolling is raised come from TTS itself and are not reported as
        // user movement.
        if (!ttsScrolling && ttsController != null && ttsController.isActive()) {
            ttsController.markReaderMovedByUser();
        }
        scrollDistance += scrollDelta;
        // The height is clamped to at least 1, so a view not yet laid out still has a usable
        // threshold.
        int screenHeight = Math.max(binding.readerView.getHeight(), 1);
        if (scrollDistance >= screenHeight) {
            // 每滚动一屏延迟执行进度任务，两次执行至少间隔 800ms
            scrollDistance = 0;
            long now = SystemClock.uptimeMillis();
            long nextTime = nextProgressTime;
            // Worked example: first trigger at now 5000 with nextProgressTime 0 gives delay 300
            // and next 5800. A trigger at 5200 gives delay 300 + 600 = 900 and next max(5200,
            // 5800) + 800 = 6600.
            long delay = now < nextTime ? 300L + (nextTime - now) : 300L;
            nextProgressTime = Math.max(now, nextTime) + 800L;
            scrollHandler.removeCallbacks(scrollProgressTask);
            scrollHandler.postDelayed(scrollProgressTask, delay);
        }
    }

    @Override
    public void gotoNextPage(int pageTurnWay) {
        if (readerViewModel == null) {
            return;
        }
        // The turn goes to the view model first; only non-automatic turns then mark the reader as
        // moved by the user.
        readerViewModel.gotoNextPage(pageTurnWay);
        if (!isAutoPageTurnCode(pageTurnWay) && ttsController != null && ttsController.isActive()) {
            ttsController.markReaderMovedByUser();
        }
        // Any page turn restarts the scroll count toward the next progress save.
        resetScrollAccumulator();
    }

    @Override
    public void gotoPreviousPage(int pageTurnWay) {
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.gotoPreviousPage(pageTurnWay);
        if (!isAutoPageTurnCode(pageTurnWay) && ttsController != null && ttsController.isActive()) {
            ttsController.markReaderMovedByUser();
        }
        resetScrollAccumulator();
    }

    @Override
    public NavPoint getCurrentNavPoint() {
        if (readerViewModel == null) {
            return null;
        }
        return readerViewModel.getCurrentNavPoint();
    }

    @Override
    public void onOperationAreaClick() {
        // A tap on the operation area hides the keyboard, switches the status bar, slides the menu
        // in and refreshes its info; the prompt hides because the menu is now visible.
        hideKeyboard(null);
        applyStatusBar(true);
        updateTtsCloseVisibility();
        binding.readerMenu.runMenuIn(true);
        refreshTtsSyncPrompt();
        updateReadInfoFromView();
        // The bookshelf lookup needs the book's uid and id, so it is skipped when book is null.
        if (book == null) {
            return;
        }
        if (bookShelfLiveData != null) {
            // Observers on the previous query are removed, so repeated taps never stack observers
            // on stale LiveData.
            bookShelfLiveData.removeObservers(this);
        }
        bookShelfLiveData = MainDatabase.getDatabase().bookShelfDao()
                .loadAllByIdsAndUserId(book.getUid(), book.getId());
        bookShelfLiveData.observe(this, new ReaderObserver(this, 3));
    }

    @Override
    public void onMoveSelection(String operation, float moveX, float moveY, int pageTurnCode) {
        if (readerViewModel == null) {
            return;
        }
        // Selection moves are forwarded unchanged; with no view model they are dropped.
        readerViewModel.onMoveSelection(operation, moveX, moveY, pageTurnCode);
    }

    @Override
    public void onCancelSelection(int pageTurnCode) {
        if (readerViewModel == null) {
            // The selection flag is cleared even without a view model, so the TTS prompt can come
            // back.
            setSelectionActive(false);
            return;
        }
        readerViewModel.onCancelSelection(pageTurnCode);
        setSelectionActive(false);
    }

    @Override
    public void onClick(String operation, float x, float y, int pageTurnCode) {
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onClick(operation, x, y, pageTurnCode);
    }

    @Override
    public void onStartLongPressAction(String operation, float x, float y, int pageTurnCode) {
        // The flag is raised before the null check, so the TTS prompt hides even when there is no
        // view model.
        setSelectionActive(true);
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onStartLongPressAction(operation, x, y, pageTurnCode);
    }

    @Override
    public void onEndLongPressAction(String operation, float x, float y, int pageTurnCode) {
        if (readerViewModel == null) {
            return;
        }
        // Ending a long press does not clear selectionActive; only onCancelSelection does.
        readerViewModel.onEndLongPressAction(operation, x, y, pageTurnCode);
    }

    @Override
    public void onTouchUpAction(String operation, float x, float y, int pageTurnCode) {
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onTouchUpAction(operation, x, y, pageTurnCode);
    }

    @Override
    public void onStartSelection(String operation, float x, float y, int pageTurnCode) {
        // Starting a selection, like starting a revise selection below, raises the busy flag
        // first, which hides the TTS sync prompt.
        setSelectionActive(true);
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onStartSelection(operation, x, y, pageTurnCode);
    }

    @Override
    public void onStartReviseSelection(String operation, float x, float y, int pageTurnCode) {
        setSelectionActive(true);
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onStartReviseSelection(operation, x, y, pageTurnCode);
    }

    @Override
    public void onEndSelection(String operation, float x, float y, int pageTurnCode) {
        if (readerViewModel == null) {
            return;
        }
        readerViewModel.onEndSelection(operation, x, y, pageTurnCode);
    }

    @Override
    public boolean isFirstPage() {
        if (readerViewModel == null) {
            return false;
        }
        return readerViewModel.isFirstPage();
    }

    @Override
    public boolean isLastPage() {
        if (readerViewModel == null) {
            return false;
        }
        return readerViewModel.isLastPage();
    }

    @Override
    public boolean isFirstPage(int pageTurnCode) {
        if (readerViewModel == null) {
            return false;
        }
        return readerViewModel.isFirstPage(pageTurnCode);
    }

    @Override
    public boolean isLastPage(int pageTurnCode) {
        if (readerViewModel == null) {
            return false;
        }
        return readerViewModel.isLastPage(pageTurnCode);
    }

    @Override
    public String getCurrentChapterId() {
        if (readerViewModel == null) {
            return "";
        }
        return readerViewModel.getCurrentChapterId();
    }

    @Override
    public String getChapterTitle(String chapterId, int offset) {
        if (readerViewModel == null) {
            return "";
        }
        return readerViewModel.getChapterTitle(chapterId, offset);
    }

    public final void showCatalogDialog(boolean ttsMode) {
        // Any existing catalog dialog is dismissed and replaced, so each call shows a freshly
        // built one.
        if (catalogDialog != null) {
            catalogDialog.dismiss();
            catalogDialog = null;
        }
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        NavPoint[] navPointArray = readerViewModel == null
                ? new NavPoint[0] : readerViewModel.getNavPoints();
        // In TTS mode the dialog gets the full screen height; otherwise the menu's bottom bar
        // height is subtracted.
        int bottomMargin = ttsMode ? screenHeight : screenHeight - binding.readerMenu.getBottomNavBarHeight();
        catalogDialog = new CatalogDialog(this, bottomMargin);

        catalogDialog.setNightMode(UserSettings.getInstance().getNightMode() == 1);
        catalogDialog.setBook(book);
        catalogDialog.setNavPoint(navPointArray);
        // 朗读模式下优先高亮当前朗读片段所在章节
        int playOrder;
        // In TTS mode the highlight prefers the chapter of the segment being read, falling back to
        // the reader's own position when that lookup returns a negative order; -1 is used with no
        // view model.
        if (readerViewModel == null) {
            playOrder = -1;
        } else if (ttsMode && ttsController != null) {
            playOrder = readerViewModel.getPlayOrder(ttsController.getCurrentSegment());
            if (playOrder < 0) {
                playOrder = readerViewModel.getPlayOrder();
            }
        } else {
            playOrder = readerViewModel.getPlayOrder();
        }
        catalogDialog.highlightCataLog(playOrder);
        catalogDialog.setNavpointOnClickListener(new CatalogNavPointListener(this, ttsMode));
        catalogDialog.setBlankSpaceClickListener(new ReaderClickListener(this, 16));
        catalogDialog.setBookMarkDataProvider(new BookMarkHandler(this));
        catalogDialog.showFromBottom(binding.getRoot());
        // 加载书签数据
        bookMarkViewModel.getBookMarkGroups().removeObservers(this);
        bookMarkViewModel.getBookMarkGroups().observe(this, new ReaderLiveDataObserver(this, 0));
        bookMarkViewModel.loadBookMarks(book.getUid(), book.getId());
    }

    /**
     * Returns true only on the main thread and only for a segment with a chapter id whose string
     * or HTML range is visible in the reader.
     */
    public final boolean isTtsSegmentVisible(TtsTextSegment segment) {
        if (!isOnMainThread()) {
            return false;
        }
        return binding != null
                && binding.readerView != null
                && segment != null
                && !TextUtils.isEmpty(segment.getChapterId())
                && binding.readerView.isTextPositionVisibleInCurrentReader(
                segment.getChapterId(),
                segment.getStrStartPos(),
                segment.getStrLength(),
                segment.getHtmlStartOffset(),
                segment.getHtmlLength());
    }

    public final boolean needsReaderSyncForTts() {
        // During a selection or revision no sync is reported as needed.
        if (isInteractionBusy()) {
            return false;
        }
        TtsTextSegment segment = ttsController == null ? null : ttsController.getCurrentSegment();
        if (isTtsSegmentVisible(segment)) {
            return false;
        }
        // In paged modes, a known segment that is not visible needs sync whenever TTS is active
        // and a view model exists; with no segment, the view model's isTtsNeedReaderSync decides.
        if (!isScrollModeForTts()) {
            return segment != null
                    ? ttsController != null && ttsController.isActive() && readerViewModel != null
                    : ttsController != null && ttsController.isActive()
                    && readerViewModel != null && readerViewModel.isTtsNeedReaderSync();
        }
        // In scroll mode, sync is needed only on the main thread, for a known segment whose view
        // offset is not visible on the current screen.
        return isOnMainThread()
                && binding != null
                && binding.readerView != null
                && segment != null
                && !binding.readerView.isViewOffsetVisibleInCurrentScreen(
                segment.getChapterId(), segment.getViewOffsetToChapterStart());
    }

    public final boolean isInteractionBusy() {
        // The flags are checked on any thread; the reader view's own selection state is consulted
        // only on the main thread, where it can be read.
        return selectionActive || reviseActive
                || (isOnMainThread()
                && binding != null
                && binding.readerView != null
                && binding.readerView.isSelectionOperationActive());
    }

    public final void setSelectionActive(boolean active) {
        // Unchanged values return early, so repeated calls cause no redundant prompt updates.
        if (selectionActive == active) {
            return;
        }
        selectionActive = active;
        if (active) {
            setTtsSyncPromptVisible(false);
        } else if (!isOnMainThread()) {
            // A ReaderResizeRunnable built with code 4 is posted to the main thread when the flag
            // clears off it.
            ttsHandler.post(new ReaderResizeRunnable(this, 4));
        } else {
            updateTtsVisualState();
        }
    }

    public final void dismissSpeakerDialog() {
        // A showing sheet is only dismissed here; the three references are cleared only when it is
        // already gone.
        if (ttsSpeakerDialog != null && ttsSpeakerDialog.isShowing()) {
            ttsSpeakerDialog.dismiss();
        } else {
            ttsSpeakerDialog = null;
            ttsSpeakerBinding = null;
            ttsSpeakerAdapter = null;
        }
    }

    public final void refreshSpeakerPanel() {
        if (ttsSpeakerBinding == null) {
            return;
        }
        ensureDefaultSpeakers();
        // The checked speaker comes from the controller, or from UserSettings when there is no
        // controller.
        int selectedId = ttsController == null
                ? UserSettings.getInstance().getTtsSpeakerId()
                : ttsController.getSpeakerId();
        ttsSpeakerBinding.tvTtsSpeakerSummary.setText(String.format(Locale.US, "共 %d 个发音人", ttsSpeakers.size()));
        if (ttsSpeakerAdapter != null) {
            ttsSpeakerAdapter.submitSpeakers(ttsSpeakers, selectedId);
        }
    }

    public final void applySpeakerPanelNightMode(boolean nightMode) {
        if (ttsSpeakerBinding == null) {
            return;
        }
        // The sheet background is the night-aware surface colour with 14 dp rounded top corners,
        // matching the search sheet.
        ttsSpeakerBinding.getRoot()
                .setBackground(ReaderNightModeUtils.topRoundedDrawable(
                        this, ReaderNightModeUtils.surfaceColor(this, nightMode),
                        14.0f));
        ReaderNightModeUtils.applyTextColors(ttsSpeakerBinding.getRoot(), nightMode);
        ttsSpeakerBinding.tvTtsSpeakerCancel.setTextColor(ReaderNightModeUtils.accentColor(this));
        ttsSpeakerBinding.tvTtsSpeakerSummary.setTextColor(
                ReaderNightModeUtils.secondaryTextColor(this, nightMode));
        if (ttsSpeakerAdapter != null) {
            ttsSpeakerAdapter.setNightMode(nightMode);
        }
    }

    public final void ensureDefaultSpeakers() {
        // Fills the list only when it is empty: the model's default speakers, or a single speaker
        // with id 6 when the model gives none.
        if (!ttsSpeakers.isEmpty()) {
            return;
        }
        List<TtsSpeaker> defaultSpeakers = TtsModelConfig.defaultChinese().getDefaultSpeakers();
        if (defaultSpeakers == null || defaultSpeakers.isEmpty()) {
            ttsSpeakers.add(new TtsSpeaker(6, "朗读者 6"));
            return;
        }
        ttsSpeakers.addAll(defaultSpeakers);
    }

    /**
     * Linear search by id, returning -1 when no speaker matches.
     */
    public final int indexOfSpeaker(int speakerId) {
        for (int i = 0; i < ttsSpeakers.size(); i++) {
            if (ttsSpeakers.get(i).getId() == speakerId) {
                return i;
            }
        }
        return -1;
    }

    public final void startTts(boolean fromSpeaker) {
        if (ttsController == null) {
            return;
        }
        // Shows an error toast while the book or view is not ready; when fromSpeaker is true, the
        // TTS panel is also shown after reading starts.
        if (readerViewModel == null || binding == null || binding.readerView == null) {
            ToastHelper.showError(getApplicationContext(), "书籍尚未加载完成");
            return;
        }
        ttsController.startFromCurrentReaderPage();
        if (fromSpeaker) {
            bindTtsPanel();
        }
    }

    public final void bindTtsPanel() {
        if (binding == null) {
            return;
        }
        // The panel is synced to the controller's speed, speaker and state, and then the menu is
        // hidden so the panel does not show at the same time.
        if (book != null) {
            binding.readerTtsPanel.bindBook(book);
        }
        binding.readerTtsPanel.applyNightMode(UserSettings.getInstance().getNightMode() == 1);
        if (ttsController != null) {
            binding.readerTtsPanel.setSpeed(ttsController.getSpeed());
            binding.readerTtsPanel.setSpeakerName(getSpeakerNameById(ttsController.getSpeakerId()));
            binding.readerTtsPanel.setState(ttsController.getState());
        }
        hideReaderMenu();
        binding.readerTtsPanel.setVisibility(View.VISIBLE);
        applyStatusBar(true);
        // The prompt is hidden because the panel is now visible.
        setTtsSyncPromptVisible(false);
    }

    public final void hideTtsPanel() {
        if (binding == null) {
            return;
        }
        binding.readerTtsPanel.setVisibility(View.GONE);
        applyStatusBar(false);
        // Once the panel hides, the prompt returns only if TTS is active and the view model
        // reports that the reader is off the spoken text.
        boolean needsSync = ttsController != null
                && ttsController.isActive()
                && readerViewModel != null
                && readerViewModel.isTtsNeedReaderSync();
        setTtsSyncPromptVisible(needsSync);
    }

    public final void setTtsSyncPromptVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        // The prompt shows only when asked for, when TTS is active, and when neither the TTS panel
        // nor the reader menu is visible.
        boolean showSync = visible
                && ttsController != null
                && ttsController.isActive()
                && !(binding.readerTtsPanel.getVisibility() == View.VISIBLE)
                && !(binding.readerMenu != null && binding.readerMenu.getVisibility() == View.VISIBLE);
        binding.layoutTtsSyncPrompt.setVisibility(showSync ? View.VISIBLE : View.GONE);
    }

    public final boolean isScrollModeForTts() {
        // Off the main thread the view cannot be queried, so the stored page-turn setting is
        // compared with 3 instead.
        if (!isOnMainThread()) {
            return UserSettings.getInstance().getPageTurnWay() == 3;
        }
        if (binding == null) {
            return false;
        }
        return binding.readerView != null && binding.readerView.isScrollPageMode();
    }

    public final void dismissSearchDialog() {
        // The keyboard is hidden before dismissing; the references are cleared only when the sheet
        // is not showing.
        hideSearchKeyboard();
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        } else {
            searchBinding = null;
            searchResultAdapter = null;
            searchDialog = null;
        }
    }

    public final void hideSearchKeyboard() {
        // Hides the keyboard from the search field, the activity focus and the sheet's own window,
        // since the sheet has a separate window token.
        if (searchBinding != null) {
            hideKeyboard(searchBinding.etSearchKeyword);
        } else {
            hideKeyboard(null);
        }
        if (searchDialog != null && searchDialog.getWindow() != null) {
            hideKeyboard(searchDialog.getWindow().getDecorView());
        }
    }

    public final void submitSearch() {
        if (searchBinding == null) {
            return;
        }
        // The keyword is trimmed, so input that is only spaces counts as empty and triggers the
        // error toast.
        String keyword = searchBinding.etSearchKeyword.getText() == null
                ? "" : searchBinding.etSearchKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showError(getApplicationContext(), "请输入搜索关键词");
            return;
        }
        hideKeyboard(searchBinding.etSearchKeyword);
        if (readerViewModel == null) {
            ToastHelper.showError(getApplicationContext(), "书籍尚未加载完成");
            return;
        }
        // 重置搜索状态
        searchRequestId++;
        searchKeyword = keyword;
        searchLoading = false;
        searchActive = true;
        // Paging restarts at chapter 0, offset 0.
        searchStartChapter = 0;
        searchStartOffset = 0;
        searchResults.clear();
        searchResultIds.clear();
        if (searchBinding != null) {
            searchBinding.rvSearchResults.scrollToPosition(0);
        }
        updateSearchBubble();
        refreshSearchPanel();
        runPendingSearch();
    }

    public final void runPendingSearch() {
        if (readerViewModel == null) {
            ToastHelper.showError(getApplicationContext(), "书籍尚未加载完成");
            searchLoading = false;
            searchActive = false;
            refreshSearchPanel();
            updateSearchBubble();
            return;
        }

        // At most one request is in flight at a time, and none is sent once searchActive is
        // cleared or the keyword is empty.
        if (searchLoading || !searchActive || TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        searchLoading = true;
        // The id, keyword and start position are copied before the call, so the callback gets the
        // values that were current when the request was sent.
        int requestId = searchRequestId;
        String keyword = searchKeyword;
        int startChapter = searchStartChapter;
        int startOffset = searchStartOffset;
        refreshSearchPanel();
        updateSearchBubble();
        // Asks for up to 50 hits from the stored chapter and offset.
        readerViewModel.searchString(
                keyword,
                50,
                startChapter,
                startOffset,
                new SearchResultCallback(this, requestId,startChapter,startOffset));
    }

    public final void refreshSearchPanel() {
        if (searchBinding == null) {
            return;
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.setKeyword(searchKeyword);
            searchResultAdapter.setSearchResults(searchResults);
        }
        int resultSize = searchResults.size();
        // The spinner follows searchLoading, the list shows only when there are hits, and the
        // empty layout shows only with no hits and no loading.
        searchBinding.progressSearch.setVisibility(searchLoading ? View.VISIBLE : View.GONE);
        searchBinding.rvSearchResults.setVisibility(resultSize > 0 ? View.VISIBLE : View.GONE);
        searchBinding.layoutSearchEmpty.setVisibility(resultSize == 0 && !searchLoading
                ? View.VISIBLE : View.GONE);
        // With no keyword, the summary is blanked and the empty view shows its prompt text,
        // skipping the status texts below.
        if (TextUtils.isEmpty(searchKeyword)) {
            searchBinding.tvSearchSummary.setText("");
            searchBinding.tvSearchEmpty.setText("输入关键词搜索书籍内容");
            return;
        }

        // The summary and empty texts depend on the state: loading with no hits, loading more, a
        // finished page with more to fetch, or a finished search.
        if (searchLoading && resultSize == 0) {
            searchBinding.tvSearchSummary.setText("搜索中，已找到 " + resultSize + " 个结果");
            searchBinding.tvSearchEmpty.setText("搜索中");
        } else if (searchLoading) {
            searchBinding.tvSearchSummary.setText("正在加载更多，已找到 " + resultSize + " 个结果");
            searchBinding.tvSearchEmpty.setText("搜索中");
        } else if (searchActive) {
            searchBinding.tvSearchSummary.setText("已找到 " + resultSize + " 个结果，滑到底部加载更多");
            searchBinding.tvSearchEmpty.setText("没有找到相关内容");
        } else {
            searchBinding.tvSearchSummary.setText("找到 " + resultSize + " 个搜索结果");
            searchBinding.tvSearchEmpty.setText("没有找到相关内容");
        }
    }

    public final void applySearchPanelNightMode(boolean nightMode) {
        if (searchBinding == null) {
            return;
        }
        // The sheet uses 14 dp rounded top corners, and the input box uses 18 dp rounding on the
        // night-aware control colour.
        searchBinding.getRoot()
                .setBackground(ReaderNightModeUtils.topRoundedDrawable(
                        this, ReaderNightModeUtils.surfaceColor(this, nightMode),
                        14.0f));
        searchBinding.layoutSearchInput
                .setBackground(ReaderNightModeUtils.roundedDrawable(
                        this, ReaderNightModeUtils.controlColor(this, nightMode),
                        18.0f));
        ReaderNightModeUtils.applyTextColors(searchBinding.getRoot(), nightMode);
        ReaderNightModeUtils.applyImageTint(searchBinding.getRoot(), nightMode);
        searchBinding.tvSearchCancel.setTextColor(ReaderNightModeUtils.accentColor(this));
        searchBinding.btnSearchSubmit.setImageTintList(ReaderNightModeUtils.colorStateList(
                ReaderNightModeUtils.accentColor(this)));
        if (searchResultAdapter != null) {
            searchResultAdapter.setNightMode(nightMode);
        }
    }

    public final void hideKeyboard(View editText) {
        // Asks to hide the keyboard from the given view, the current focus and the decor view in
        // turn, so the keyboard closes whichever window token opened it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (editText != null) {
            editText.clearFocus();
            if (editText.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

        View currentFocus = getCurrentFocus();
        // Skips the current focus when it is the same view already handled above.
        if (currentFocus != null && currentFocus != editText) {
            currentFocus.clearFocus();
            if (currentFocus.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if (decorView != null && decorView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }

        // On API 30 and above, the IME inset is also hidden through the window's insets
        // controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getWindow() != null
                && getWindow().getInsetsController() != null) {
            getWindow().getInsetsController().hide(WindowInsets.Type.ime());
        }
    }

    public final void applyStatusBar(boolean hide) {
        // Passing true calls setFullScreenSystemStatusBar and false calls hideSystemStatusBar; the
        // icon style and bar colour then follow night mode.
        boolean darkMode = UserSettings.getInstance().getNightMode() == 1;
        if (hide) {
            StatusBarUtil.setFullScreenSystemStatusBar(getWindow());
        } else {
            StatusBarUtil.hideSystemStatusBar(getWindow());
        }
        StatusBarUtil.setStatusIsDarkStyle(getWindow(), !darkMode);
        StatusBarUtil.setColor(getWindow(), ReaderNightModeUtils.surfaceColor(this, darkMode), 0);
    }

    public final void hideReaderMenu() {
        if (binding == null || binding.readerMenu == null) {
            return;
        }
        // The slide-out runs only when the menu is visible; the menu is then set to INVISIBLE at
        // once, so visibility checks made right after see it as hidden.
        if (binding.readerMenu.getVisibility() == View.VISIBLE) {
            binding.readerMenu.runMenuOut(false, null);
        }
        binding.readerMenu.setVisibility(View.INVISIBLE);
    }

}
