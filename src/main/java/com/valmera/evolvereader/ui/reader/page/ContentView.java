/*
 * Shows one book page rendered by BookView, or a loading view until a page is available. update
 * asks bookView to fill a Page at offsetToCurrent and records it. It then refreshes the chapter
 * title and the bookmark hit rectangles, notifies the status listener, and requests layout and a
 * redraw. onDraw paints the page into an offscreen bitmap sized to the view, then draws that
 * bitmap, the ellipsized chapter title and the bookmark icons. setData must supply bookView before
 * update is called, and a page controller must be set for any title to appear.
 */
package com.valmera.evolvereader.ui.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.core.BookMark;
import com.valmera.core.BookView;
import com.valmera.core.Page;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.IBookMarkListener;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import java.util.ArrayList;

import unnamed.BookMarkRect;

public class ContentView extends FrameLayout {
    public static final String TAG = "ContentView";
    /**
     * Paints the cached page bitmap; setIsNightMode switches its blend mode between MULTIPLY and
     * SRC_OVER.
     */
    public final Paint bitmapPaint = new Paint();
    /**
     * Draws the chapter title; its color follows night mode.
     */
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Offscreen target that bookView.onPaintPageById renders into; sized to the view by
     * onSizeChanged or lazily by onDraw, and freed on detach.
     */
    public Bitmap cacheBitmap;
    /**
     * Passed to bookView.fillPage on every update to select the page this view shows.
     */
    public int offsetToCurrent = 0;
    public IPageController pageController;
    public BookView bookView;
    public Page page;
    public View loadingView;
    /**
     * True only after update has filled a page with a non-empty id; it gates onDraw and switches
     * onMeasure from the loading size to the page height.
     */
    public boolean pageFilled = false;
    public IPageStatusListener pageStatusListener;
    /**
     * Rebuilt by update; onDraw paints these in list order and handleBookMarkClick searches them
     * in reverse.
     */
    public final ArrayList<BookMarkRect> bookMarkRects = new ArrayList<>();
    /**
     * Loaded lazily in update the first time a shown page has bookmarks; bookMarkRects is only
     * filled after it exists, so onDraw uses it without a null check.
     */
    public VectorDrawable bookmarkDrawable;
    public boolean showBookMark = false;
    public boolean nightMode = false;
    public boolean showChapterTitle = true;
    /**
     * Empty means onDraw draws no title.
     */
    public String chapterTitle = "";
    public IBookMarkListener bookMarkListener;

    public ContentView(Context context) {
        super(context);
        initView(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        // 11sp, e.g. scaledDensity 3 gives 33 px.
        float chapterTitleTextSize = 11 * getResources().getDisplayMetrics().scaledDensity;
        titlePaint.setTextSize(chapterTitleTextSize);
        titlePaint.setColor(ReaderNightModeUtils.secondaryTextColor(getContext(), nightMode));
        if (nightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmapPaint.setBlendMode(BlendMode.MULTIPLY);
            } else {
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            }
        }
        // Inflated with attachToRoot false and then added, so it becomes a child of this layout
        // and stays visible until update fills a page.
        loadingView = LayoutInflater.from(context).inflate(R.layout.view_reader_loading, this, false);
        addView(loadingView);
        // A ViewGroup skips onDraw by default; this enables it so the page bitmap is painted.
        setWillNotDraw(false);
    }

    public final void updateChapterTitle() {
        // The title is looked up only when it is enabled, a controller is set and the page has a
        // chapter id; in every other case it is cleared so onDraw skips it.
        if (showChapterTitle && pageController != null && page != null && !TextUtils.isEmpty(page.getChapterId())) {
            String chapterTitle = pageController.getChapterTitle(page.getChapterId(), page.getViewOffsetToChapterStart());
            // A null or empty result becomes an empty string; surrounding whitespace is trimmed.
            this.chapterTitle = TextUtils.isEmpty(chapterTitle) ? "" : chapterTitle.trim();
        } else {
            this.chapterTitle = "";
        }
    }

    public boolean getIsShowBookMark() {
        return showBookMark;
    }

