/*
 * Java side of a native book view: it creates the native object, forwards layout, styling, paging
 * and painting requests to it, and relays events to registered listeners through the UI handler.
 * The native handle mNativeBookView is guarded by this object's monitor. Every public wrapper that
 * uses it checks for zero first and then does nothing, returns false or returns -1. A BookReader
 * is attached with setBookReader. deleteNativeBookView ends the handle's life, after which all
 * wrappers take the zero path. Each listener setter stores a single listener, replacing any
 * earlier one.
 */
package com.valmera.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.valmera.core.callback.IGetViewOffsetCallback;

public class BookView {
    static final String TAG = "BookView";
    private long mNativeBookView = 0;
    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginBottom;
    private int mMarginRight;
    /**
     * Notifications are posted here rather than run directly, so listeners run later on this
     * handler's thread instead of inside the notifying call.
     */
    private StoppableHandler mUiHandler = new StoppableHandler();
    private IContentViewOnclickListener mIContentViewOnclickListener;
    private IAllViewUpdateCallback mIAllViewUpdateCallback;
    private IVisibleViewUpdateCallback mIVisibleViewUpdateCallback;
    private IPageCacheFinishedCallback mIPageCacheFinishedCallback;
    private IOpenExternalUrlCallback mIOpenExternalUrlCallback;
    private IGetViewOffsetCallback mGetViewOffsetCallback;
    private IOpenEPUBImageCallback mOpenEPUBImageCallback;
    private INoteImageOnClicked mNoteImageOnClicked;

    /**
     * Loads the native library through the application context before creating the native view, so
     * the native creation call can be reached; the page turn mode starts at 0.
     */
    public BookView(Context context) {
        mContext = context;
        BookReader.loadLibrary(context.getApplicationContext());
        newNativeBookView(0);
    }

    /**
     * Returns whatever listener is stored at call time, possibly null; these static accessors let
     * code holding a BookView read the private listener fields.
     */
    public static IAllViewUpdateCallback getAllViewUpdateCallback(BookView view) {
        return view.mIAllViewUpdateCallback;
    }

    public static IContentViewOnclickListener getContentViewOnclickListener(BookView view) {
        return view.mIContentViewOnclickListener;
    }

    public static IOpenExternalUrlCallback getOpenExternalUrlCallback(BookView view) {
        return view.mIOpenExternalUrlCallback;
    }

    public static IPageCacheFinishedCallback getPageCacheFinishedCallback(BookView view) {
        return view.mIPageCacheFinishedCallback;
    }

    public static IVisibleViewUpdateCallback getVisibleViewUpdateCallback(BookView view) {
        return view.mIVisibleViewUpdateCallback;
    }

    public static INoteImageOnClicked getNoteImageOnClicked(BookView view) {
        return view.mNoteImageOnClicked;
    }

    public static IOpenEPUBImageCallback getOpenEPUBImageCallback(BookView view) {
        return view.mOpenEPUBImageCallback;
    }

    private float getDensity() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts pixels to density-independent pixels, adding 0.5 before truncation so non-negative
     * input rounds to nearest. For example, 101 px at density 2.0 gives 50.5 + 0.5 = 51.
     */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void setAllViewUpdateCallback(IAllViewUpdateCallback callback) {
        this.mIAllViewUpdateCallback = callback;
    }

    /**
     * Posts only when a listener is set, as do the other private notifiers below, so an event
     * raised with no listener is dropped rather than queued.
     */
    private void allViewUpdate(int contentRow, String chapterId, int pageCount) {
        if (mIAllViewUpdateCallback != null) {
            mUiHandler.post(new ViewUpdateRunnable(this, contentRow, chapterId, pageCount));
        }
    }

    public void setContentViewOnclickListener(IContentViewOnclickListener listener) {
        this.mIContentViewOnclickListener = listener;
    }

    private void contentViewOnclick(String text, float x, float y, int action) {
        if (mIContentViewOnclickListener != null) {
            mUiHandler.post(new SingleClickRunnable(this, text, x, y, action));
        }
    }

    public void setOpenExternalUrlCallback(IOpenExternalUrlCallback callback) {
        this.mIOpenExternalUrlCallback = callback;
    }

    private void openExternalUrl(String url) {
        if (mIOpenExternalUrlCallback != null) {
            mUiHandler.post(new OpenBookRunnable(this, url));
        }
    }

    private void pageCacheFinish(int pageIndex) {
        if (mIPageCacheFinishedCallback != null) {
            mUiHandler.post(new IndexUpdateRunnable(this, pageIndex));
        }
    }

