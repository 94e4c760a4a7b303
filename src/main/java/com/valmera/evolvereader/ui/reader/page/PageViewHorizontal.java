/*
 * Shows one page of book content in a content box from the inflated layout, with a pull-down
 * bookmark tip over it, and adapts the BasePageView contract to that box. Most calls fetch a
 * ContentView from the box and delegate to it. That view is either the center view or the one
 * under a point. When there is no view or page they return a neutral value. Touch callbacks turn
 * screen coordinates into chapter-relative ones and pass them to the gesture listener with a
 * ReaderTagManager tag. Bookmark state lives in isAddBookMark, set from the page's bookmarks, and
 * in bookMarkStatus, set by updateBookMarkView.
 */
package com.valmera.evolvereader.ui.reader.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmera.core.BookView;
import com.valmera.core.Page;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewPageHorizontalBinding;
import com.valmera.evolvereader.ui.reader.IBookMarkListener;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;

public class PageViewHorizontal extends BasePageView implements IPageStatusListener {
    /**
     * 下拉时，添加书签
     */
    public static final int BOOK_MARK_STATUS_PULL_ADD = 0;
    /**
     * 下拉时，删除书签
     */
    public static final int BOOK_MARK_STATUS_PULL_DEL = 1;
    /**
     * 松手时，删除书签
     */
    public static final int BOOK_MARK_STATUS_LOOSEN_DEL = 3;
    /**
     * 松手时，添加书签
     */
    public static final int BOOK_MARK_STATUS_LOOSEN_ADD = 2;
    /**
     * Created in initView, which every constructor calls first; all other methods read it without
     * a null check.
     */
    public ViewPageHorizontalBinding binding;
    /**
     * Kept so setContentViewOnClick can forward its listener; it stays null until setData runs.
     */
    public BookView bookView;
    /**
     * True when the current page has at least one bookmark; it is changed only through
     * updateBookMarkStatus.
     */
    public boolean isAddBookMark = false;
    /**
     * Last status given to updateBookMarkView; the tip's text and icons are not set until that
     * method is first called.
     */
    public int bookMarkStatus = BOOK_MARK_STATUS_LOOSEN_ADD;
    /**
     * 由 updateVisible 传入的可见偏移
     */
    public int visibleOffset = 0;

    public PageViewHorizontal(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PageViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PageViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PageViewHorizontal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Cache size and the title flag are set before buildCache runs, and the center view is looked
     * up only after it. The box's own bookmark and loading display are switched off, because this
     * view marks bookmarks through bookMarkAdded. That marker starts hidden.
     */
    public final void initView(Context context) {
        binding = ViewPageHorizontalBinding.inflate(LayoutInflater.from(context), this, true);
        binding.contentBox.setCacheSize(1);
        binding.contentBox.setIsShowChapterTitle(true);
        binding.contentBox.buildCache();
        binding.contentBox.setIsShowBookMark(false);
        binding.contentBox.setIsShowLoading(false);
        ContentView cv = binding.contentBox.getCenterView();
        if (cv != null) {
            cv.setPageStatusListener(this);
        }
        updateBookMarkStatus(false);
    }

    @Override
    public void setData(BookView bookView) {
        this.bookView = bookView;
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return;
        }
        cv.setData(bookView);
    }

    @Override
    public void setAddBookMarkCallback(IBookMarkListener callback) {
        binding.contentBox.setAddBookMarkCallback(callback);
    }

    @Override
    public boolean getIsAddBookMark() {
        return isAddBookMark;
    }

