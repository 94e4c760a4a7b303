/*
 * Shows a book as one vertically scrolling strip and hands page layout, caching and view recycling
 * to a content box inflated from a view binding. Screen y is turned into a chapter-relative y by
 * taking the touched content view's top relative to the box scroll position and adding the page's
 * offset from chapter start. getViewOffsetToChapterStart and
 * convertPageByViewOffsetToChapterStartToViewPosition do the reverse. Scrolling moves the box and
 * reports the distance as progress. Once the center view is scrolled past, it asks the page
 * controller to change page and then tells the box to rotate its views. Every method reads
 * binding, so initViews has to run first, which each constructor does.
 */
package com.valmera.evolvereader.ui.reader.page;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmera.core.BookView;
import com.valmera.core.Page;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.databinding.ViewPageVerticalBinding;
import com.valmera.evolvereader.ui.reader.IBookMarkListener;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.utils.DeviceUtil;

public class PageViewVertical extends BasePageView {
    public static final String TAG = "PageViewVertical";
    /**
     * Passed to the content box before buildCache is called in initViews.
     */
    public static final int MAX_PAGE_CACHE_SIZE = 5;// 最大页面缓存数量
    /**
     * In dp, not px; isMovedPageEnd and isMovedPageStart convert it with DeviceUtil.dpToPx before
     * comparing it with touch coordinates.
     */
    public static final int GAP = 40; // 移动页 页偏移量 阈值

    /**
     * Assigned once in initViews, and read by every other method without a null check.
     */
    public ViewPageVerticalBinding binding;

    public PageViewVertical(@NonNull Context context) {
        super(context);
        initViews(context);
    }


    public PageViewVertical(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PageViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PageViewVertical(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor calls this. The cache size and display flags are set on the content box
     * first, and buildCache is called last.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout to this view, so contentBox becomes a
        // descendant of it.
        binding = ViewPageVerticalBinding.inflate(inflater,this, true);

        binding.contentBox.setCacheSize(MAX_PAGE_CACHE_SIZE);
        binding.contentBox.setIsShowBookMark(true);
        binding.contentBox.setIsShowChapterTitle(false);
        binding.contentBox.setIsShowLoading(true);
        binding.contentBox.buildCache();
    }

    /**
     * The same controller goes to the base class, which scrollByOffset reads as pageController,
     * and to the content box.
     */
    @Override
    public void setPageController(IPageController controller) {
        super.setPageController(controller);
        binding.contentBox.setPageController(controller);
    }

    @Override
    public ProgressViewData getViewOffsetToChapterStart() {
        // This ("", -1) result is returned whenever the first visible view is missing, not filled
        // yet, or has no page.
        ProgressViewData viewData = new ProgressViewData("", -1);

        ContentView firstVisibleView = binding.contentBox.getFirstVisibleViewInScreen();
        if (firstVisibleView == null || !firstVisibleView.isPageFilled() || firstVisibleView.getPage() == null) {
            return viewData;
        }
        Page firstPage = firstVisibleView.getPage();
        int scrollY = binding.contentBox.getScrollY();
        // This is the part of the first page above the screen top. For example, height 2000,
        // bottom 2500 and scrollY 1000 give 2000 - (2500 - 1000) = 500.
        int offsetInFirstPage = firstVisibleView.getHeight() - (firstVisibleView.getBottom() - scrollY);

        //  first page offset in view + first page start offset to chapter start
        int viewOffsetToChapterStart = offsetInFirstPage + firstPage.getViewOffsetToChapterStart();

        return new ProgressViewData(firstPage.getChapterId(), viewOffsetToChapterStart);
    }

    /**
     * This is the inverse of the touch conversions: y is a chapter-relative offset, and the result
     * is a screen y. For example, page offset 3000 and y 3200 give 200 into the page; view y 1000
     * minus scrollY 900 adds 100, so the result is 300. A missing view or page returns 0, which
     * cannot be told apart from the screen top.
     */
    @Override
    public float convertPageByViewOffsetToChapterStartToViewPosition(String chapterId, float x, float y) {
        ContentView contentView = binding.contentBox.getContentViewByOffsetToChapterStart(chapterId, x, y);
        if (contentView == null) {
            return 0;
        }
        Page page = contentView.getPage();
        if (page == null) {
            return 0;
        }
        float offsetInPage = y - page.getViewOffsetToChapterStart();
        float offsetInContentView = offsetInPage;
        float offestInScreen = contentView.getY() - binding.contentBox.getScrollY() + offsetInContentView;
        return offestInScreen;
    }

    /**
     * Returns null when no content view lies under the point.
     */
    @Override
    public Page getPage(float x, float y) {
        ContentView contentView = binding.contentBox.getContentView(x, y);
        if (contentView == null) {
            return null;
        }
        return contentView.getPage();
    }

    /**
     * Gives the top of the matching view relative to the visible area. It returns 0 when the view
     * is missing or unfilled, the same value as a view flush with the top.
     */
    @Override
    public int getViewOffsetInScreen(String chapterId, int viewOffset) {
        ContentView contentView = binding.contentBox.findView(chapterId, viewOffset);
        if (contentView == null || !contentView.isPageFilled() || contentView.getPage() == null) {
            return 0;
        }
        int scrollY = binding.contentBox.getScrollY();
        return contentView.getTop() - scrollY;
    }

    /**
     * 渲染新数据
     *
     * @param bookView 书籍信息
     */
    @Override
    public void setData(BookView bookView) {
        // Stores the book and pushes it to each current child of the box. The cast means the box
        // must hold only ContentView children.
        this.bookView = bookView;
        int childCount = binding.contentBox.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ContentView contentView = (ContentView) binding.contentBox.getChildAt(i);
            contentView.setData(bookView);
        }
    }