    public void setPageCacheFinishedCallback(IPageCacheFinishedCallback pageCacheFinishedCallback) {
        this.mIPageCacheFinishedCallback = pageCacheFinishedCallback;
    }

    public void setVisibleViewUpdateCallback(IVisibleViewUpdateCallback callback) {
        this.mIVisibleViewUpdateCallback = callback;
    }

    private void visibleViewUpdate(int contentRowCount, int progress) {
        if (mIVisibleViewUpdateCallback != null) {
            mUiHandler.post(new VisibleViewUpdateTask(this, contentRowCount, progress));
        }
    }

    public void setGetViewOffsetCallback(IGetViewOffsetCallback callback) {
        this.mGetViewOffsetCallback = callback;
    }

    /**
     * Unlike the other notifiers, this runs synchronously on the calling thread and returns the
     * listener's result. Without a listener it returns a ProgressViewData built from an empty
     * string and 0.
     */
    private ProgressViewData getViewOffset() {
        if (mGetViewOffsetCallback == null) {
            return new ProgressViewData("", 0);
        }

        return mGetViewOffsetCallback.getViewOffset();
    }

    public void setOpenEPUBImageCallback(IOpenEPUBImageCallback callback) {
        this.mOpenEPUBImageCallback = callback;
    }

    private void openEPUBImageCallback(Bitmap bitmap, String src, int width, int height, int offsetX,
            int offsetY) {
        if (mOpenEPUBImageCallback != null) {
            mUiHandler.post(new OpenImageRunnable(this, bitmap, src, width, height, offsetX, offsetY));
        }
    }

    public void setNoteImageOnClicked(INoteImageOnClicked callback) {
        this.mNoteImageOnClicked = callback;
    }

    private void noteImageOnClicked(String note, String src, int viewWidth, int viewHeight, int x, int y) {
        if (mNoteImageOnClicked != null) {
            mUiHandler.post(new NoteImageOnClickTask(this, note, src, viewWidth, viewHeight, x, y));
        }
    }

    /**
     * The native side receives this object itself rather than a handle, because mNativeBookView is
     * still zero at this point.
     */
    private synchronized void newNativeBookView(int pageTurnMode) {
        newBookView(this, pageTurnMode);
    }

    private static native void newBookView(BookView selft, int pageTurnMode);

    /**
     * The zero check makes repeated deletion harmless. The handle is cleared while still holding
     * the lock, so no synchronized wrapper can pass the deleted handle to native code.
     */
    public synchronized void deleteNativeBookView() {
        if (mNativeBookView == 0) {
            return;
        }
        deleteBookView(this);
        mNativeBookView = 0;
    }

    private static native void deleteBookView(BookView self);

    /**
     * Margins are cached only after a forward to native code. With no native view the call is
     * ignored and the getters keep their old values, which are 0 before any margin is set.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        synchronized (this) {
            if (mNativeBookView == 0) {
                return;
            }
            setMargin(mNativeBookView, left, top, right, bottom);
            mMarginLeft = left;
            mMarginTop = top;
            mMarginRight = right;
            mMarginBottom = bottom;
        }
    }

    private native void setMargin(long nativeBookView, int left, int top, int right, int bottom);

    public int getViewMarginLeft() {
        return mMarginLeft;
    }

    public int getViewMarginTop() {
        return mMarginTop;
    }

    public int getViewMarginBottom() {
        return mMarginBottom;
    }

    public int getViewMarginRight() {
        return mMarginRight;
    }

    /**
     * Passes the reader's native handle, not the reader. A null bookReader throws
     * NullPointerException only when the native view exists, because the zero check comes first.
     */
    public synchronized void setBookReader(final BookReader bookReader) {
        if (mNativeBookView == 0) {
            return;
        }
        setBookReader(mNativeBookView, bookReader.getNativeReader());
    }

    private native void setBookReader(long nativeBookView, long nativeReader);

    public synchronized void updateAfterPageCached(final int chapterCount) {
        if (mNativeBookView == 0) {
            return;
        }
        updateAfterPageCached(mNativeBookView, chapterCount);
    }

    private native void updateAfterPageCached(long nativeBookView, int chapterCount);

    public synchronized void setSize(final int width, final int height) {
        if (mNativeBookView == 0) {
            return;
        }
        setSize(mNativeBookView, width, height);
    }

    private native void setSize(long nativeBookView, int width, int height);

    /**
     * Same as updateView(0).
     */
    public synchronized void updateView() {
        if (mNativeBookView == 0) {
            return;
        }
        updateView(mNativeBookView, 0);
    }

    public synchronized void updateView(final int scrollIndex) {
        if (mNativeBookView == 0) {
            return;
        }
        updateView(mNativeBookView, scrollIndex);
    }