    public int getOffsetToCurrent() {
        return offsetToCurrent;
    }

    public Page getPage() {
        return page;
    }

    public boolean handleBookMarkClick(float x, float y) {
        BookMarkRect bookMarkRect = null;
        // Searched from the end because onDraw paints in list order, so where icons overlap, the
        // last one drawn (the one on top) takes the click.
        for (int i = bookMarkRects.size() - 1; i >= 0; i -= 1) {
            BookMarkRect item = bookMarkRects.get(i);
            if (item.rect.contains(x, y)) {
                bookMarkRect = item;
                break;
            }
        }
        // Returns false when the point misses every bookmark so the caller can handle the touch; a
        // hit returns true even with no listener set.
        if (bookMarkRect == null) {
            return false;
        }
        if (this.bookMarkListener != null) {
            this.bookMarkListener.onClick(bookMarkRect.bookMark);
        }
        return true;
    }

    public boolean isPageFilled() {
        return pageFilled;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmap pixels. onSizeChanged or the next onDraw allocates a new bitmap.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted until a page is filled; the loading child covers that state.
        if (bookView == null || page == null || !pageFilled) {
            return;
        }
        // Fallback allocation for when the bitmap was freed on detach and no size change has
        // recreated it.
        if (cacheBitmap == null && getWidth() > 0 && getHeight() > 0) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // The bitmap, title and bookmarks are drawn only when the page paint returns 0.
        if (0 == bookView.onPaintPageById(page.getPageId(), 0, 0, cacheBitmap)) {
            canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
            if (showChapterTitle && !TextUtils.isEmpty(chapterTitle) && bookView != null) {
                // Both side insets are at least 16dp: with density 2, a left margin of 20 and a
                // right margin of 40 on a 1080 px view give leftx 32, rightx 40 and a title width
                // of 1008 px.
                final float minPadding = 16 * getResources().getDisplayMetrics().density;
                final float leftx = Math.max(bookView.getViewMarginLeft(), minPadding);
                final float rightx = Math.max(bookView.getViewMarginRight(), minPadding);
                final float width = getWidth() - leftx - rightx;
                // Skip the title when there is no room, but still draw the bookmarks
                if (width > 0) {
                    final CharSequence chapterTitleText = TextUtils.ellipsize(chapterTitle, titlePaint, width, TextUtils.TruncateAt.END);
                    // The baseline sits at the larger of 22dp and half the top margin: with
                    // density 2 and a top margin of 120, max(44, 60) gives 60.
                    final float offsetY = Math.max(22 * getResources().getDisplayMetrics().density, bookView.getViewMarginTop() / 2.f);
                    canvas.drawText(chapterTitleText.toString(),
                            leftx,
                            offsetY,
                            titlePaint
                    );
                }
            }
            for (BookMarkRect item : bookMarkRects) {
                // Clears any tint so each icon keeps its own colors; the one drawable is reused
                // with new bounds for every bookmark.
                bookmarkDrawable.clearColorFilter();
                bookmarkDrawable.setBounds((int) item.rect.left, (int) item.rect.top, (int) item.rect.right, (int) item.rect.bottom);
                bookmarkDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A filled page takes its height from the page and its width from the parent's offer;
        // otherwise the view takes the full offered size and measures the loading child inside it.
        if (pageFilled) {
            int height = page.getPageHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            loadingView.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is freed before a new one is made at w by h, so the paint target matches
        // the view size; a zero dimension leaves it null.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (w > 0 && h > 0) {
            cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    public void reset() {
        // With page null, the next update cannot take the cache path and goes on to refill the
        // page.
        page = null;
        chapterTitle = "";
    }

    public void setAddBookMarkCallback(IBookMarkListener callback) {
        bookMarkListener = callback;
    }

    public void setData(BookView bookView) {
        this.bookView = bookView;
    }

    public void setIsNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        int color = ReaderNightModeUtils.secondaryTextColor(getContext(), nightMode);
        titlePaint.setColor(color);
        // Night mode draws the page bitmap with SRC_OVER and day mode with MULTIPLY; API 29 and up
        // use BlendMode, older versions the matching PorterDuff xfermode.
        if (isNightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmapPaint.setBlendMode(BlendMode.SRC_OVER);
            } else {
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bitmapPaint.setBlendMode(BlendMode.MULTIPLY);
            } else {
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            }
        }
        invalidate();
    }

    public void setIsShowBookMark(boolean isShowBookMark) {
        // Takes effect on the next update, which is where bookmark rectangles are built or
        // cleared.
        this.showBookMark = isShowBookMark;
    }

    public void setIsShowChapterTitle(boolean isShowChapterTitle) {
        this.showChapterTitle = isShowChapterTitle;
        // The title is recomputed at once so the redraw shows or hides it.
        updateChapterTitle();
        invalidate();
    }

    public void setOffsetToCurrent(int offsetToCurrent) {
        this.offsetToCurrent = offsetToCurrent;
    }

    public void setPageController(IPageController pageController) {
        this.pageController = pageController;
        updateChapterTitle();
        invalidate();
    }

    public void setPageStatusListener(IPageStatusListener pageStatusListener) {
        this.pageStatusListener = pageStatusListener;
    }

    public UpdateStatus update(boolean forceRefresh) {
        // The fill goes into a fresh Page so the current page stays intact when the fill fails or
        // the cache is reused.
        final Page newPage = new Page(null);
        final int ret = bookView.fillPage(newPage, offsetToCurrent);
        // A nonzero return or a page without an id counts as failure: the loading view is shown,
        // the listener receives null and kNone is returned.
        if (0 != ret || TextUtils.isEmpty(newPage.getPageId())) {
            loadingView.setVisibility(VISIBLE);
            pageFilled = false;
            if (showBookMark) {
                this.bookMarkRects.clear();
            }
            if (this.pageStatusListener != null) {
                this.pageStatusListener.update(null);
            }
            requestLayout();
            invalidate();
            return UpdateStatus.kNone;
        }
        // Cache path: if refresh is not forced, a page is already shown with the loading view
        // hidden, and the new fill lands on the same chapter and view offset, nothing changes and
        // kUseCache is returned.
        if (!forceRefresh && page != null && loadingView.getVisibility() != VISIBLE) {
            if (TextUtils.equals(page.getChapterId(), newPage.getChapterId())
                    && page.getViewOffsetToChapterStart() == newPage.getViewOffsetToChapterStart()) {
                Log.d(TAG, "fillpage ret is " + ret + " offsetToCurrent is " + offsetToCurrent);
                return UpdateStatus.kUseCache;
            }
        }
        page = newPage;
        updateChapterTitle();
        loadingView.setVisibility(GONE);
        pageFilled = true;
        Context context = getContext();
        // Cleared whatever showBookMark is, so a page without bookmarks, or with them hidden,
        // shows no stale icons.
        bookMarkRects.clear();
        if (showBookMark) {
            if (page != null && page.getBookMarks().length != 0) {
                if (bookmarkDrawable == null) {
                    bookmarkDrawable = (VectorDrawable) ContextCompat.getDrawable(
                            context,
                            R.drawable.bookmark_horizontal_main
                    );
                }
                for (BookMark bookMark : page.getBookMarks()) {
                    // Each icon is right-aligned to the current view width at its intrinsic size,
                    // with its top at the bookmark's view offset: a 1080 px view and a 48x60 icon
                    // at offset 300 give the rectangle 1032,300 to 1080,360.
                    final float left = getWidth() - bookmarkDrawable.getIntrinsicWidth();
                    final float top = bookMark.getViewOffset();
                    final float right = getWidth();
                    final float bottom = top + bookmarkDrawable.getIntrinsicHeight();
                    final RectF rect = new RectF(left, top, right, bottom);
                    bookMarkRects.add(new BookMarkRect(bookMark, rect));
                }
            }
        }
        if (this.pageStatusListener != null) {
            this.pageStatusListener.update(newPage);
        }
        // Layout is requested because onMeasure now measures to the page height.
        requestLayout();
        invalidate();
        return UpdateStatus.kAll;
    }
}