    /**
     * 更新显示章节
     */
    @Override
    public void update(int oldAnchorStatus, String chapterId, int startOffset) {
        binding.contentBox.update(oldAnchorStatus, chapterId, startOffset);
        Log.d(TAG, "update");
    }

    /**
     * 更新当前页内容
     */
    @Override
    public void updateVisible(int oldAnchorStatus, String chapterId, int startOffset) {
        // The arguments are not used; only the box's visible views are refreshed.
        binding.contentBox.updateVisible();
        Log.d(TAG, "updateCenter");
    }

    /**
     * Chooses tag 10 for positive offsets and 11 otherwise, and discards the distance scrolled.
     */
    @Override
    public void scroll(int offset) {
        scrollByOffset(offset, offset > 0 ? 10 : 11);
    }

    /**
     * Returns the distance actually scrolled, which scrollByOffset measures.
     */
    public int scrollWithTag(int offset, int pageTag) {
        return scrollByOffset(offset, pageTag);
    }

    // pageTag:motionEventTag
    public final int scrollByOffset(int offset, int pageTag) {
        // Three cases return 0 without calling the controller: a zero offset, scrolling upward
        // with scrollY below zero, and a center view that is not filled yet.
        if (offset == 0) {
            return 0;
        }

        int scrollY = binding.contentBox.getScrollY();

        // 滑到顶了
        if (offset < 0 && scrollY < 0) {
            return 0;
        }

        // 当前页内容没有填充完成
        ContentView centerView = binding.contentBox.getCenterView();
        if (!centerView.isPageFilled()) {
            return 0;
        }

        // scrollTo takes an absolute position. The reported distance is worked out from the
        // position read back afterwards, not from offset, so whatever the box actually applied is
        // what gets counted.
        binding.contentBox.scrollTo(0, scrollY + offset);

        int newScrollY = binding.contentBox.getScrollY();
        int progressOffset = Math.abs(newScrollY - scrollY);
        // Progress is reported only when the position really changed.
        if (progressOffset > 0) {
            if (pageController != null) {
                pageController.onReaderScrollForProgress(progressOffset);
            }
        }

        // Forward turns need a controller and stop on the last page.
        if (offset > 0) {

            if (pageController == null) {
                return progressOffset;
            }

            if (pageController.isLastPage()) {
                return progressOffset;
            }

            int viewBottom = centerView.getBottom();
            int contentBoxBottom = newScrollY;
            // A forward turn happens when the screen top passes the center view's bottom. For
            // example, bottom 3000 and scrollY 2990 + 20 = 3010 trigger it. The controller is told
            // before the box rotates its views.
            if (contentBoxBottom > viewBottom) {
                Log.d(TAG, "gotoNextPage");
                if (null != pageController) {
                    pageController.gotoNextPage(pageTag);
                }
                binding.contentBox.turnNextView();
            }
        } else {
            // Backward turns likewise need a controller and stop on the first page.
            if (pageController == null) {
                return progressOffset;
            }

            if (pageController.isFirstPage()) {
                return progressOffset;
            }

            int viewTop = centerView.getTop();
            int boxBottom = newScrollY + binding.contentBox.getHeight();
            // A backward turn happens when the box's bottom edge rises above the center view's
            // top. For example, newScrollY 150 plus height 1800 gives 1950, which is less than a
            // top of 2000.
            if (boxBottom < viewTop) {
                Log.d(TAG, "gotoPrePage");
                if (null != pageController) {
                    pageController.gotoPreviousPage(pageTag);
                }
                binding.contentBox.turnPreView();
            }
        }
        return progressOffset;
    }

