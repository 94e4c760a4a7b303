/*
 * Stacks a fixed ring of ContentView pages vertically and scrolls through them, with optional
 * loading placeholders above and below the ring. buildCache must run first: it creates the
 * children and gives each one an offset relative to the current page, where 0 is the centre.
 * turnNextView and turnPreView rotate the deque and renumber those offsets. update either
 * refreshes the pages or records a pending anchor (chapter plus view offset), which the next
 * onLayout consumes by scrolling to it; otherwise onLayout keeps the anchor page fixed on screen.
 * onMeasure asks IPageController to hide views before the first page and after the last page.
 * Display settings are stored here and pushed to every child.
 */
package com.valmera.evolvereader.ui.reader.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valmera.core.Page;
import com.valmera.core.PageTextInfo;
import com.valmera.evolvereader.ui.reader.IBookMarkListener;

import java.util.ArrayDeque;
import java.util.Iterator;

public class ContentBox extends ViewGroup {
    public static final String TAG = "ContentBox";

    /**
     * Pending anchor chapter: set by update when it resets pages, then consumed and cleared by the
     * next onLayout.
     */
    public String chapterId = "";
    /**
     * Uses the same units as Page.getViewOffsetToChapterStart and page height, since findView and
     * onLayout compare them directly.
     */
    public int chapterOffset = 0;  // 锚点到章节开头的偏移量
    /**
     * Number of ContentViews in the ring; buildCache reads it, so set it first. Offsets start at
     * -cacheSize/2 with Java truncating division: 3 gives -1,0,1 and 4 gives -2,-1,0,1.
     */
    public int cacheSize = 1;

    // Views存储了当前onScreen的所有Views，使用ArrayDeque( Double-ended的队列)的目的是方便移除第一个或者最后一个View
    public final ArrayDeque contentViews = new ArrayDeque();
    public boolean showBookMark = false;
    public boolean nightMode = false;
    public boolean showChapterTitle = true;
    public boolean showLoading = false;
    public IPageController pageController;
    /**
     * prevView and nextView exist only if showLoading was true when buildCache ran. They sit
     * outside contentViews, so rotation, updateViews and setAddBookMarkCallback never touch them.
     */
    public ContentView prevView;
    public ContentView nextView;

    public ContentBox(Context context) {
        super(context);
    }

    public ContentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContentBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Status codes 11 and 10 keep the current pages and refresh them without a reset. Any other
     * value stores a new anchor and reloads every page, so the next onLayout scrolls to that
     * anchor. A negative startOffset is clamped to 0.
     */
    public void update(int oldAnchorStatus, String chapterId, int startOffset) {
        if (startOffset < 0) {
            startOffset = 0;
        }

        if (oldAnchorStatus == 11) {
            updateViews(false);
        } else if (oldAnchorStatus == 10) {
            updateViews(false);
        } else {
            // 根据当前的chapterId和startOffset来创建ContentView和对应的Page
            this.chapterId = chapterId;
            this.chapterOffset = startOffset;
            updateViews(true);
        }

        requestLayout();
    }