    private native void updateView(long nativeBookView, int scrollIndex);

    public synchronized void virtualModeScrollStart() {
        if (mNativeBookView == 0) {
            return;
        }
        clearSetting(mNativeBookView);
    }

    private native void clearSetting(long nativeBookView);

    public synchronized void setCaretColor(final int caretColor) {
        if (mNativeBookView == 0) {
            return;
        }
        setCaretColor(mNativeBookView, caretColor);
    }

    private native void setCaretColor(long nativeBookView, int caretColor);

    public synchronized void setSelectionBackgroundColor(final int selectionColor) {
        if (mNativeBookView == 0) {
            return;
        }
        setSelectionBackgroundColor(mNativeBookView, selectionColor);
    }

    private native void setSelectionBackgroundColor(long nativeBookView, int selectionColor);

    public synchronized void setIsNightMode(final boolean isNightMode) {
        if (mNativeBookView == 0) {
            return;
        }
        setIsNightMode(mNativeBookView, isNightMode);
    }

    private native void setIsNightMode(long nativeBookView, boolean isNightMode);

    public synchronized void setPageTurnMode(final int pageTurnMode) {
        if (mNativeBookView == 0) {
            return;
        }
        setPageTurnMode(mNativeBookView, pageTurnMode);
    }

    private native void setPageTurnMode(long nativeBookView, int pageTurnMode);

    /**
     * Returns false when the native view is gone, so callers treat a deleted view as not touched.
     */
    public boolean isInTouchNearRect(final int x, final int y, final int type, final int width, final int height, final int action) {
        synchronized (this) {
            if (mNativeBookView != 0) {
                return isInTouchNearRect(mNativeBookView, x, y, type, width, height, action);
            }
        }
        return false;
    }

    private native boolean isInTouchNearRect(long nativeBookView, int x, int y, int type, int width, int height, int action);

    /**
     * Returns -1 when the native view is gone, otherwise the native result. The native call runs
     * while holding the lock, so it cannot overlap deletion.
     */
    public int fillPage(Page page, int progress){
        synchronized (this) {
            if (mNativeBookView != 0) {
                return fillPage(mNativeBookView, page, progress);
            }
        }
        return -1;
    }

    private native int fillPage(long nativeBookView, Page page, int progress);

    /**
     * Not synchronized and independent of the native handle, so it can be called before or after
     * deleteNativeBookView.
     */
    public void stopHandlerHandle() {
        mUiHandler.stopAndClearHandleMessage();
    }

    /**
     * Hands the caller's bitmap to the native view together with the chapter id, page index and
     * draw flag. It returns -1 without passing the bitmap on when the native view is gone.
     */
    public int onPaintPageById(final String mChapterId, final int pageIndex, final int drawFlag, final Bitmap bitmap) {
        synchronized (this) {
            if (mNativeBookView != 0) {
                return onPaintPageById(mNativeBookView, mChapterId, pageIndex, drawFlag, bitmap);
            }
        }
        return -1;
    }

    /**
     * Offset-based counterpart that passes a Page instead of a bitmap, with the same -1 result
     * when no native view exists.
     */
    public int onPaintPageByOffset(int curOffset, final int offsetToEnd, final int drawFlag, final Page page) {
        synchronized (this) {
            if (mNativeBookView != 0) {
                return onPaintPageByOffset(mNativeBookView, curOffset, offsetToEnd, drawFlag, page);
            }
        }
        return -1;
    }

    private native int onPaintPageByOffset(long nativeBookView, int curOffset, int offsetToEnd, int drawFlag, Page page);

    private native int onPaintPageById(long nativeBookView, String mChapterId, int pageIndex, int drawFlag, Bitmap bitmap);
    /**
     * Each interface here except IOnEngineJumpPageListener has a setter above. Its matching
     * private notifier posts a runnable for it only while a listener is set.
     */
    public interface IContentViewOnclickListener {
        void handleSingleClick(String content, float x, float y, int action);
    }

    public interface IAllViewUpdateCallback {
        void update(int contentRowCount, String chapterId, int totalPageCount);
    }

    public interface IPageCacheFinishedCallback {
        void update(int pageIndex);
    }

    public interface IVisibleViewUpdateCallback {
        void updateCurrentPage(int lineOffset, int contentRowCount);
    }

    public interface IOpenExternalUrlCallback {
        void open(String url);
    }

    public interface IOnEngineJumpPageListener {
        public void jumpPage();
    }

    public interface INoteImageOnClicked {
        void show(String note, String src, int width, int height, int x, int y);
    }

    public interface IOpenEPUBImageCallback {
        public void open(Bitmap bitmap, String src, int width, int height, int x, int y);
    }
}