    @Override
    public void setOffsetToCurrent(int offset) {
    }

    /**
     * 清除高亮
     */
    @Override
    public void onCancelSelection() {
        // Nothing happens without a gesture listener. The cancel tag lets the listener tell this
        // call apart from the other callbacks.
        if (gestureListener != null) {
            gestureListener.onCancelSelection(ReaderTagManager.TAG_EVENT_ON_CANCEL);
        }
    }

    @Override
    public void setBookMarkBoxTranslationY(float translationY) {
    }

    @Override
    public void setContentViewTranslationY(float translationY) {
    }

    @Override
    public void setBookMarkIconTranslationY(float translationY) {
    }

    @Override
    public void updateBookMarkStatus(boolean isBookMarked) {
    }

    @Override
    public void updateBookMarkView(int status) {
    }

    /**
     * The touch y becomes a chapter-relative y. For example, view y 1200 minus scrollY 1000 puts
     * the view top at 200; y 350 is then 150 into the view, and a page offset of 4000 gives 4150.
     * x is passed through unchanged, and the event is dropped when no view or page is under the
     * point.
     */
    @Override
    public void onTouchUpAction(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float book_y = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onTouchUpAction(page.getChapterId(), x, book_y, ReaderTagManager.TAG_EVENT_ON_TOUCH_UP_ACTION);

                }
            }
        }
    }

    @Override
    public void setIsNightMode(boolean isNightMode) {
        binding.contentBox.setIsNightMode(isNightMode);
    }

    /**
     * Uses the same screen-to-chapter conversion as onTouchUpAction and tags the event as a press
     * start.
     */
    @Override
    public void onStartSelection(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float book_y = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onStartSelection(page.getChapterId(), x, book_y, ReaderTagManager.TAG_EVENT_ON_PRESS_START);

                }
            }
        }
    }

    /**
     * Uses the same conversion, called on each move while selecting; the event is dropped when the
     * point is over no page.
     */
    @Override
    public void onMoveSelection(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float book_y = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onMoveSelection(page.getChapterId(), x, book_y, ReaderTagManager.TAG_EVENT_ON_PRESS_MOVE);

                }
            }
        }
    }

    /**
     * Uses the same conversion, tagged as the end of a press.
     */
    @Override
    public void onEndSelection(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float book_y = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onEndSelection(page.getChapterId(), x, book_y, ReaderTagManager.TAG_EVENT_ON_PRESS_END);
                }
            }
        }
    }

    /**
     * Uses the same conversion, tagged as the start of a selection revision.
     */
    @Override
    public void onStartReviseSelection(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float book_y = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onStartReviseSelection(page.getChapterId(), x, book_y, ReaderTagManager.TAG_EVENT_ON_START_REVISE_SELECTION);

                }
            }
        }
    }

    /**
     * Uses the same conversion for a long-press start.
     */
    @Override
    public void onStartLongPressAction(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float readBookY = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onStartLongPressAction(page.getChapterId(), x, readBookY, ReaderTagManager.TAG_EVENT_ON_START_LONG_PRESS_ACTION);
                }
            }
        }
    }

    /**
     * Uses the same conversion for a long-press end.
     */
    @Override
    public void onEndLongPressAction(float x, float y) {
        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView != null) {
                Page page = contentView.getPage();
                if (page != null) {
                    float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
                    float offsetInContentView = y - contentViewTop;
                    float readBookY = offsetInContentView + page.getViewOffsetToChapterStart();
                    gestureListener.onEndLongPressAction(page.getChapterId(), x, readBookY, ReaderTagManager.TAG_EVENT_ON_END_LONG_PRESS_ACTION);
                }
            }
        }
    }

    /**
     * Checks whether a text range, given by chapter, view offsets and reverse positions at both
     * ends, is currently on screen.
     */
    public boolean isTextPositionVisibleInCurrentScreen(String chapterId, int startViewOffset, int startReversePosition, int endViewOffset, int endReversePosition) {
        return binding.contentBox.isTextPositionVisibleInScreen(chapterId, startViewOffset, startReversePosition, endViewOffset, endReversePosition);
    }

    /**
     * The bookmark callback goes to the content box, which also handles bookmark taps in onClick.
     */
    @Override
    public void setAddBookMarkCallback(IBookMarkListener callback) {
        binding.contentBox.setAddBookMarkCallback(callback);
    }

    /**
     * 处理点击事件
     *
     * @param x x坐标
     * @param y y坐标
     */
    @Override
    public boolean onClick(float x, float y) {
        // A bookmark tap is checked first and consumes the click. Otherwise the click goes to the
        // listener as a chapter-relative y, and the method returns false when there is no
        // listener, view or page.
        if (binding.contentBox.handleBookMarkClick(x, y)) {
            return true;
        }

        if (gestureListener != null) {
            ContentView contentView = binding.contentBox.getContentView(x, y);
            if (contentView == null) {
                return false;
            }
            Page page = contentView.getPage();
            if (page == null) {
                return false;
            }
            float contentViewTop = contentView.getY() - binding.contentBox.getScrollY();
            float offsetInContentView = y - contentViewTop;
            // Uses the same conversion as the touch callbacks: view top relative to the scroll
            // position, then the page's offset from chapter start.
            float readOffset = offsetInContentView + page.getViewOffsetToChapterStart();

            gestureListener.onClick(page.getChapterId(), x, readOffset, ReaderTagManager.TAG_GOTO_ONCLICK);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 触点位于容器底部 GAP 范围内，且该页不是章节末页或其底边超出容器时返回 true
     */
    @Override
    public boolean isMovedPageEnd(float x, float y) {
        // Returns false at once when the point is over no page.
        ContentView contentView = binding.contentBox.getContentView(x, y);
        if (contentView == null) {
            return false;
        }

        Page page = contentView.getPage();
        if (page == null) {
            return false;
        }

        // The touch must be within GAP of the bottom, that is, y + h >= this view's height. At 3x
        // density, h is 120, so with a height of 2000, y must be at least 1880.
        int h = DeviceUtil.dpToPx(getContext(), GAP);
        int containerHeight = getHeight();
        int scrollY = binding.contentBox.getScrollY();
        if (y + h < containerHeight) {
            return false;
        }
        if (!page.isChapterLastPage()) {
            return true;
        }
        // For a chapter's last page, the result is true only while its bottom edge still lies
        // below the container.
        float viewContentY = contentView.getY() - scrollY;
        float bottomLevel = viewContentY + contentView.getHeight();
        return bottomLevel > containerHeight;
     }

    /**
     * 触点位于容器顶部 GAP 范围内，且该页不是章节首页或其顶边超出容器时返回 true
     */
    @Override
    public boolean isMovedPageStart(float x, float y) {
        // Returns false at once when the point is over no page.
        ContentView contentView = binding.contentBox.getContentView(x, y);
        if (contentView == null) {
            return false;
        }

        Page page = contentView.getPage();
        if (page == null) {
            return false;
        }

        // The touch must be within GAP of the top, that is, y <= h. With h = 120, a y of 100
        // passes and 130 does not.
        int h = DeviceUtil.dpToPx(getContext(), GAP);
        int scrollY = binding.contentBox.getScrollY();
        if (y > h) {
            return false;
        }
        if (!page.isChapterFirstPage()) {
            return true;
        }
        // For a chapter's first page, the result is true only while its top edge is still above
        // the container top.
        float topLevel = contentView.getY() - scrollY;
        return topLevel < 0;
    }
}