    @Override
    public void update(int oldAnchorStatus, String chapterId, int startOffset) {
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return;
        }
        if (oldAnchorStatus != 11) {
            cv.update(true);
            return;
        }
        cv.update(false);
    }

    @Override
    public void updateVisible(int oldAnchorStatus, String chapterId, int offset) {
        visibleOffset = offset;
        binding.contentBox.updateVisible();

    }

    @Override
    public void update(Page p) {
        if (p == null || p.getBookMarks() == null || p.getBookMarks().length == 0) {
            updateBookMarkStatus(false);
        } else {
            updateBookMarkStatus(true);
        }
    }

    @Override
    public void setBookMarkBoxTranslationY(float ty) {
        binding.bookMarkTipWrapper.setTranslationY(ty);
    }

    @Override
    public void setBookMarkIconTranslationY(float ty) {
        binding.bookMarkAdd.setTranslationY(ty);
        binding.bookMarkTxt.setTranslationY(ty);
        binding.bookMarkArrow.setTranslationY(ty);
    }

    @Override
    public void setIsNightMode(boolean isNightMode) {
        binding.contentBox.setIsNightMode(isNightMode);
    }

    @Override
    public void updateBookMarkView(int status) {
        switch (status) {
            case BOOK_MARK_STATUS_PULL_ADD:
                binding.bookMarkTxt.setText("下拉添加书签");
                binding.bookMarkArrow.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_arrow_down));
                binding.bookMarkAdd.setImageDrawable(getResources().getDrawable(R.drawable.bookmark));
                break;
            case BOOK_MARK_STATUS_PULL_DEL:
                binding.bookMarkTxt.setText("下拉删除书签");
                binding.bookMarkArrow.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_arrow_down));
                binding.bookMarkAdd.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_colored));
                break;
            case BOOK_MARK_STATUS_LOOSEN_ADD:
                binding.bookMarkTxt.setText("松手添加书签");
                binding.bookMarkArrow.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_arrow_up));
                binding.bookMarkAdd.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_colored));
                break;
            case BOOK_MARK_STATUS_LOOSEN_DEL:
                binding.bookMarkTxt.setText("松手删除书签");
                binding.bookMarkArrow.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_arrow_up));
                binding.bookMarkAdd.setImageDrawable(getResources().getDrawable(R.drawable.bookmark));
                binding.bookMarkAdded.setVisibility(INVISIBLE);
                break;
        }
        bookMarkStatus = status;
    }

    @Override
    public void scroll(int offY) {

    }

    @Override
    public float convertPageByViewOffsetToChapterStartToViewPosition(String chapterId, float x, float y) {
        ContentView cv = binding.contentBox.getContentViewByOffsetToChapterStart(chapterId, x, y);
        if (cv == null) {
            return 0;
        }
        Page p = cv.getPage();
        if (p == null) {
            return 0;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();

        return offY + (y - p.getViewOffsetToChapterStart());
    }

    @Override
    public void setContentViewTranslationY(float ty) {
        binding.contentBox.setTranslationY(ty);
    }

    @Override
    public void setOffsetToCurrent(int offset) {
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return;
        }
        cv.setOffsetToCurrent(offset);
    }

    @Override
    public void setPageController(IPageController pageController) {
        super.setPageController(pageController);
        binding.contentBox.setPageController(pageController);
    }

    @Override
    public int getViewOffsetInScreen(String chapterId, int offset) {
        ContentView cv = binding.contentBox.findView(chapterId, offset);
        if (cv == null) {
            return 0;
        }
        if (!cv.isPageFilled() || cv.getPage() == null) {
            return 0;
        }
        int screenOffY = binding.contentBox.getScrollY();
        return cv.getTop() - screenOffY;
    }

    @Override
    public void updateBookMarkStatus(boolean status) {
        isAddBookMark = status;
        if (status) {
            if (binding.bookMarkAdded.getVisibility() != VISIBLE) {
                binding.bookMarkAdded.setVisibility(VISIBLE);
            }
        } else {
            if (binding.bookMarkAdded.getVisibility() != INVISIBLE) {
                binding.bookMarkAdded.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public ProgressViewData getViewOffsetToChapterStart() {
        ContentView cv = binding.contentBox.getFirstVisibleViewInScreen();
        if (cv == null || !cv.isPageFilled() || cv.getPage() == null) {
            return new ProgressViewData("", -1);
        }
        Page p = cv.getPage();
        ProgressViewData v = new ProgressViewData(p.getChapterId(), p.getViewOffsetToChapterStart());
        return v;
    }

    public boolean isTextPositionInCurrentPage(String chapterId, int startIndex, int startWordLen, int endIndex, int endWordLen) {
        return binding.contentBox.isTextPositionInCenterPage(chapterId, startIndex, startWordLen, endIndex, endWordLen);
    }

    @Override
    public boolean onClick(float x, float y) {
        boolean r = binding.contentBox.handleBookMarkClick(x, y);
        if (r) {
            return true;
        }
        if (gestureListener == null) {
            return false;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return false;
        }
        Page p = cv.getPage();
        if (p == null) {
            return false;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onClick(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_GOTO_ONCLICK);
        return true;
    }

    @Override
    public void onCancelSelection() {
        if (gestureListener == null) {
            return;
        }
        this.gestureListener.onCancelSelection(ReaderTagManager.TAG_EVENT_ON_CANCEL);
    }

    @Override
    public void onStartSelection(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onStartSelection(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_PRESS_START);
    }

    @Override
    public void onMoveSelection(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onMoveSelection(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_PRESS_MOVE);
    }

    @Override
    public void onEndSelection(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onEndSelection(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_PRESS_END);
    }

    @Override
    public void onStartReviseSelection(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onStartReviseSelection(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_START_REVISE_SELECTION);
    }

    @Override
    public void onTouchUpAction(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onTouchUpAction(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_TOUCH_UP_ACTION);
    }

    @Override
    public void onStartLongPressAction(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onStartLongPressAction(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_START_LONG_PRESS_ACTION);
    }

    @Override
    public void onEndLongPressAction(float x, float y) {
        if (gestureListener == null) {
            return;
        }
        ContentView cv = binding.contentBox.getContentView(x, y);
        if (cv == null) {
            return;
        }
        Page p = cv.getPage();
        if (p == null) {
            return;
        }
        float offY = cv.getY() - binding.contentBox.getScrollY();
        this.gestureListener.onEndLongPressAction(p.getChapterId(), x, (y - offY) + p.getViewOffsetToChapterStart(),
                ReaderTagManager.TAG_EVENT_ON_END_LONG_PRESS_ACTION);
    }

    @Override
    public void setContentViewOnClick(BookView.IContentViewOnclickListener cb) {
        if (bookView == null) {
            return;
        }
        bookView.setContentViewOnclickListener(cb);
    }

    @Override
    public Page getPage(float x, float y) {
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return null;
        }
        return cv.getPage();
    }

    @Override
    public boolean isMovedPageStart(float x, float y) {
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return false;
        }
        Page p = cv.getPage();
        if (p == null) {
            return false;
        }
        if (this.visibleOffset <= p.getBeginOffset()) {
            if (!p.isChapterFirstPage()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getBookMarkStatus() {
        return bookMarkStatus;
    }

    @Override
    public boolean isMovedPageEnd(float x, float y) {
        ContentView cv = binding.contentBox.getCenterView();
        if (cv == null) {
            return false;
        }
        Page p = cv.getPage();
        if (p == null) {
            return false;
        }
        if (this.visibleOffset >= p.getEndOffset()) {
            if (!p.isChapterLastPage()) {
                return true;
            }
        }
        return false;
    }
}