    /**
     * Renumbers offsets in deque order, so after a rotation the head again gets -cacheSize/2 and
     * each later view gets the next integer. With reset, each view is cleared before it updates.
     */
    public final void updateViews(boolean reset) {
        // offset从-cacheSize/2开始依次递增，例如cacheSize为3时从-1开始
        int offset = -cacheSize / 2;
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            cv.setOffsetToCurrent(offset++);
            if (reset) {
                cv.reset();
            }
            cv.update(reset);
        }
    }

    // 锚点View（Page）到章节开头的偏移（举例：锚点所在Page中锚点所在行到章节开头所有页高度总和）
    public ContentView findView(String chapterId, int offsetInChapter) {
        // Returns the first view whose page is in the chapter and whose range
        // [viewOffsetToChapterStart, start + pageHeight) holds the offset. For example, a page
        // starting at 1200 with height 800 matches offsets 1200 to 1999. Returns null when no
        // loaded page matches.
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            Page page = cv.getPage();
            if (page == null || !TextUtils.equals(chapterId, page.getChapterId())) {
                continue;
            }

            // 根据计算页面的top和bottom，计算offset在哪个页面中（哪个ContentView中），然后返回这个页面的ContentView
            if (offsetInChapter < page.getViewOffsetToChapterStart()) {
                continue;
            }

            if (offsetInChapter < page.getViewOffsetToChapterStart() + page.getPageHeight()) {
                return cv;
            }
        }

        return null;
    }

    public ContentView getAnchorView() {
        int scrollY = getScrollY();
        // The centre is in content coordinates, so it adds the current scroll to half the viewport
        // height.
        int screenCenter = getHeight() / 2 + scrollY;

        // 优先选择屏幕中心包含的锚点View
        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getVisibility() != VISIBLE) {
                continue;
            }

            if (cv.getTop() <= screenCenter && cv.getBottom() >= screenCenter) {
                return cv;
            }
        }

        // 其次选择屏幕顶部的锚点View
        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getVisibility() != VISIBLE) {
                continue;
            }

            if (cv.getBottom() > getScrollY() && cv.getTop() < getScrollY() + getHeight()) {
                return cv;
            }
        }

        return null;
    }

    public boolean handleBookMarkClick(float x, float y) {
        ContentView cv = getContentView(x, y);
        if (cv == null) {
            return false;
        }
        // x and y are in screen coordinates of this box. Subtracting the child position and adding
        // back the scroll gives child-local coordinates, e.g. y 500 over a child at Y 2000 with
        // scroll 1800 becomes 300.
        return cv.handleBookMarkClick(x - cv.getX(), y - (cv.getY() - getScrollY()));
    }

    /**
     * Checks only visible, filled views that overlap the viewport. Pages with text infos are
     * matched by chapterOffset; pages without them fall back to a proportional position for
     * configCenterPageOffset.
     */
    public boolean isTextPositionVisibleInScreen(String chapterId, int chapterOffset, int textLength, int configCenterPageOffset, int offsetPercent) {
        int viewportHeight = getHeight();
        if (viewportHeight <= 0) {
            return false;
        }

        int scrollY = getScrollY();
        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getVisibility() != VISIBLE || !cv.isPageFilled()) {
                continue;
            }

            int top = cv.getTop() - scrollY;
            int bottom = cv.getBottom() - scrollY;
            if (bottom <= 0 || top >= viewportHeight) {
                continue;
            }

            // visibleTop and visibleBottom give the child-local slice on screen. A view with top
            // -300 and height 1000 in an 800-pixel viewport gives 300 to 1000.
            int visibleTop = Math.max(0, 0 - top);
            int visibleBottom = Math.min(cv.getHeight(), viewportHeight - top);

            Page page = cv.getPage();
            int pageHeight = cv.getHeight();
            if (page == null || TextUtils.isEmpty(chapterId) || !TextUtils.equals(chapterId, page.getChapterId())) {
                continue;
            }

            PageTextInfo[] infos = page.getPageTextInfos();
            if (infos != null && infos.length > 0 && chapterOffset >= 0) {
                for (PageTextInfo info : infos) {
                    if (info == null) {
                        continue;
                    }

                    int start = info.getStrStartPos();
                    int length = info.getStrLength();
                    if (chapterOffset < 0 || start < 0) {
                        continue;
                    }

                    int end = chapterOffset + Math.max(textLength, 1);
                    int infoEnd = start + Math.max(length, 1);
                    // Half-open range overlap, where zero lengths count as 1. chapterOffset 50
                    // with length 0 is [50,51), which does not touch an info at [40,50).
                    if (chapterOffset >= infoEnd || end <= start) {
                        continue;
                    }

                    // 只看第一个命中的文本段
                    int relativeOffset = info.getViewOffsetToChapterStart() - page.getViewOffsetToChapterStart();
                    if (relativeOffset >= visibleTop && relativeOffset < visibleBottom) {
                        return true;
                    }
                    break;
                }
                // Once a page has infos, the proportional fallback is skipped for it even when no
                // info matched.
                continue;
            }

            int pageStartOffset = page.getBeginOffset();
            int pageEndOffset = page.getEndOffset();
            if (configCenterPageOffset < 0 || pageEndOffset <= pageStartOffset) {
                continue;
            }

            // Maps the offset linearly onto the page height. With begin 1000, end 1500, offset
            // 1250 and height 1000, y is 500, which must fall within the visible slice.
            if (configCenterPageOffset >= pageStartOffset && configCenterPageOffset < pageEndOffset) {
                int safePageHeight = Math.max(pageHeight, 1);
                if (pageEndOffset <= pageStartOffset) {
                    return true;
                }

                int clampedOffset = Math.max(pageStartOffset, Math.min(configCenterPageOffset, pageEndOffset));
                int rawYOffset = Math.round((float) (clampedOffset - pageStartOffset)
                        / Math.max(pageEndOffset - pageStartOffset, 1) * safePageHeight);
                int yOffset = Math.max(0, Math.min(safePageHeight, rawYOffset));
                if (yOffset >= visibleTop && yOffset < visibleBottom) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same overlap rule as isTextPositionVisibleInScreen, but only for the centre view's
     * page and with no on-screen check. Any overlapping info counts, not just the first.
     */
    public boolean isTextPositionInCenterPage(String chapterId, int chapterOffset, int textLength, int configCenterPageOffset, int offsetPercent) {
        ContentView cv = getCenterView();
        if (cv == null || !cv.isPageFilled()) {
            return false;
        }

        Page page = cv.getPage();
        if (page == null || TextUtils.isEmpty(chapterId) || !TextUtils.equals(chapterId, page.getChapterId())) {
            return false;
        }

        PageTextInfo[] infos = page.getPageTextInfos();
        if (infos != null && infos.length > 0 && chapterOffset >= 0) {
            for (PageTextInfo info : infos) {
                if (info == null) {
                    continue;
                }

                int start = info.getStrStartPos();
                int length = info.getStrLength();
                if (chapterOffset < 0 || start < 0) {
                    continue;
                }

                int end = chapterOffset + Math.max(textLength, 1);
                int infoEnd = start + Math.max(length, 1);
                if (chapterOffset < infoEnd && end > start) {
                    return true;
                }
            }
            return false;
        }

        // fallback：chapterOffset 无效或页面 infos 不可用时，
        // 直接用 configCenterPageOffset 和当前页的偏移范围做粗略判断。
        int pageStartOffset = page.getBeginOffset();
        int pageEndOffset = page.getEndOffset();
        return configCenterPageOffset >= 0
                && pageEndOffset > pageStartOffset
                && configCenterPageOffset >= pageStartOffset
                && configCenterPageOffset < pageEndOffset;
    }

    /**
     * Picks the view with offset 0, or else the deque tail. At least one view must exist, because
     * getLast throws on an empty deque.
     */
    public ContentView getCenterView() {
        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getOffsetToCurrent() == 0) {
                return cv;
            }
        }
        return (ContentView) contentViews.getLast();
    }

    /**
     * Same range test as findView, but also requires xByView to lie within the view's horizontal
     * span; visibility is not checked.
     */
    public ContentView getContentViewByOffsetToChapterStart(String txtChapterId, float xByView, float viewOffsetToChapterStart) {
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;

            float left = cv.getX();

            Page page = cv.getPage();
            if (page == null || !TextUtils.equals(page.getChapterId(), txtChapterId)) {
                continue;
            }

            if (xByView < left || xByView > left + cv.getWidth()) {
                continue;
            }

            if (page.getViewOffsetToChapterStart() > viewOffsetToChapterStart) {
                continue;
            }

            if (page.getViewOffsetToChapterStart() + page.getPageHeight() > viewOffsetToChapterStart) {
                return cv;
            }
        }

        return null;
    }

    /**
     * Hit test in screen coordinates: the view's Y minus the scroll gives its on-screen top. The
     * left and right edges count as inside, while the bottom edge does not.
     */
    public ContentView getContentView(float x, float y) {
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            if (cv.getVisibility() != VISIBLE) {
                continue;
            }

            float left = cv.getX();
            float top = cv.getY() - getScrollY();
            if (x >= left && x <= left + cv.getWidth() && y >= top && y < top + cv.getHeight()) {
                return cv;
            }
        }

        return null;
    }

    /**
     * Goes by visibility flag and deque order, not by scroll position, so the result may lie off
     * screen.
     */
    public ContentView getFirstVisibleView() {
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            if (cv.getVisibility()  == VISIBLE) {
                return cv;
            }
        }
        return null;
    }

    public ContentView getLastVisibleView() {
        ContentView view = null;
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            if (cv.getVisibility()  == VISIBLE) {
                view = cv;
            }
        }
        return view;
    }

    /**
     * Prefers the visible view that spans the viewport's top edge, then falls back to the first
     * visible view overlapping the viewport.
     */
    public ContentView getFirstVisibleViewInScreen() {
        int scrollY = getScrollY();

        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getVisibility() != VISIBLE) {
                continue;
            }

            if (cv.getTop() <= scrollY && cv.getBottom() >= scrollY) {
                return cv;
            }
        }

        for (Object obj : contentViews) {
            ContentView cv = (ContentView) obj;
            if (cv.getVisibility() != VISIBLE) {
                continue;
            }

            if (cv.getBottom() > getScrollY() && cv.getTop() < getScrollY() + getHeight()) {
                return cv;
            }
        }

        return null;
    }

    public void setIsNightMode(final boolean isNightMode) {
        // Stored so that views created later by buildCache inherit the setting.
        this.nightMode = isNightMode;
        if (prevView != null) {
            prevView.setIsNightMode(isNightMode);
        }
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            cv.setIsNightMode(isNightMode);
        }
        if (nextView != null) {
            nextView.setIsNightMode(isNightMode);
        }
    }

    public void setPageController(IPageController pageController) {
        this.pageController = pageController;
        if (prevView != null) {
            prevView.setPageController(pageController);
        }
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            cv.setPageController(pageController);
        }
        if (nextView != null) {
            nextView.setPageController(pageController);
        }
    }

    public void setIsShowChapterTitle(boolean showChapterTitle) {
        this.showChapterTitle = showChapterTitle;
        if (prevView != null) {
            prevView.setIsShowChapterTitle(showChapterTitle);
        }
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            cv.setIsShowChapterTitle(showChapterTitle);
        }
        if (nextView != null) {
            nextView.setIsShowChapterTitle(showChapterTitle);
        }
    }

    /**
     * Not stored on the box, so it reaches only views already in the deque, not the placeholders;
     * call it after buildCache.
     */
    public void setAddBookMarkCallback(IBookMarkListener iBookMarkListener) {
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            cv.setAddBookMarkCallback(iBookMarkListener);
        }
    }

    public boolean getIsShowBookMark() {
        return showBookMark;
    }

    /**
     * Stored only; buildCache applies it to views it creates, and existing children keep their old
     * setting.
     */
    public void setIsShowBookMark(boolean isShowBookMark) {
        this.showBookMark = isShowBookMark;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Read only by buildCache, so set it before that call.
     */
    public void setIsShowLoading(boolean isShowLoading) {
        this.showLoading = isShowLoading;
    }

    /**
     * Children are added in this order: prevView, the ring, then nextView. With cacheSize 3 and
     * loading on, the offsets are -2 for prevView, -1,0,1 for the ring and 2 for nextView.
     */
    public void buildCache() {
        int offset = -cacheSize / 2;

        if (showLoading) {
            prevView = new ContentView(getContext());
            prevView.setOffsetToCurrent(offset - 1);
            prevView.setIsShowBookMark(showBookMark);
            prevView.setIsShowChapterTitle(showChapterTitle);
            prevView.setIsNightMode(nightMode);
            prevView.setPageController(pageController);
            addView(prevView);
        }

        for (int i = 0; i < cacheSize; i++) {
            ContentView cv = new ContentView(getContext());
            cv.setOffsetToCurrent(offset);
            cv.setIsShowBookMark(showBookMark);
            cv.setIsShowChapterTitle(showChapterTitle);
            cv.setIsNightMode(nightMode);
            cv.setPageController(pageController);
            addView(cv);
            contentViews.addLast(cv);

            offset++;
        }

        if (showLoading) {
            nextView = new ContentView(getContext());
            nextView.setOffsetToCurrent(offset);
            nextView.setIsShowBookMark(showBookMark);
            nextView.setIsShowChapterTitle(showChapterTitle);
            nextView.setIsNightMode(nightMode);
            nextView.setPageController(pageController);
            addView(nextView);
        }
    }

    /**
     * Moves the head view to the tail. updateViews then renumbers every view, so the moved view
     * ends up with the highest offset, and it refreshes without a reset.
     */
    public void turnNextView() {
        ContentView cv = (ContentView) contentViews.pollFirst();
        if (cv != null) {
            cv.setOffsetToCurrent(cacheSize / 2);
            contentViews.addLast(cv);
            updateViews(false);
            requestLayout();
        }
    }

    /**
     * Mirror of turnNextView: the tail moves to the head, which takes the lowest offset after
     * renumbering.
     */
    public void turnPreView() {
        ContentView cv = (ContentView) contentViews.pollLast();
        if (cv != null) {
            cv.setOffsetToCurrent(-cacheSize / 2);
            contentViews.addFirst(cv);
            updateViews(false);
            requestLayout();
        }
    }

    /**
     * Only views currently marked visible are cleared and reloaded; hidden ones stay as they are.
     */
    public void updateVisible() {
        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            if (cv.getVisibility() == VISIBLE) {
                cv.reset();
                cv.update(true);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // A negative y is ignored outright rather than clamped, so the scroll stays where it was.
        if (y < 0) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                totalHeight += child.getMeasuredHeight();
            }
        }

        // The maximum scroll is the sum of visible children's measured heights minus the viewport.
        // For example, three 1000-pixel pages in a 1200-pixel box allow up to 1800.
        int curMaxScrollY = Math.max(0, totalHeight - getHeight());
        super.scrollTo(x, Math.min(curMaxScrollY, y));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The anchor's on-screen top is captured before children move, so the same screen position
        // can be restored after restacking.
        View anchorView = getAnchorView();
        int anchorOffset = 0;
        if (anchorView != null && anchorView.getVisibility() == VISIBLE) {
            anchorOffset = anchorView.getTop() - getScrollY();
        }

        // Children are stacked top to bottom with their margins. GONE children take no space,
        // while INVISIBLE ones still do.
        int top = getPaddingTop();
        if (prevView != null && prevView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) prevView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            top += lp.topMargin;
            int right = left + prevView.getMeasuredWidth();
            int bottom = top + prevView.getMeasuredHeight();
            prevView.layout(left, top, right, bottom);
            top = bottom + lp.bottomMargin;
        }

        for (Object object : contentViews) {
            ContentView cv = (ContentView) object;
            if (cv.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) cv.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            top += lp.topMargin;
            int right = left + cv.getMeasuredWidth();
            int bottom = top + cv.getMeasuredHeight();
            cv.layout(left, top, right, bottom);
            top = bottom + lp.bottomMargin;
        }
        if (nextView != null && nextView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) nextView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            top += lp.topMargin;
            int right = left + nextView.getMeasuredWidth();
            int bottom = top + nextView.getMeasuredHeight();
            nextView.layout(left, top, right, bottom);
        }

        // A pending anchor wins: scroll so the anchor offset sits at the viewport top. A page
        // starting at offset 1200, laid out at top 1000, with chapterOffset 1500 gives scroll
        // 1300. The pending values are then cleared so later layouts preserve position instead.
        if (!TextUtils.isEmpty(chapterId)) {
            // 找不到锚点所在的View时退回到中心View
            ContentView cv = findView(chapterId, chapterOffset);
            if (cv == null) {
                cv = getCenterView();
            }
            int anchorScrollY = 0;
            // When the fallback centre view has no page yet, the scroll goes to its top.
            Page page = cv.getPage();
            if (page != null) {
                anchorScrollY = chapterOffset - page.getViewOffsetToChapterStart();
            }

            scrollTo(0, cv.getTop() + anchorScrollY);
            chapterId = "";
            chapterOffset = 0;
        } else if (anchorView != null && anchorView.getParent() == this && anchorView.getVisibility() == VISIBLE) {
            // 保持锚点View在屏幕中的位置不变
            int newScrollY = anchorView.getTop() - anchorOffset;
            // If a page was inserted above, e.g. the anchor top moved from 2000 to 3000 with a
            // saved offset of 300, the scroll becomes 2700 and the text stays still.
            scrollTo(0, newScrollY);
            Log.d(TAG, "onLayout newScrollY is " + newScrollY + " anchorOffset is " + anchorOffset);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        boolean isMeasuredLast = false;
        // prevView is shown unless the controller says the head view's offset is the first page;
        // with no controller it is always shown.
        if (prevView != null && (pageController == null || !pageController.isFirstPage(((ContentView) contentViews.getFirst()).getOffsetToCurrent()))) {
            prevView.setVisibility(VISIBLE);
            MeasureResult result = measureChild(prevView, widthSize, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, result.getWidth());
            height += result.getHeight();
        } else if (prevView != null) {
            prevView.setVisibility(GONE);
        }
        Iterator iterator = contentViews.iterator();
        ContentView cv;
        MeasureResult result;
        // nextIterator始终比iterator领先一个元素
        Iterator nextIterator = contentViews.iterator();
        if (nextIterator.hasNext()) {
            nextIterator.next();
        }
        // A view is hidden when the view after it is the first page, so nothing before the first
        // page takes space. After the view at the last page is measured, every later view and
        // nextView are hidden. For example, offsets -1,0,1 where 0 is the last page leave 1 and
        // nextView GONE.
        while (iterator.hasNext()) {
            cv = (ContentView) iterator.next();
            if (nextIterator.hasNext()) {
                ContentView next = (ContentView) nextIterator.next();
                if (pageController != null && pageController.isFirstPage(next.getOffsetToCurrent())) {
                    cv.setVisibility(GONE);
                    continue;
                }
            }

            if (isMeasuredLast) {
                cv.setVisibility(GONE);
                continue;
            }
            cv.setVisibility(VISIBLE);
            result = measureChild(cv, widthSize, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, result.getWidth());
            height += result.getHeight();

            if (pageController != null && pageController.isLastPage(cv.getOffsetToCurrent())) {
                isMeasuredLast = true;
            }
        }
        if (nextView != null) {
            if (isMeasuredLast) {
                nextView.setVisibility(GONE);
            } else {
                nextView.setVisibility(VISIBLE);
                result = measureChild(nextView, widthSize, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, result.getWidth());
                height += result.getHeight();
            }
        }
        // The measured height is the sum of visible children including margins, plus padding.
        // onLayout and scrollTo rely on the visibility set here.
        height += getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        Log.d(TAG, "totalHeight is " + height);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * A MATCH_PARENT width gets an exact spec equal to the available width minus margins; other
     * widths and every height use getChildMeasureSpec. The returned size includes margins, and the
     * child's params must be MarginLayoutParams.
     */
    public final MeasureResult measureChild(View child, int widthSize,  int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int childWidthSpec;
        if (lp.width == LayoutParams.MATCH_PARENT) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize
                            - lp.leftMargin - lp.rightMargin,
                    MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = getChildMeasureSpec(
                    parentWidthMeasureSpec,
                    getPaddingLeft()
                            + getPaddingRight()
                            + lp.leftMargin
                            + lp.rightMargin, lp.width);
        }
        int childHeightSpec = getChildMeasureSpec(
                parentHeightMeasureSpec,
                getPaddingTop()
                        + getPaddingBottom()
                        + lp.topMargin
                        + lp.bottomMargin, lp.height);
        child.measure(childWidthSpec, childHeightSpec);
        int cvTotalWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        int cvTotalHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        return new MeasureResult(cvTotalWidth, cvTotalHeight);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // addView without params uses these defaults, which makes the MarginLayoutParams casts in
        // measure and layout hold for the views buildCache adds.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
