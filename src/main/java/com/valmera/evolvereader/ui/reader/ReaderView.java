/*
 * Hosts the reading surface. setPageAnimation picks a PageDelegate and, through setHorizontalMode
 * or setVerticalMode, rebuilds a native BookView plus either three stacked PageViewHorizontal
 * pages or one PageViewVertical, all fed by that same BookView. onTouchEvent is the gesture state
 * machine: a down resets flags and starts a long-press check, moves are sorted into horizontal or
 * vertical drags and sent to the delegate, the selection or the pull-down bookmark box, and an up
 * ends in a page turn, a bookmark change, a tap-zone action or the end of a selection. BookView
 * calls back into update, updateCurrentPage, getViewOffset, handleSingleClick and onTouchUpCalled,
 * and the host's listener fields receive bookmark, menu, selection and resize events.
 */
package com.valmera.evolvereader.ui.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.core.BookView;
import com.valmera.core.HighlightInfo;
import com.valmera.core.NavPoint;
import com.valmera.core.Page;
import com.valmera.core.ProgressViewData;
import com.valmera.core.callback.IGetViewOffsetCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ActivityReaderBinding;
import com.valmera.evolvereader.manager.AppExecutors;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.menu.NoteMenu;
import com.valmera.evolvereader.ui.reader.menu.OptionMenu;
import com.valmera.evolvereader.ui.reader.page.BasePageView;
import com.valmera.evolvereader.ui.reader.page.IPageController;
import com.valmera.evolvereader.ui.reader.page.PageDirection;
import com.valmera.evolvereader.ui.reader.page.PageViewHorizontal;
import com.valmera.evolvereader.ui.reader.page.PageViewVertical;
import com.valmera.evolvereader.ui.reader.page.delegate.CoverPageDelegate;
import com.valmera.evolvereader.ui.reader.page.delegate.NoAnimPageDelegate;
import com.valmera.evolvereader.ui.reader.page.delegate.PageDelegate;
import com.valmera.evolvereader.ui.reader.page.delegate.ScrollPageDelegate;
import com.valmera.evolvereader.ui.reader.page.delegate.SimulationPageDelegate;
import com.valmera.evolvereader.ui.reader.page.delegate.SlidePageDelegate;
import com.valmera.evolvereader.utils.DeviceUtil;
import com.valmera.evolvereader.utils.ModelUtils;

import unnamed.ReaderCallbacks;
import unnamed.SelectionMenuPresenter;
import unnamed.TipPopupView;
import unnamed.BookMarkStatusListener;
import unnamed.MenuStatusListener;
import unnamed.ReaderEventListener;
import unnamed.BookMarkPopupView;
import unnamed.ReaderResizeRunnable;
import unnamed.MultiTaskRunnable;
import unnamed.NoteImageClickListener;
import unnamed.MatchMarkCallback;
import unnamed.ReaderImageCallback;
import unnamed.PageEdgeRunnable;
import unnamed.TouchMatchCallback;

/**
 * Implements the BookView callback interfaces so the native view can push redraws, ask where the
 * screen sits in a chapter, report content clicks and report touch-up selections;
 * IBookMarkListener.onClick removes a bookmark whose icon was tapped.
 */
