/*
 * Abstract FrameLayout base for a reader page surface. It keeps the BookView, page controller and
 * gesture listener that are handed in through setters, along with bookmark pull state that
 * subclasses drive. Subclasses supply hit testing, scrolling, text selection, bookmark drawing and
 * conversion between chapter offsets and view positions. Nothing here changes isAddBookMark or
 * bookMarkStatus after they are initialised; the getters only expose whatever a subclass writes.
 */
package com.valmera.evolvereader.ui.reader.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmera.core.BookView;
import com.valmera.core.Page;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.ui.reader.IBookMarkListener;
import com.valmera.evolvereader.ui.reader.IGestureListener;

public abstract class BasePageView extends FrameLayout {

    /**
     * Assigned only through setData, so it is null until then; setContentViewOnClick checks for
     * that.
     */
    protected BookView bookView;
    protected IPageController pageController;
    protected IGestureListener gestureListener;

    /**
     * The four status codes each pair a pull or release phase with an add or remove action, and
     * bookMarkStatus holds one of them.
     */
    public static final int BOOK_MARK_STATUS_PULL_ADD = 0; // 下拉加书签

    public static final int BOOK_MARK_STATUS_PULL_DEL = 1; // 下拉去书签

    public static final int BOOK_MARK_STATUS_LOOSEN_ADD = 2; // 松开加书签

    public static final int BOOK_MARK_STATUS_LOOSEN_DEL = 3; // 松开去书签

    protected boolean isAddBookMark = false;

    /**
     * Starts as the release-to-add code until a subclass changes it.
     */
    protected int bookMarkStatus = BOOK_MARK_STATUS_LOOSEN_ADD;

    public int getBookMarkStatus() {
        return bookMarkStatus;
    }

    /**
     * Mirrors the protected flag, which stays false unless a subclass sets it.
     */
    public boolean getIsAddBookMark() {
        return isAddBookMark;
    }

    /**
     * With no BookView yet, the listener is dropped rather than kept, so call this after setData.
     */
    public void setContentViewOnClick(BookView.IContentViewOnclickListener onclickListener) {
        if (bookView == null) {
            return;
        }
        bookView.setContentViewOnclickListener(onclickListener);
    }

    public BasePageView(@NonNull Context context) {
        super(context);
    }

    public BasePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setAddBookMarkCallback(IBookMarkListener iAddBookMarkCallback);

    public abstract Page getPage(float x, float y);

    public abstract void setIsNightMode(boolean isNightMode);

    public abstract void updateVisible(int oldAnchorStatus, String chapterId, int startOffset);

    public abstract void update(int oldAnchorStatus, String chapterId, int startOffset);

    public abstract void updateBookMarkView(int isAddBookMark);

    public abstract void updateBookMarkStatus(boolean isAddBookMark);

    public abstract ProgressViewData getViewOffsetToChapterStart();

    public abstract float convertPageByViewOffsetToChapterStartToViewPosition(String chapterId, float xByView, float viewOffsetToChapterStart);

    public abstract int getViewOffsetInScreen(String txtChapterId, int offsetInChapter);

    /**
     * Only swaps the reference; a listener passed earlier to setContentViewOnClick is not
     * re-applied to the new BookView.
     */
    public void setData(BookView bookView) {
        this.bookView = bookView;
    }

    public abstract boolean isMovedPageStart(float x, float y);
    public abstract boolean isMovedPageEnd(float x, float y);

    public abstract void scroll(int dy);
    public abstract void setOffsetToCurrent(int offsetToCurrent);

    public abstract boolean onClick(float x, float y);

    public abstract void onTouchUpAction(float x, float y);
    public abstract void onStartLongPressAction(float x, float y);
    public abstract void onEndLongPressAction(float x, float y);
    public abstract void onStartSelection(float x, float y);
    public abstract void onMoveSelection(float x, float y);
    public abstract void onStartReviseSelection(float x, float y);
    public abstract void onEndSelection(float x, float y);
    public abstract void onCancelSelection();

    /**
     * Stored for subclasses to read; nothing in this class calls the listener or the controller.
     */
    public void setGestureListener(IGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setPageController(IPageController pageController) {
        this.pageController = pageController;
    }

    public abstract void setBookMarkIconTranslationY(float value);

    public abstract void setBookMarkBoxTranslationY(float value);

    public abstract void setContentViewTranslationY(float value);
}