public class ReaderView extends FrameLayout implements BookView.IAllViewUpdateCallback,
        BookView.IVisibleViewUpdateCallback, BookView.IContentViewOnclickListener, IGetViewOffsetCallback, ITouchUpCallback, IBookMarkListener {
    public static final String TAG = "ReaderView";
    /**
     * Shares the value 0 with PAGE_TURN_MODE_HORIZONTAL, but the two are read by different code:
     * this one by handleTapArea, the other by pageTurnMode checks.
     */
    public static final int SHOW_ACTION_MENU = 0;
    public static final int PAGE_TURN_MODE_HORIZONTAL = 0;
    public static final int PAGE_TURN_MODE_VERTICAL = 1;
    /**
     * Starting value of pageTurnMode, so the first call to setHorizontalMode or setVerticalMode is
     * never skipped by its same-mode early return.
     */
    public static final int PAGE_TURN_MODE_NONE = -1;
    public static final int TURN_PAGE_LEFT = 1;
    public static final int TURN_PAGE_RIGHT = 2;
    public static final int MOVE_GAP = 40;

    /**
     * Receives the result of isSelectionOperationActive each time a menu is removed or a selection
     * ends or is cancelled.
     */
    public interface SelectionOperationListener {
        void onSelectionOperationChanged(boolean active);
    }

    /**
     * Duration passed to the delegate's prevPageByAnim and nextPageByAnim when a tap scrolls in
     * scroll mode.
     */
    public final int defaultAnimationSpeed = 500;
    /**
     * curPage is the visible page in both modes; prevPage and nextPage exist only in horizontal
     * mode and are nulled by setVerticalMode, which is why every use of them is null-checked.
     */
    public BasePageView curPage;
    public BasePageView nextPage;
    public BasePageView prevPage;
    public IPageController pageController;
    public PageDelegate pageDelegate;
    /**
     * setPageAnimation maps 0 to simulation, 1 to cover, 2 to slide, 3 to vertical scroll and 4 or
     * any other value to no animation; several methods test for 3 directly as the scroll-mode
     * check.
     */
    public int pageAnimationMode = 1;
    //是否在滑动过程中
    public boolean touchStarted = false;

    /**
     * touchMoved becomes true once either axis moves past touchSlop from the down point;
     * horizontalMove and verticalMove stay true for the rest of the gesture once set, and UP,
     * CANCEL or cancelSelect clear them.
     */
    public boolean touchMoved = false;
    public boolean horizontalMove = false;
    public boolean verticalMove = false;
    //起始手指横坐标
    public float startX = 0;
    //起始手指纵坐标
    public float startY = 0;
    //上一次的手指横坐标
    public float lastX = 0;
    //上一次的手指纵坐标
    public float lastY = 0;
    //当前手指横坐标
    public float touchX = 0;
    //当前手指纵坐标
    public float touchY = 0;
    /**
     * While true, a tap in the center zone no longer opens the menu; handleTouchZone then finds no
     * matching zone and does nothing.
     */
    public boolean abortAnim = false;
    /**
     * While true, ACTION_DOWN starts revising the existing selection instead of a long-press
     * check, and drags move the selection rather than turning pages.
     */
    public boolean selectionActive = false;
    /**
     * Scaled touch slop from ViewConfiguration; pageSlopSquare holds its square, for example 24
     * becomes 576, so callers of getPageSlopSquare can compare squared distances without a square
     * root.
     */
    public final int touchSlop;
    public final int pageSlopSquare;
    /**
     * Nine tap zones built from thirds of the view in onSizeChanged; handleTouchZone reads only
     * the center zone and the middle and bottom rows on the left and right.
     */
    public final RectF topLeftZone = new RectF();
    public final RectF topCenterZone = new RectF();
    public final RectF topRightZone = new RectF();
    public final RectF middleLeftZone = new RectF();
    public final RectF centerZone = new RectF();
    public final RectF middleRightZone = new RectF();
    public final RectF bottomLeftZone = new RectF();
    public final RectF bottomCenterZone = new RectF();
    public final RectF bottomRightZone = new RectF();
    public int pageTurnMode = PAGE_TURN_MODE_NONE;
    public boolean nightMode = false;
    public OptionMenu optionMenu = null;
    public NoteMenu noteMenu = null;
    /**
     * In single mode, taps in the left zones also go forward instead of back.
     */
    public boolean singleMode = false;
    public TipPopupView tipPopupView = null;
    public BookMarkPopupView bookMarkPopupView = null;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * view; the long-press check and the page-edge runnables are scheduled on it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Set when a down only closed a tip popup or a menu; every later event of that gesture is then
     * swallowed until UP or CANCEL clears it.
     */
    public boolean ignoreTouches = false;
    /**
     * Click guard: a chapter id, a rectangle and a timestamp filled by setClickGuard;
     * consumeClickGuard honours it for 1200 ms after that time and clears it on use or expiry.
     */
    public boolean clickGuardActive = false;
    public String clickGuardChapterId = "";
    public float clickGuardLeft = 0f;
    public float clickGuardTop = 0f;
    public float clickGuardRight = 0f;
    public float clickGuardBottom = 0f;
    public long clickGuardTime = 0L;

    public final AppExecutors appExecutors = AppExecutors.getInstance();
    public final NoteImageClickListener noteImageClickListener = new NoteImageClickListener(this);
    public final ReaderImageCallback readerImageCallback = new ReaderImageCallback(this);
    /**
     * Long-press detection runs on mainHandler; ACTION_DOWN arms it with setEvent and
     * startLongPressCheck, and any move past the slop or the end of the gesture stops it.
     */
    public final LongPressRunnable longPressRunnable = new LongPressRunnable(mainHandler, new ReaderLongPressHandler(this));
    /**
     * Runnables posted with a delay by checkPageEndEdge and checkPageStartEdge while a selection
     * is dragged over a page edge; the second constructor argument is passed as it stands.
     */
    public final PageEdgeRunnable pageEndRunnable = new PageEdgeRunnable(this, 0);
    public final PageEdgeRunnable pageStartRunnable = new PageEdgeRunnable(this, 1);
    /**
     * The host's image callback is stored here, while BookView itself is always given
     * readerImageCallback.
     */
    public BookView.IOpenEPUBImageCallback openEPUBImageCallback;
    public BookView.IOpenExternalUrlCallback openExternalUrlCallback;
    /**
     * Rebuilt on every switch between horizontal and vertical mode; the old native view is
     * released with deleteNativeBookView both on a switch and on detach.
     */
    public BookView bookView;

    /**
     * Every constructor computes touchSlop and pageSlopSquare itself because both fields are final
     * and no shared initializer sets them.
     */
    public ReaderView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pageSlopSquare = touchSlop * touchSlop;
    }

    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pageSlopSquare = touchSlop * touchSlop;
    }

    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pageSlopSquare = touchSlop * touchSlop;
    }

    public ReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pageSlopSquare = touchSlop * touchSlop;
    }

    // Converts a chapter view offset into an offset relative to the current screen.
    public static int toScreenOffset(ReaderView readerView, String chapterId, int viewOffset) {
        // With no current page there is no screen to measure against, so 0 is returned.
        BasePageView curPage = readerView.curPage;
        if (curPage == null) {
            return 0;
        }
        ProgressViewData progressViewData = curPage.getViewOffsetToChapterStart();
        if (TextUtils.equals(chapterId, progressViewData.getChapterId())) {
            // Same chapter as the top of the screen: the screen's offset from the chapter start is
            // subtracted, so a viewOffset of 1500 with the screen top at 1200 gives 300.
            return viewOffset - progressViewData.getViewOffsetToChapterStart();
        }
        // Other chapters: the page view computes the chapter's position in the screen, and
        // viewOffset is added to that result.
        return readerView.curPage.getViewOffsetInScreen(chapterId, viewOffset) + viewOffset;
    }

    // Marks an area in which the next click is swallowed for a short time.
    public static void setClickGuard(ReaderView readerView, String chapterId, float x, float y, int width, int height) {
        readerView.clickGuardActive = true;
        readerView.clickGuardChapterId = chapterId;
        // Padding is the larger of touchSlop and 8dp and the guard is at least twice the padding
        // on each side; with a slop of 24 and 8dp at 21px, padding is 24, a 10x30 target grows to
        // 48x48 and the guard spans x-24 to x+72.
        int padding = Math.max(readerView.touchSlop, DeviceUtil.dpToPx(readerView.getContext(), 8.0F));
        int minSize = padding * 2;
        float guardWidth = Math.max(width, minSize);
        float guardHeight = Math.max(height, minSize);
        float paddingSize = padding;
        readerView.clickGuardLeft = x - paddingSize;
        readerView.clickGuardTop = y - paddingSize;
        readerView.clickGuardRight = x + guardWidth + paddingSize;
        readerView.clickGuardBottom = y + guardHeight + paddingSize;
        // uptimeMillis is used so the 1200 ms window does not move if the wall clock changes.
        readerView.clickGuardTime = SystemClock.uptimeMillis();
    }

    /**
     * When max is below min the range is empty and min is returned, so clamp(5, 10, 3) gives 10
     * instead of throwing.
     */
    public static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Prefers the current page's height and falls back to this view's height, never less than 1,
     * so the visible ranges computed from it are never empty.
     */
    private int getVisibleReaderHeight() {
        if (curPage != null && curPage.getHeight() > 0) {
            return curPage.getHeight();
        }
        return Math.max(getHeight(), 1);
    }

    public int getPageSlopSquare() {
        return pageSlopSquare;
    }

    public boolean isAbortAnim() {
        return abortAnim;
    }

    public void setAbortAnim(boolean abortAnim) {
        this.abortAnim = abortAnim;
    }

    /**
     * Hit-tests the current page view at the given point.
     */
    public Page getCurrenPage(float x, float y) {
        return curPage.getPage(x, y);
    }

    public int getDefaultAnimationSpeed() {
        return defaultAnimationSpeed;
    }

    /**
     * Returns early when already horizontal, so switching between the simulation, cover, slide and
     * no-animation modes keeps the existing pages and BookView and only replaces the delegate.
     */
    private void setHorizontalMode(@NonNull Context context) {
        if (pageTurnMode == PAGE_TURN_MODE_HORIZONTAL) {
            return;
        }
        if (bookView != null) {
            // The old native view must be released before a new one is created; removeAllViews
            // then drops the old pages and any popups attached as children.
            bookView.deleteNativeBookView();
            bookView = null;
        }
        removeTipPopupView();
        removeAllViews();
        bookView = new BookView(context);
        // Before the first layout this size is 0x0; onSizeChanged later passes the real size to
        // BookView once both sides are positive.
        bookView.setSize(getWidth(), getHeight());
        int caretColor = ContextCompat.getColor(context, R.color.primary_color_500);
        int selectionColor = ContextCompat.getColor(context, R.color.selection_color);
        bookView.setCaretColor(caretColor);
        bookView.setSelectionBackgroundColor(selectionColor);
        bookView.setGetViewOffsetCallback(this);
        // Set before BookView is told the mode, and it is also the flag that makes a repeat call
        // return early.
        pageTurnMode = PAGE_TURN_MODE_HORIZONTAL;
        bookView.setPageTurnMode(pageTurnMode);
        bookView.setMargin(60, 120, 60, 120);
        bookView.setIsNightMode(nightMode);
        bookView.setContentViewOnclickListener(this);
        if (bookView != null) {
            bookView.setNoteImageOnClicked(noteImageClickListener);
        }
        if (bookView != null) {
            bookView.setOpenEPUBImageCallback(readerImageCallback);
        }
        if (bookView != null) {
            bookView.setOpenExternalUrlCallback(openExternalUrlCallback);
        }
        // The three pages share one controller, one BookView and this view as bookmark callback,
        // and they are tagged with offsets -1, 0 and 1 through setOffsetToCurrent.
        prevPage = new PageViewHorizontal(context);
        prevPage.setPageController(pageController);
        prevPage.setOffsetToCurrent(-1);
        prevPage.setData(bookView);
        prevPage.setIsNightMode(nightMode);
        prevPage.setAddBookMarkCallback(this);

        curPage = new PageViewHorizontal(context);
        curPage.setPageController(pageController);
        curPage.setOffsetToCurrent(0);
        curPage.setData(bookView);
        curPage.setIsNightMode(nightMode);
        curPage.setAddBookMarkCallback(this);

        nextPage = new PageViewHorizontal(context);
        nextPage.setPageController(pageController);
        nextPage.setOffsetToCurrent(1);
        nextPage.setData(bookView);
        nextPage.setAddBookMarkCallback(this);

        // Children draw in the order they are added, so prevPage, added last, draws above the
        // other two; onSizeChanged moves it one width to the left.
        addView(nextPage);
        addView(curPage);
        addView(prevPage);
        // Only curPage starts visible.
        prevPage.setVisibility(INVISIBLE);
        nextPage.setVisibility(INVISIBLE);
        nextPage.setIsNightMode(nightMode);
        // Update callbacks are registered after the pages exist, so an update pushed by BookView
        // always finds pages to refresh.
        bookView.setAllViewUpdateCallback(this);
        bookView.setVisibleViewUpdateCallback(this);
        // 0 is the same state that onTouchEvent picks for a page without a bookmark before the
        // pull-down passes 60dp.
        curPage.updateBookMarkView(0);
        nextPage.setData(bookView);
        curPage.setData(bookView);
        // Only curPage receives content clicks.
        curPage.setContentViewOnClick(this);
        prevPage.setData(bookView);
        // The pages are new objects, so the gesture listener has to be applied to them again.
        applyGestureListenerToPages();
    }

    /**
     * Same teardown as setHorizontalMode, but prevPage and nextPage are set to null and a single
     * PageViewVertical is built, so every method that touches the side pages skips them in this
     * mode.
     */
    private void setVerticalMode(@NonNull Context context) {
        if (pageTurnMode == PAGE_TURN_MODE_VERTICAL) {
            return;
        }
        if (bookView != null) {
            bookView.deleteNativeBookView();
            bookView = null;
        }
        removeTipPopupView();
        removeAllViews();
        prevPage = null;
        nextPage = null;
        bookView = new BookView(context);
        bookView.setSize(getWidth(), getHeight());
        int caretColor = ContextCompat.getColor(context, R.color.primary_color_500);
        int selectionColor = ContextCompat.getColor(context, R.color.selection_color);
        bookView.setCaretColor(caretColor);
        bookView.setSelectionBackgroundColor(selectionColor);
        bookView.setGetViewOffsetCallback(this);
        pageTurnMode = PAGE_TURN_MODE_VERTICAL;
        bookView.setPageTurnMode(pageTurnMode);
        bookView.setMargin(60, 120, 60, 120);
        bookView.setIsNightMode(nightMode);
        curPage = new PageViewVertical(context);
        curPage.setPageController(pageController);
        curPage.setOffsetToCurrent(0);
        curPage.setData(bookView);
        curPage.setIsNightMode(nightMode);
        curPage.setAddBookMarkCallback(this);
        addView(curPage);
        bookView.setAllViewUpdateCallback(this);
        bookView.setVisibleViewUpdateCallback(this);
        bookView.setContentViewOnclickListener(this);
        if (bookView != null) {
            bookView.setNoteImageOnClicked(noteImageClickListener);
        }
        if (bookView != null) {
            bookView.setOpenEPUBImageCallback(readerImageCallback);
        }
        if (bookView != null) {
            bookView.setOpenExternalUrlCallback(openExternalUrlCallback);
        }
        curPage.setData(bookView);
        curPage.setContentViewOnClick(this);
        applyGestureListenerToPages();
    }

    /**
     * Called after pages are rebuilt and whenever the listener changes, so pages created later
     * still receive the current listener; pages that do not exist are skipped.
     */
    public final void applyGestureListenerToPages() {
        if (curPage != null) {
            curPage.setGestureListener(gestureListener);
        }
        if (prevPage != null) {
            prevPage.setGestureListener(gestureListener);
        }
        if (nextPage != null) {
            nextPage.setGestureListener(gestureListener);
        }
    }

    /**
     * These setters only store the reference; handleSingleClick, updateNoteMenu, showSelectionMenu
     * and onTouchUpCalled read the fields when they run.
     */
    public void setMatchCustomMarkCallback(IMatchCustomMarkCallback callback) {
        matchCustomMarkCallback = callback;
    }

    public void setOptionMenuListener(IOptionMenuListener listener) {
        optionMenuListener = listener;
    }

    public void setNoteMenuListener(INoteMenuListener listener) {
        noteMenuListener = listener;
    }

    public void setGetSelectionCallback(IGetSelectionCallback callback) {
        getSelectionCallback = callback;
    }

    public void setOptionMenuConfigCallback(IOptionMenuConfigCallback callback) {
        optionMenuConfigCallback = callback;
    }

    /**
     * The argument is kept in noteImageOnClicked, while BookView always receives
     * noteImageClickListener, built from this view; the mode setups do the same, so the wiring
     * survives a BookView rebuild.
     */
    public void setNoteImageOnClicked(BookView.INoteImageOnClicked clicked) {
        noteImageOnClicked = clicked;
        if (bookView != null) {
            bookView.setNoteImageOnClicked(noteImageClickListener);
        }

    }

    public void setOpenEPUBImageCallback(BookView.IOpenEPUBImageCallback callback) {
        openEPUBImageCallback = callback;
        if (bookView != null) {
            bookView.setOpenEPUBImageCallback(readerImageCallback);
        }
    }
    /**
     * Stored as well as applied, so the next BookView built by a mode switch receives the same
     * callback.
     */
    public void setOpenExternalUrlCallback(BookView.IOpenExternalUrlCallback callback) {
        openExternalUrlCallback = callback;
        if (bookView != null) {
            bookView.setOpenExternalUrlCallback(openExternalUrlCallback);
        }
    }

    /**
     * The page layout is rebuilt before the delegate is created so the new delegate is built
     * against the new pages. Going from mode 1 to 2 keeps the pages and swaps only the delegate,
     * while going to 3 rebuilds BookView with one vertical page. The delegate gets the current
     * size, which is 0x0 before layout and is updated in onSizeChanged.
     */
    public void setPageAnimation(int pageAnimationMode) {
        this.pageAnimationMode = pageAnimationMode;
        switch (pageAnimationMode) {
            case 0:
                setHorizontalMode(getContext());
                pageDelegate = new SimulationPageDelegate(this);
                break;
            case 1:
                setHorizontalMode(getContext());
                pageDelegate = new CoverPageDelegate(this);
                break;
            case 2:
                setHorizontalMode(getContext());
                pageDelegate = new SlidePageDelegate(this);
                break;
            case 4:
                setHorizontalMode(getContext());
                pageDelegate = new NoAnimPageDelegate(this);
                break;
            case 3:
                setVerticalMode(getContext());
                pageDelegate = new ScrollPageDelegate(this);
                break;
            default:
                setHorizontalMode(getContext());
                pageDelegate = new NoAnimPageDelegate(this);
                break;
        }
        pageDelegate.setViewSize(getWidth(), getHeight());
    }

    /**
     * Pushes the controller to the pages that exist now; pages built later get it during mode
     * setup.
     */
    public void setPageController(IPageController pageController) {
        this.pageController = pageController;
        if (prevPage != null) {
            prevPage.setPageController(pageController);
        }
        if (curPage != null) {
            curPage.setPageController(pageController);
        }
        if (nextPage != null) {
            nextPage.setPageController(pageController);
        }
    }

    public int getPageTurnMode() {
        return pageTurnMode;
    }

    /**
     * Existing pages are switched now; the stored flag is what a BookView and pages built by a
     * later mode switch receive.
     */
    public void setIsNightMode(boolean isNightMode) {
        if (prevPage != null) {
            prevPage.setIsNightMode(isNightMode);
        }
        if (curPage != null) {
            curPage.setIsNightMode(isNightMode);
        }
        if (nextPage != null) {
            nextPage.setIsNightMode(isNightMode);
        }
        this.nightMode = isNightMode;
    }

    public void setIsSingleMode(boolean isSingleMode) {
        this.singleMode = isSingleMode;
    }

    public void setViewUpdateListener(IViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }

    public void setBookMarkStatusChange(BookMarkStatusListener bookMarkStatusListener) {
        this.bookMarkStatusListener = bookMarkStatusListener;
    }

    public void setMenuStatusListener(MenuStatusListener menuStatusListener) {
        this.menuStatusListener = menuStatusListener;
    }

    public void setSizeChangedListener(ReaderEventListener readerEventListener) {
        this.readerEventListener = readerEventListener;
    }

    public void setSelectionOperationListener(SelectionOperationListener selectionOperationListener) {
        this.selectionOperationListener = selectionOperationListener;
    }

    /**
     * True while a selection is active or while either the option menu or the note menu exists.
     */
    public boolean isSelectionOperationActive() {
        return selectionActive || optionMenu != null || noteMenu != null;
    }

    public final void notifySelectionOperationChanged() {
        if (selectionOperationListener != null) {
            selectionOperationListener.onSelectionOperationChanged(isSelectionOperationActive());
        }
    }

    public void setGestureListener(IGestureListener gestureListener) {
        this.gestureListener = gestureListener;
        applyGestureListenerToPages();
    }

    /**
     * Start, last and current points all become the down point, so the first move measures its
     * delta from where the finger landed.
     */
    public void setStartPoint(Float x, Float y, Boolean invalidate) {
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
        touchX = x;
        touchY = y;
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * The previous current point becomes the last point before the new one is stored, giving
     * callers a one-step delta.
     */
    public void setTouchPoint(float touchX, float touchY, boolean invalidate) {
        lastX = this.touchX;
        lastY = this.touchY;
        this.touchX = touchX;
        this.touchY = touchY;
        if (invalidate) {
            invalidate();
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zones are thirds of the view; on a 1080x2340 view the center zone spans x 356.4 to 712.8
        // and y 772.2 to 1544.4.
        topLeftZone.set(0, 0, getWidth() * 0.33f, getHeight() * 0.33f);
        topCenterZone.set(getWidth() * 0.33f, 0, getWidth() * 0.66f, getHeight() * 0.33f);
        topRightZone.set(getWidth() * 0.36f, 0, getWidth(), getHeight() * 0.33f);
        middleLeftZone.set(0, getHeight() * 0.33f, getWidth() * 0.33f, getHeight() * 0.66f);
        centerZone.set(getWidth() * 0.33f, getHeight() * 0.33f, getWidth() * 0.66f, getHeight() * 0.66f);
        middleRightZone.set(getWidth() * 0.66f, getHeight() * 0.33f, getWidth(), getHeight() * 0.66f);
        bottomLeftZone.set(0, getHeight() * 0.66f, getWidth() * 0.33f, getHeight());
        bottomCenterZone.set(getWidth() * 0.33f, getHeight() * 0.66f, getWidth() * 0.66f, getHeight());
        bottomRightZone.set(getWidth() * 0.66f, getHeight() * 0.66f, getWidth(), getHeight());
        // Keeps the previous page parked one full width to the left of the visible area after
        // every resize.
        if (prevPage != null) {
            prevPage.setX(-w);
        }

        if (pageDelegate != null) {
            pageDelegate.setViewSize(w, h);
        }
        // A zero width or height is never passed to BookView.
        if (w > 0 && h > 0) {
            if (bookView != null) {
                bookView.setSize(w, h);
            }
            // Only a real resize, with a positive old size that differs from the new one,
            // schedules the activity's configChangeTask; the first layout from 0x0 does not.
            // readerEventListener must be a ReaderCallbacks for the cast, and removing the
            // callback before posting leaves a single pending run for a burst of resizes.
            if (oldw > 0 && oldh > 0 && (w != oldw || h != oldh)) {
                if (readerEventListener != null) {
                    ReaderActivity activity = ((ReaderCallbacks) readerEventListener).activity;
                    ReaderResizeRunnable resizeRunnable = activity.configChangeTask;
                    ActivityReaderBinding binding = activity.binding;
                    if (binding != null) {
                        View readerView = binding.readerView;
                        if (readerView != null) {
                            readerView.removeCallbacks(resizeRunnable);
                            activity.binding.readerView.post(resizeRunnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes every existing page with update type 0, an empty chapter id and offset 0; fillPage
     * calls it after each page turn.
     */
    public void syncUpdateAllView() {
        if (curPage != null) {
            curPage.update(0, "", 0);
        }
        if (nextPage != null) {
            nextPage.update(0, "", 0);
        }
        if (prevPage != null) {
            prevPage.update(0, "", 0);
        }
    }

    /**
     * BookView's visible-view callback; the tip popup is dropped because it would no longer match
     * the content, and the chapter id comes from the controller.
     */
    @Override
    public void updateCurrentPage(int updateType, int offset) {
        Log.d(TAG, "updateCurrentPage htmloffset is " + offset);
        removeTipPopupView();
        if (pageController != null && curPage != null) {
            curPage.updateVisible(updateType,
                    pageController.getCurrentChapterId(), offset);
        }
    }

    /**
     * While a delegate in a paged mode reports isRunning, the update is dropped for every page;
     * scroll mode always applies it.
     */
    @Override
    public void update(int updateType, String chapterID, int offset) {
        Log.d(TAG, "update htmloffset is " + offset);
        removeTipPopupView();
        if (pageDelegate == null
                || !pageDelegate.isRunning()
                || pageAnimationMode == 3) {
            if (curPage != null) {
                curPage.update(updateType, chapterID, offset);
                // The view-update listener is told only when the current page has a page with a
                // non-empty id after the update.
                if (viewUpdateListener != null) {
                    Page page = curPage.getPage(0, 0);
                    if (page != null && !TextUtils.isEmpty(page.getPageId())) {
                        viewUpdateListener.update(updateType);
                    }
                }
            }
            if (nextPage != null) {
                nextPage.update(updateType, chapterID, offset);
            }
            if (prevPage != null) {
                prevPage.update(updateType, chapterID, offset);
            }
        }
    }

    /**
     * BookView asks through this where the current screen sits relative to its chapter start.
     */
    @Override
    public ProgressViewData getViewOffset() {
        return curPage.getViewOffsetToChapterStart();
    }

    @Override
    public void handleSingleClick(String chapterId, float x, float y, int offset) {
        // The tap's y is converted to a view position first; the tap-zone check and
        // TouchMatchCallback both receive this converted value.
        float viewY = curPage.convertPageByViewOffsetToChapterStartToViewPosition(chapterId, x, y);
        IMatchCustomMarkCallback callback = matchCustomMarkCallback;
        // Without a custom-mark matcher the click guard is checked here; with one,
        // TouchMatchCallback receives the chapter, x, y and converted y, and this method does
        // nothing further.
        if (callback == null) {
            if (consumeClickGuard(chapterId, x, y)) {
                return;
            }
            handleTouchZone(x, viewY);
            return;
        }
        callback.matchCustomMark(chapterId, offset, new TouchMatchCallback(this, chapterId, x, y, viewY));
    }

    /**
     * Resets every guard field so a stale chapter id or rectangle cannot match a later click.
     */
    public final void clearClickGuard() {
        clickGuardActive = false;
        clickGuardChapterId = "";
        clickGuardLeft = 0f;
        clickGuardTop = 0f;
        clickGuardRight = 0f;
        clickGuardBottom = 0f;
        clickGuardTime = 0L;
    }

    // Returns true (and clears the guard) when the click falls inside a still valid guard area.
    public final boolean consumeClickGuard(String chapterId, float x, float y) {
        // A guard set at 10000 ms consumes a click at 11000 that lies inside its rectangle in the
        // same chapter; at 11300 it is cleared and the click passes through. A click outside the
        // rectangle or in another chapter leaves the guard in place, and the bounds are inclusive.
        if (clickGuardActive) {
            if (SystemClock.uptimeMillis() - clickGuardTime > 1200) {
                clearClickGuard();
                return false;
            }
            if (TextUtils.equals(clickGuardChapterId, chapterId)
                    && !(x < clickGuardLeft) && !(x > clickGuardRight)
                    && !(y < clickGuardTop) && !(y > clickGuardBottom)) {
                clearClickGuard();
                return true;
            }
        }
        return false;
    }

    /**
     * Only mode 3 counts as scroll mode.
     */
    public boolean isScrollPageMode() {
        return pageAnimationMode == 3;
    }

    /**
     * Scroll mode only. The visible range is half-open: with the screen top at 2000 and a height
     * of 1800, offsets 2000 to 3799 are visible and 3800 is not. An unknown position, an empty
     * chapter id or another chapter gives false.
     */
    public boolean isViewOffsetVisibleInCurrentScreen(String chapterId, int viewOffset) {
        if (!isScrollPageMode()) {
            return false;
        }
        ProgressViewData currentViewOffset = getViewOffset();
        if (currentViewOffset == null
                || TextUtils.isEmpty(currentViewOffset.getChapterId())
                || currentViewOffset.getViewOffsetToChapterStart() < 0
                || TextUtils.isEmpty(chapterId)
                || !TextUtils.equals(chapterId, currentViewOffset.getChapterId())) {
            return false;
        }
        int currentTop = currentViewOffset.getViewOffsetToChapterStart();
        int currentBottom = currentTop + getVisibleReaderHeight();
        return viewOffset >= currentTop && viewOffset < currentBottom;
    }

    /**
     * Uses the same checks as the visibility test; with a top of 2000 and a height of 1800 it is
     * true from 3800 up, and offsets above the top return false here as well.
     */
    public boolean isViewOffsetAtOrBelowCurrentScreenBottom(String chapterId, int viewOffset) {
        if (!isScrollPageMode()) {
            return false;
        }
        ProgressViewData currentViewOffset = getViewOffset();
        if (currentViewOffset == null
                || TextUtils.isEmpty(currentViewOffset.getChapterId())
                || currentViewOffset.getViewOffsetToChapterStart() < 0
                || TextUtils.isEmpty(chapterId)
                || !TextUtils.equals(chapterId, currentViewOffset.getChapterId())) {
            return false;
        }
        int currentBottom = currentViewOffset.getViewOffsetToChapterStart() + getVisibleReaderHeight();
        return viewOffset >= currentBottom;
    }

    /**
     * Scrolls the vertical page by one visible height, tagged with pageTag, and reports success
     * only when scrollWithTag returns a positive value; paged modes always return false.
     */
    public boolean scrollNextScreenForTts(int pageTag) {
        if (!isScrollPageMode() || !(curPage instanceof PageViewVertical)) {
            return false;
        }
        int scrollAmount = Math.max(getVisibleReaderHeight(), 1);
        int result = ((PageViewVertical) curPage).scrollWithTag(scrollAmount, pageTag);
        return result > 0;
    }

    /**
     * The check goes to the vertical page in scroll mode and to the horizontal page otherwise; no
     * current page, or a vertical page outside scroll mode, gives false.
     */
    public boolean isTextPositionVisibleInCurrentReader(String chapterId, int chapterStartOffset, int startOffset, int chapterEndOffset, int endOffset) {
        if (curPage == null) {
            return false;
        }
        if (isScrollPageMode() && curPage instanceof PageViewVertical) {
            return ((PageViewVertical) curPage).isTextPositionVisibleInCurrentScreen(chapterId, chapterStartOffset, startOffset, chapterEndOffset, endOffset);
        }
        if (curPage instanceof PageViewHorizontal) {
            return ((PageViewHorizontal) curPage).isTextPositionInCurrentPage(chapterId, chapterStartOffset, startOffset, chapterEndOffset, endOffset);
        }
        return false;
    }

    /**
     * While the bookmark popup is a visible child, touches go through to it. Otherwise every touch
     * outside the tip popup is intercepted, so the page children only see taps inside that popup
     * and onTouchEvent handles the rest.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (bookMarkPopupView != null
                && bookMarkPopupView.getParent() == this
                && bookMarkPopupView.getVisibility() == VISIBLE) {
            return false;
        }
        return !isInTipPopupArea(event.getX(), event.getY());
    }

    /**
     * Returns true for every event, so this view owns the whole gesture once it has the down.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handle system gesture
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The top of the mandatory system-gesture region is the window bounds' height minus
            // its bottom inset; events below it are swallowed, but UP and CANCEL still run so an
            // ongoing gesture ends properly.
            WindowInsets windowInsets = this.getRootWindowInsets();
            if (windowInsets != null) {
                Insets systemGestureInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.mandatorySystemGestures());
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Rect bounds = wm.getCurrentWindowMetrics().getBounds();
                    int navigationBarTop = bounds.height() - systemGestureInsets.bottom;
                    if (event.getY() > navigationBarTop) {
                        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                            return true;
                        }
                    }
                }
            }
        }
        // A new ACTION_DOWN always takes the else branch, so one swallowed gesture never blocks
        // the next; only UP or CANCEL clears ignoreTouches.
        if (ignoreTouches && event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ignoreTouches = false;
                longPressRunnable.stopLongPressCheck();
                horizontalMove = false;
                verticalMove = false;
                touchMoved = false;
                touchStarted = false;
                return true;
            }
        } else {
            // Extra-pointer events go only to the delegate; their getAction values carry a pointer
            // index and fall outside the switch cases below.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                    || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                if (pageDelegate != null) {
                    pageDelegate.onTouch(event);
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouchEvent action down");
                    // A guard older than 1200 ms is dropped as soon as a new gesture starts.
                    if (clickGuardActive && SystemClock.uptimeMillis() - clickGuardTime > 1200) {
                        clearClickGuard();
                    }
                    ignoreTouches = false;
                    boolean shouldIgnoreCurrentGesture = false;

                    float downX = event.getX();
                    float downY = event.getY();
                    // A down outside a visible tip popup only closes that popup and swallows the
                    // gesture.
                    if (tipPopupView != null
                            && tipPopupView.getParent() == this
                            && tipPopupView.getVisibility() == VISIBLE
                            && !isInTipPopupArea(downX, downY)) {
                        removeTipPopupView();
                        shouldIgnoreCurrentGesture = true;
                    }

                    // With a menu open during an active selection, the menus close and the down
                    // carries on to revise the selection; without a selection, the down closes the
                    // menus, cancels any selection and swallows the gesture.
                    if (optionMenu != null || noteMenu != null) {
                        if (selectionActive) {
                            hiddeOptionMenu();
                            hiddeNoteMenu();
                        } else {
                            hiddeOptionMenu();
                            hiddeNoteMenu();
                            if (curPage != null) {
                                curPage.onCancelSelection();
                            }
                            selectionActive = false;
                            shouldIgnoreCurrentGesture = true;
                        }
                    }

                    // The rest of this gesture is ignored until UP or CANCEL.
                    if (shouldIgnoreCurrentGesture) {
                        ignoreTouches = true;
                        longPressRunnable.stopLongPressCheck();
                        touchStarted = false;
                        touchMoved = false;
                        horizontalMove = false;
                        verticalMove = false;
                        return true;
                    }

                    // The long-press runnable needs the down event before startLongPressCheck
                    // runs.
                    longPressRunnable.setEvent(event);
                    touchStarted = true;
                    touchMoved = false;
                    horizontalMove = false;
                    verticalMove = false;
                    //初始化动画
                    if (pageDelegate != null) {
                        pageDelegate.onTouch(event);
                        pageDelegate.resetStatus();
                    }
                    setStartPoint(event.getX(), event.getY(), false);
                    // An active selection is revised from this point, so no long-press check is
                    // started.
                    if (selectionActive) {
                        if (curPage != null) {
                            curPage.onStartReviseSelection(event.getX(), event.getY());
                        }
                    } else {
                        longPressRunnable.startLongPressCheck();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "onTouchEvent action move start x is " + startX + " start y is " + startY);
                    if (touchStarted) {
                        // With a slop of 24 and a start at (100,500), a move to (160,510) gives
                        // movedX 60 and movedY 10, which sets touchMoved and horizontalMove. A
                        // move to (105,600) sets verticalMove, and a diagonal to (160,600) sets
                        // neither direction but still sets touchMoved.
                        float movedX = Math.abs(startX - event.getX());
                        float movedY = Math.abs(startY - event.getY());
                        if (movedX > touchSlop || movedY > touchSlop) {
                            touchMoved = true;
                        }
                        horizontalMove = horizontalMove ||
                                (movedX >= touchSlop && movedY <= touchSlop);
                        verticalMove = verticalMove ||
                                (movedX < touchSlop && movedY > touchSlop);
                        Log.d(TAG, "onTouchEvent isHorizontalMove is " + horizontalMove);
                        Log.d(TAG, "onTouchEvent isVerticalMove is " + verticalMove);
                        // After a long press, each move drags the selection end, re-arms the edge
                        // runnables and returns before the delegate sees the move.
                        if (longPressRunnable.isLongPressed()) {
                            if (curPage != null) {
                                curPage.onMoveSelection(event.getX(), event.getY());
                                checkPageEndEdge(event.getX(), event.getY());
                                checkPageStartEdge(event.getX(), event.getY());
                                return true;
                            }
                        }
                        // Moving past the slop cancels the pending long press; X counts from
                        // exactly touchSlop while Y needs to exceed it.
                        if (movedX >= touchSlop || movedY > touchSlop) {
                            longPressRunnable.stopLongPressCheck();
                            if (selectionActive) {
                                if (curPage != null) {
                                    curPage.onMoveSelection(event.getX(), event.getY());
                                    checkPageEndEdge(event.getX(), event.getY());
                                    checkPageStartEdge(event.getX(), event.getY());
                                }
                                return true;
                            }
                        }
                        if (!selectionActive) {
                            // Scroll mode gives every move to the delegate; paged modes give it
                            // horizontal drags only.
                            if (isScrollPageMode() || horizontalMove) {
                                if (pageDelegate != null) {
                                    pageDelegate.onTouch(event);
                                    return true;
                                }
                            } else if (verticalMove && event.getY() > startY) {
                                float offsetY = Math.abs(movedY);

                                float bookMarkBoxMaxHeight = DeviceUtil.dpToPx(getContext(), 150);
                                float bookMarkTextShowHeight = DeviceUtil.dpToPx(getContext(), 60);
                                float tempOffset = Math.min(bookMarkBoxMaxHeight, offsetY);
                                float uiOffsetY = DeviceUtil.dpToPx(getContext(), 48);
                                // States 0 or 1 follow whether the page already has a bookmark;
                                // past 60dp they are replaced by 3 or 2, which ACTION_UP reads
                                // back to decide between removing and adding.
                                if (curPage.getIsAddBookMark()) {
                                    curPage.updateBookMarkView(1);
                                } else {
                                    curPage.updateBookMarkView(0);
                                }
                                if (tempOffset >= uiOffsetY) {
                                    //这里是向上偏移，需要设为负值
                                    curPage.setBookMarkIconTranslationY(uiOffsetY - tempOffset);
                                }
                                if (tempOffset >= bookMarkTextShowHeight) {
                                    if (curPage.getIsAddBookMark()) {
                                        curPage.updateBookMarkView(3);
                                    } else {
                                        curPage.updateBookMarkView(2);
                                    }
                                }

                                curPage.setBookMarkBoxTranslationY(tempOffset);
                                curPage.setContentViewTranslationY(tempOffset);

                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "onTouchEvent action up");
                    // Translations are reset and pending edge runnables removed before anything
                    // else, so the pull-down box and edge timers never outlive the gesture.
                    curPage.setContentViewTranslationY(0f);
                    curPage.setBookMarkBoxTranslationY(0f);
                    curPage.setBookMarkIconTranslationY(0f);
                    mainHandler.removeCallbacks(pageStartRunnable);
                    mainHandler.removeCallbacks(pageEndRunnable);
                    if (touchStarted) {
                        touchStarted = false;
                        // The bookmark commit applies only to vertical drags in paged modes; it
                        // goes through getBookMarkStatus, so a drag that never passed the 60dp
                        // threshold changes nothing.
                        if (verticalMove && !isScrollPageMode()) {
                            //添加书签
                            if (curPage.getBookMarkStatus() == 2) {
                                addBookMark();
                                //移除书签
                            } else if (curPage.getBookMarkStatus() == 3) {
                                // With no page there is nothing to remove, and the method returns
                                // here, skipping the remaining UP handling.
                                Page page = curPage.getPage(0, 0);
                                if (page == null) {
                                    return true;
                                }
                                BookMark removeBookMark = new BookMark();
                                removeBookMark.setChapterId(page.getChapterId());
                                removeBookMark.setContent(page.getSummary());
                                removeBookMark.setOffSetInChapter(page.getBeginOffset());
                                removeBookMark(removeBookMark);
                            }
                        }
                        // A drag counts as a move when either the delegate or the slop test says
                        // so; the delegate then receives the UP only if it tracked the move
                        // itself.
                        if (pageDelegate != null && (pageDelegate.isMoved() || touchMoved)) {
                            hiddeOptionMenu();
                            hiddeNoteMenu();
                            if (curPage != null) {
                                curPage.onTouchUpAction(event.getX(), event.getY());
                                Log.d(TAG, "onTouchUpAction");
                            }
                            if (pageDelegate != null && pageDelegate.isMoved()) {
                                pageDelegate.onTouch(event);
                            }
                            longPressRunnable.stopLongPressCheck();
                            horizontalMove = false;
                            verticalMove = false;
                            touchMoved = false;
                            Log.d(TAG, "stopLongPressCheck");
                        } else {
                            // A tap without a long press cancels any selection. When no selection
                            // or menu was active, the page's own onClick gets the first chance at
                            // the down point, not the release point, and only an unhandled tap
                            // goes to the tap zones.
                            if (!longPressRunnable.isLongPressed()) {
                                curPage.onCancelSelection();
                                if (!selectionActive && optionMenu == null && noteMenu == null) {
                                    if (!curPage.onClick(startX, startY)) {
                                        handleTouchZone(startX, startY);
                                    }
                                }
                                selectionActive = false;
                                notifySelectionOperationChanged();
                            } else {
                                // After a long press, the release point goes to the page as the
                                // end of the selection.
                                if (curPage != null) {
                                    curPage.onTouchUpAction(event.getX(), event.getY());
                                    Log.d(TAG, "onTouchUpAction");
                                }
                            }
                            // Menus are closed after both the tap path and the long-press path.
                            hiddeOptionMenu();
                            hiddeNoteMenu();
                            longPressRunnable.stopLongPressCheck();
                            horizontalMove = false;
                            verticalMove = false;
                            touchMoved = false;
                            Log.d(TAG, "stopLongPressCheck");
                        }
                    }
                    break;
                // CANCEL resets every gesture flag, drops the selection and tells the selection
                // listener, whatever state the gesture was in.
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "onTouchEvent action cancel");
                    curPage.setContentViewTranslationY(0f);
                    curPage.setBookMarkBoxTranslationY(0f);
                    curPage.setBookMarkIconTranslationY(0f);
                    if (curPage != null) {
                        curPage.onCancelSelection();
                    }
                    mainHandler.removeCallbacks(pageStartRunnable);
                    mainHandler.removeCallbacks(pageEndRunnable);
                    longPressRunnable.stopLongPressCheck();
                    Log.d(TAG, "stopLongPressCheck");
                    touchStarted = false;
                    if (pageDelegate != null && pageDelegate.isMoved()) {
                        pageDelegate.onTouch(event);
                    }
                    horizontalMove = false;
                    verticalMove = false;
                    selectionActive = false;
                    touchMoved = false;
                    notifySelectionOperationChanged();
                    return true;
            }

        }
        return true;
    }

    /**
     * Bounds are inclusive and in this view's coordinates; a popup that is hidden or attached
     * elsewhere never matches.
     */
    public final boolean isInTipPopupArea(float x, float y) {
        return tipPopupView != null &&
                tipPopupView.getParent() == this &&
                tipPopupView.getVisibility() == VISIBLE &&
                x >= tipPopupView.getLeft() &&
                x <= tipPopupView.getRight() &&
                y >= tipPopupView.getTop() &&
                y <= tipPopupView.getBottom();
    }

    public final void handleTouchZone(float x, float y) {
        int startX = (int) x;
        int startY = (int) y;
        // Coordinates are truncated to int first. On a 1080x2340 view a tap at (900,1200) hits the
        // middle-right zone and goes forward, while (200,2000) hits the bottom-left zone and goes
        // back unless singleMode is on. Taps in the top row match nothing here.
        if (centerZone.contains(startX, startY) && !abortAnim) {
            //中间，显示菜单
            handleTapArea(SHOW_ACTION_MENU);
        } else if ((bottomRightZone.contains(startX, startY))
                || (middleRightZone.contains(startX, startY))) {
            //右下侧和右侧，下页
            handleTapArea(TURN_PAGE_RIGHT);
        } else if ((bottomLeftZone.contains(startX, startY))
                || (middleLeftZone.contains(startX, startY))) {
            //左下侧和左侧，上页
            if (singleMode) {
                handleTapArea(TURN_PAGE_RIGHT);
            } else {
                handleTapArea(TURN_PAGE_LEFT);
            }
        }
    }

    /**
     * Page turns need a delegate; without one, left and right taps do nothing, while the menu tap
     * goes only to menuStatusListener.
     */
    public final void handleTapArea(int zone) {
        switch (zone) {
            case TURN_PAGE_LEFT:
                if (pageDelegate != null) {
                    // Scroll mode animates one screen through the delegate, while paged modes jump
                    // directly through fillPage.
                    if (pageAnimationMode == 3) {
                        //往上滚一屏
                        pageDelegate.prevPageByAnim(defaultAnimationSpeed);
                    } else {
                        fillPage(PageDirection.PREV);
                    }
                }
                break;
            case TURN_PAGE_RIGHT:
                if (pageDelegate != null) {
                    if (pageAnimationMode == 3) {
                        //往下滚一屏
                        pageDelegate.nextPageByAnim(defaultAnimationSpeed);
                    } else {
                        fillPage(PageDirection.NEXT);
                    }
                }
                break;
            case SHOW_ACTION_MENU:
                if (menuStatusListener != null) {
                    menuStatusListener.onOperationAreaClick();
                }
                break;
        }
    }

    /**
     * The page under the view's center is marked before the listener is told. The chapter name is
     * added only when the controller has a current nav point, and false is returned when there is
     * no page there.
     */
    public boolean addBookMark() {
        if (curPage == null) {
            return false;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        Page page = curPage.getPage(x, y);
        if (page == null) {
            return false;
        }
        curPage.updateBookMarkStatus(true);
        if (bookMarkStatusListener != null) {
            BookMark bookMark = new BookMark();
            if (pageController != null) {
                NavPoint navPoint = pageController.getCurrentNavPoint();
                if (navPoint != null) {
                    bookMark.setChapterName(navPoint.getText());
                }
            }
            bookMark.setChapterId(page.getChapterId());
            bookMark.setContent(page.getSummary());
            bookMark.setOffSetInChapter(page.getBeginOffset());
            bookMarkStatusListener.bookMarkAdd(bookMark);
        }
        return true;
    }

    /**
     * A null bookmark is ignored; otherwise the current page is unmarked before the listener is
     * told.
     */
    public void removeBookMark(BookMark bookMark) {
        if (bookMark != null) {
            curPage.updateBookMarkStatus(false);
            if (bookMarkStatusListener != null) {
                bookMarkStatusListener.bookMarkRemove(bookMark);
            }
        }
    }

    /**
     * Without a controller both hasNext and hasPrev report true.
     */
    public boolean hasNext() {
        if (pageController == null) {
            return true;
        }
        return !pageController.isLastPage();
    }

    public boolean hasPrev() {
        if (pageController == null) {
            return true;
        }
        return !pageController.isFirstPage();
    }

    /**
     * Each direction needs a controller and stops at the first or last page; the tip popup is
     * removed even when the turn stops at that boundary. After a turn every page is refreshed
     * through syncUpdateAllView.
     */
    public void fillPage(PageDirection direction) {
        switch (direction) {
            case PREV:
                if (pageController == null) {
                    return;
                }
                removeTipPopupView();
                if (pageController.isFirstPage()) {
                    return;
                }
                pageController.gotoPreviousPage(0);
                syncUpdateAllView();
                break;
            case NEXT:
                if (pageController == null) {
                    return;
                }
                removeTipPopupView();
                if (pageController.isLastPage()) {
                    return;
                }
                pageController.gotoNextPage(0);
                Log.d(TAG, "gotoNextPage");
                syncUpdateAllView();
                break;
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Children draw first so the delegate's animation layer is painted over the pages.
        super.dispatchDraw(canvas);
        if (pageDelegate != null) {
            pageDelegate.onDraw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        // The per-frame scroll hook is forwarded so the delegate can advance its animation.
        if (pageDelegate != null) {
            pageDelegate.computeScroll();
        }
    }

    /**
     * The bookmark popup is removed at once without animation, and the native view is released so
     * it is not kept after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTipPopupView();
        dismissBookMarkPopup(false);
        if (bookView != null) {
            bookView.deleteNativeBookView();
            bookView = null;
        }
    }

    /**
     * The field is cleared even when the popup is attached elsewhere, so later checks treat it as
     * gone.
     */
    public final void removeTipPopupView() {
        if (tipPopupView != null) {
            if (tipPopupView.getParent() == this) {
                ReaderView.this.removeView(tipPopupView);
            }
            tipPopupView = null;
        }
    }

    /**
     * Without animation, or when the popup is not a child, its animations are cancelled and it is
     * removed at once; the field is cleared only if it still refers to the same popup. With
     * animation, the exiting flag lets only one exit run, and the removal is posted on the popup.
     */
    public final void dismissBookMarkPopup(boolean animated) {
        if (bookMarkPopupView == null) {
            return;
        }

        final BookMarkPopupView popupView = bookMarkPopupView;
        if (!animated || popupView.getParent() != this) {
            popupView.cancelAnimations();
            if (popupView.getParent() == this) {
                ReaderView.this.removeView(popupView);
            }
            if (bookMarkPopupView == popupView) {
                bookMarkPopupView = null;
            }
            return;
        }
        MultiTaskRunnable removePopupRunnable = new MultiTaskRunnable(11,
                ReaderView.this, popupView);
        if (popupView.exiting) {
            return;
        }
        popupView.exiting = true;
        popupView.exitEnded = false;
        popupView.post(new MultiTaskRunnable(13, popupView,
                removePopupRunnable));
    }

    /**
     * The runnable's point is refreshed on every move so it acts on the latest position. It is
     * posted once per stay at the edge, after 300 ms in scroll mode and 2000 ms otherwise, and
     * leaving the edge cancels it and re-arms posting.
     */
    public final void checkPageEndEdge(float x, float y) {
        pageEndRunnable.setX(x);
        pageEndRunnable.setY(y);
        if (curPage.isMovedPageEnd(x, y)) {
            if (!pageEndRunnable.isPosted()) {
                if (pageAnimationMode == 3) {
                    mainHandler.postDelayed(pageEndRunnable, 300);
                } else {
                    mainHandler.postDelayed(pageEndRunnable, 2000);
                }
                pageEndRunnable.markAsPosted();
            }
        } else {
            mainHandler.removeCallbacks(pageEndRunnable);
            pageEndRunnable.resetPosted();
        }
    }

    /**
     * Mirrors checkPageEndEdge for the start edge, with the same delays and re-arm rule.
     */
    public final void checkPageStartEdge(float x, float y) {
        pageStartRunnable.setX(x);
        pageStartRunnable.setY(y);
        if (curPage.isMovedPageStart(x, y)) {
            if (!pageStartRunnable.isPosted()) {
                if (pageAnimationMode == 3) {
                    mainHandler.postDelayed(pageStartRunnable, 300);
                } else {
                    mainHandler.postDelayed(pageStartRunnable, 2000);
                }
                pageStartRunnable.markAsPosted();
            }
        } else {
            mainHandler.removeCallbacks(pageStartRunnable);
            pageStartRunnable.resetPosted();
        }
    }

    public final void showSelectionMenu(HighlightInfo highlightInfo, int selectionColorType, int operateBits, int showBits, boolean showTips, IGetSelectionCallback getSelectionCallback) {
        if (curPage == null) {
            return;
        }

        // Top corners all at 0 mean the selection has no geometry, so no menu is shown.
        if (highlightInfo.getLeftTopX() == 0
                && highlightInfo.getRightTopX() == 0
                && highlightInfo.getLeftTopY() == 0
                && highlightInfo.getRightTopY() == 0) {
            return;
        }

        if (optionMenu != null) {
            hiddeOptionMenu();
        }

        // The menu is built only through the callback, which receives a SelectionMenuPresenter
        // carrying the colour type, bits, tip flag and highlight; without a callback nothing
        // appears.
        if (getSelectionCallback != null) {
            getSelectionCallback.getSelectionInfo(new SelectionMenuPresenter(this, selectionColorType, operateBits, showBits, showTips, highlightInfo));
        }
    }

    /**
     * The menus live in the root view, not in this view; listeners are told only when a menu
     * actually existed.
     */
    public void hiddeOptionMenu() {
        if (optionMenu != null) {
            ((ViewGroup) getRootView()).removeView(optionMenu);
            optionMenu = null;
            notifySelectionOperationChanged();
        }
    }

    public void hiddeNoteMenu() {
        if (noteMenu != null) {
            ((ViewGroup) getRootView()).removeView(noteMenu);
            noteMenu = null;
            notifySelectionOperationChanged();
        }
    }

    /**
     * Without an open option menu the data is ignored.
     */
    public void updateOptionMenuData(SelectionInfo selectionInfo) {
        if (optionMenu == null) {
            return;
        }
        optionMenu.setSelectionInfo(selectionInfo);
    }

    /**
     * A note menu was just made for a tapped mark; it counts as a selection operation, like the
     * option menu.
     */
    public final void onNoteMenuCreated() {
        notifySelectionOperationChanged();
    }

    /**
     * Re-runs the custom-mark match at the note's start offset, and MatchMarkCallback receives the
     * result; it does nothing without a menu, its selection info or a matcher.
     */
    public void updateNoteMenu() {
        if (noteMenu == null) {
            return;
        }
        SelectionInfo selectionInfo = noteMenu.getSelectionInfo();
        if (selectionInfo == null) {
            return;
        }
        if (matchCustomMarkCallback != null) {
            matchCustomMarkCallback.matchCustomMark(selectionInfo.getChapterId(),
                    selectionInfo.getStartOffset(), new MatchMarkCallback(24, this, selectionInfo));
        }
    }

    /**
     * The core bookmark is converted to the app model before removal, so listeners receive the
     * same type as from the pull-down gesture.
     */
    @Override
    public void onClick(com.valmera.core.BookMark bookMark) {
        BookMark convertBookMark = ModelUtils.convertCoreBookMark(bookMark);
        removeBookMark(convertBookMark);
    }

    /**
     * Clears the same gesture flags as CANCEL, without removing the menus.
     */
    public void cancelSelect() {
        if (curPage != null) {
            curPage.onCancelSelection();
        }

        selectionActive = false;
        longPressRunnable.stopLongPressCheck();
        horizontalMove = false;
        verticalMove = false;
        touchMoved = false;
        notifySelectionOperationChanged();
    }

    /**
     * Volume keys are refused while a selection, a menu or a visible bookmark popup is active, and
     * while the screen position is unknown, meaning an empty chapter id or a negative offset.
     */
    public boolean canHandleVolumePageTurn() {
        if (curPage == null
                || pageDelegate == null
                || selectionActive
                || optionMenu != null
                || noteMenu != null) {
            return false;
        }
        if (bookMarkPopupView != null
                && bookMarkPopupView.getParent() == this
                && bookMarkPopupView.getVisibility() == VISIBLE) {
            return false;
        }
        ProgressViewData data = curPage.getViewOffsetToChapterStart();
        return data != null
                && !TextUtils.isEmpty(data.getChapterId())
                && data.getViewOffsetToChapterStart() >= 0;
    }

    public boolean turnNextPageByVolumeKey() {
        return handleVolumeKeyPageTurn(PageDirection.NEXT);
    }

    public boolean turnPreviousPageByVolumeKey() {
        return handleVolumeKeyPageTurn(PageDirection.PREV);
    }

    public final boolean handleVolumeKeyPageTurn(PageDirection direction) {
        if (!canHandleVolumePageTurn()) {
            return false;
        }
        // A running animation still consumes the key but does not start another turn.
        if (pageDelegate.isRunning()) {
            return true;
        }

        removeTipPopupView();
        if (pageAnimationMode == 3) {
            // Scroll mode moves the height minus 40dp: on a 2340px view at 3 px per dp, that is
            // 2340-120 = 2220px per press.
            int scrollHeight = Math.max(getHeight() - DeviceUtil.dpToPx(getContext(), 40), 1);
            if (direction == PageDirection.NEXT) {
                curPage.scroll(scrollHeight);
            } else if (direction == PageDirection.PREV) {
                curPage.scroll(-scrollHeight);
            }
            return true;
        }

        // Returns true even when fillPage stops at the first or last page, so the key is always
        // consumed once allowed.
        fillPage(direction);
        return true;
    }

    @Override
    public void onTouchUpCalled(HighlightInfo highlightInfo) {
        Log.d(TAG, "onTouchUpCalled");
        // A selection counts as non-empty when its top-left and top-right corners differ in x or
        // y; a null or single-point highlight shows no menu.
        if (highlightInfo != null &&
                (highlightInfo.getLeftTopX() != highlightInfo.getRightTopX()
                        || highlightInfo.getLeftTopY() != highlightInfo.getRightTopY())
        ) {
            // Defaults are colour type 0, operate bits 0 and show bits 3; a loaded config replaces
            // only the two bit values.
            int selectionColorType = 0;
            int selectionOperateBits = 0;
            int selectionShowBits = 3;
            if (optionMenuConfigCallback != null) {
                OptionMenuConfig config = optionMenuConfigCallback.loadConfig();
                if (config != null) {
                    selectionOperateBits = config.getOperateWay();
                    selectionShowBits = config.getOperateColor();
                }
            }
            showSelectionMenu(highlightInfo, selectionColorType, selectionOperateBits, selectionShowBits, false, getSelectionCallback);
            return;
        }
        Log.d(TAG, "onTouchUpCalled return");
    }

    public BookView getBookView() {
        return this.bookView;
    }

    /**
     * Each callback is set through its matching setter and may stay null; the methods here test
     * for null before calling into it.
     */
    public IOptionMenuConfigCallback optionMenuConfigCallback;
    public INoteMenuListener noteMenuListener;
    public IMatchCustomMarkCallback matchCustomMarkCallback;
    public IOptionMenuListener optionMenuListener;
    public IGetSelectionCallback getSelectionCallback;
    public ReaderEventListener readerEventListener;
    public MenuStatusListener menuStatusListener;
    public IViewUpdateListener viewUpdateListener;
    public BookMarkStatusListener bookMarkStatusListener;
    public SelectionOperationListener selectionOperationListener;
    public IGestureListener gestureListener;
    public BookView.INoteImageOnClicked noteImageOnClicked;
}
