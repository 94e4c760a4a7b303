/*
 * Wraps a native reading engine in a Java object that holds a long handle and an opened flag. The
 * constructor loads and initialises the shared library once per class, then passes this object to
 * native code to create a reader. openBook gives the engine the book paths and a wrapped callback;
 * only the static markOpened sets the opened flag to true. Most public methods check that flag
 * and, when it is set, forward their arguments unchanged with the handle to a private native
 * method of the same name. closeBook clears the flag, and deleteNativeBookReader passes the handle
 * to native code and then zeroes it.
 */
package com.valmera.core;

import android.content.Context;
import android.graphics.Rect;

import com.valmera.core.callback.ICancelDownloadResourceCallback;
import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.core.callback.IConvertStrPosToHtmlOffsetCallback;
import com.valmera.core.callback.ICopySelectionToTextCallback;
import com.valmera.core.callback.IDownloadResourceCallback;
import com.valmera.core.callback.IGetBookMarkOffsetsCallback;
import com.valmera.core.callback.IGetHandWriteNoteCallback;
import com.valmera.core.callback.IGetHighlightTextCallback;
import com.valmera.core.callback.IGetHotNoteCallback;
import com.valmera.core.callback.IGetHtmlOffsetByRectCallback;
import com.valmera.core.callback.IGetHtmlOffsetByViewOffsetCallback;
import com.valmera.core.callback.IGetLineMarkCallback;
import com.valmera.core.callback.IGetNoteCallback;
import com.valmera.core.callback.IGetPageByHtmlOffsetCallback;
import com.valmera.core.callback.IGetPlayOrderByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByStartEndHtmlOffsetCallback;
import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.core.callback.ISyncDownloadResourceCallback;
import com.valmera.core.callback.ITTsDownloadErrorCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.core.callback.ITextDownloadErrorCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.core.callback.ITypesettingCompleted;

import unnamed.MatchMarkCallback;

/**
 * Order the shown code requires: construct, openBook, markOpened, then register callbacks and
 * settings and navigate, then closeBook and deleteNativeBookReader. Setters called before
 * markOpened are dropped without any error.
 */
public class BookReader {
    public static final String TAG = "BookReader";
    /**
     * This handle is the first argument of every instance native that takes one. It starts at 0,
     * and no Java line here gives it a nonzero value; the constructor's native call receives the
     * object, not a return slot. deleteNativeBookReader treats 0 as nothing to delete and writes 0
     * back after deleting.
     */
    private long mNativeBookReader = 0;
    /**
     * Gate for almost every public wrapper. Only markOpened sets it true, and only closeBook sets
     * it false. openBook, closeBook, deleteNativeBookReader, getNativeReader and the two memCheck
     * methods never read it.
     */
    private boolean isOpened = false;

    /**
     * Kept from the constructor; in the shown code it is only passed on to loadLibrary.
     */
    private Context mContext;
    private CallbackManager mCallbackManager;

    /**
     * Static, so one load covers every instance. It is read and written only inside the
     * synchronized loadLibrary and is set only after both loading steps succeed.
     */
    private static boolean isSoLoad = false;

    /**
     * Instance native with no handle argument and no opened check, so it can be called at any
     * point in the reader's life; the label is the only data passed.
     */
    public native void memCheckEnd(String label);

    public native void memCheckStart();

    /**
     * Dropped when closed. callbackId is forwarded as the native's second int argument, whose
     * declaration names it isLandscape.
     */
    public void cancelSelection(int callbackId) {
        if (!isOpened) return;
        cancelSelection(mNativeBookReader, callbackId);
    }

    /**
     * Unlike the other wrappers it skips the opened check, so it forwards the current handle even
     * when no book was opened, or 0 after deletion. The flag is cleared as soon as the native call
     * returns, not when the callback fires. From then on every guarded method returns its default
     * without reaching native code.
     */
    public void closeBook(ICloseBookCallback callback) {
        closeBook(mNativeBookReader, callback);
        isOpened = false;
    }

    /**
     * When closed the callback is never called, so code waiting for the copied text gets no
     * answer.
     */
    public void copySelectionToText(ICopySelectionToTextCallback callback) {
        if (!isOpened) return;
        copySelectionToText(mNativeBookReader, callback);
    }

    /**
     * The zero check makes repeated calls harmless: the first call hands the handle to native code
     * and zeroes the field, and later calls return at once. isOpened is not touched here.
     */
    public void deleteNativeBookReader() {
        if (mNativeBookReader == 0) {
            return;
        }
        deleteNativeBookReader(mNativeBookReader);
        mNativeBookReader = 0;
    }

    /**
     * The page id and coordinates pass through unchanged. If the book closes between a start call
     * and this end call, this call is dropped.
     */
    public void endLongPressAction(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        endLongPressAction(mNativeBookReader, pageId, x, y, landscape);
    }

    public void endSelection(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        endSelection(mNativeBookReader, pageId, x, y, landscape);
    }

    /**
     * Returns 0 when no book is open. The caller cannot tell that apart from a native result of 0
     * by looking at the value alone.
     */
    public int getChapterIndexById(String id) {
        if (!isOpened) return 0;
        return getChapterIndexById(mNativeBookReader, id);
    }

    /**
     * Returns an empty string, not null, when closed, so string methods on the result do not
     * throw.
     */
    public String getCurrentChapterId() {
        if (!isOpened) return "";
        return getCurrentChapterId(mNativeBookReader);
    }

    /**
     * Both position queries return 0 when closed, the same value native code may report for a real
     * position.
     */
    public int getCurrentPageIndex() {
        if (!isOpened) return 0;
        return getCurrentPageIndex(mNativeBookReader);
    }

    public int getCurrentPageOffset() {
        if (!isOpened) return 0;
        return getCurrentPageOffset(mNativeBookReader);
    }

    /**
     * The Rect is passed as is, without copying or validation. When closed the callback is never
     * called, so a caller waiting on it gets no answer.
     */
    public void getHtmlOffsetByRect(String pageId, Rect rect, IGetHtmlOffsetByRectCallback callback) {
        if (!isOpened) return;
        getHtmlOffsetByRect(mNativeBookReader, pageId, rect, callback);
    }

    /**
     * x and y go to the native parameters named viewOffset and isLandscape, in that order.
     */
    public void getHtmlOffsetByViewOffset(String pageId, int x, int y, IGetHtmlOffsetByViewOffsetCallback callback) {
        if (!isOpened) return;
        getHtmlOffsetByViewOffset(mNativeBookReader, pageId, x, y, callback);
    }

    /**
     * Returns the raw handle without any opened check. The result is 0 after
     * deleteNativeBookReader has run.
     */
    public long getNativeReader() {
        return mNativeBookReader;
    }

    /**
     * Returns null when closed, so callers must null-check before iterating over the array.
     */
    public NavPoint[] getNavPoints() {
        if (!isOpened) return null;
        return getNavPoints(mNativeBookReader);
    }

    /**
     * Width, height and both offsets pass through unchecked, and the Page object is handed to
     * native code as given. Nothing here confirms that start is not greater than end.
     */
    public void getPageByHtmlOffset(String chapterId, int startHtmlOffset, int endHtmlOffset, Page bookPage, int totalWidth, int totalHeight, IGetPageByHtmlOffsetCallback callback) {
        if (!isOpened) return;
        getPageByHtmlOffset(mNativeBookReader, chapterId, startHtmlOffset, endHtmlOffset, bookPage, totalWidth, totalHeight, callback);
    }

    public int getPageCount() {
        if (!isOpened) return 0;
        return getPageCount(mNativeBookReader);
    }

    /**
     * Returns null when closed. Its callback-based sibling getPlayOrderByHtmlOffset instead stays
     * silent in that case.
     */
    public PlayOrder getPlayOrder(String chapterId, int offset) {
        if (!isOpened) return null;
        return getPlayOrder(mNativeBookReader, chapterId, offset);
    }

    public void getPlayOrderByHtmlOffset(String chapterId, int htmlOffset, IGetPlayOrderByHtmlOffsetCallback callback) {
        if (!isOpened) return;
        getPlayOrderByHtmlOffset(mNativeBookReader, chapterId, htmlOffset, callback);
    }

    /**
     * Here the second int counts characters from the start offset; getTextByStartEndHtmlOffset
     * below takes an end offset instead. Neither checks for negative values.
     */
    public void getTextByHtmlOffset(String chapterId, int startHtmlOffset, int length, IGetTextByHtmlOffsetCallback callback) {
        if (!isOpened) return;
        getTextByHtmlOffset(mNativeBookReader, chapterId, startHtmlOffset, length, callback);
    }

    public void getTextByStartEndHtmlOffset(String chapterId, int startHtmlOffset, int endHtmlOffset, IGetTextByStartEndHtmlOffsetCallback callback) {
        if (!isOpened) return;
        getTextByStartEndHtmlOffset(mNativeBookReader, chapterId, startHtmlOffset, endHtmlOffset, callback);
    }

    /**
     * updateCachedSize is an int passed straight through, not a boolean. Like every goto method,
     * it does nothing when closed and has no callback to report success.
     */
    public void gotoByChapterOffset(String chapterId, int offset, int updateCachedSize) {
        if (!isOpened) return;
        gotoByChapterOffset(mNativeBookReader, chapterId, offset, updateCachedSize);
    }

    /**
     * All four strings are forwarded as given, including any that are null; nothing is parsed in
     * Java.
     */
    public void gotoByEpubSpiderResult(String chapterId, String spine, String frag, String nextFrag, int updateCacheSize) {
        if (!isOpened) return;
        gotoByEpubSpiderResult(mNativeBookReader, chapterId, spine, frag, nextFrag, updateCacheSize);
    }

    /**
     * pageIndex is not checked against getPageCount here, so any range check must happen in native
     * code or in the caller.
     */
    public void gotoByPageIndex(int pageIndex, int updateCachedSize) {
        if (!isOpened) return;
        gotoByPageIndex(mNativeBookReader, pageIndex, updateCachedSize);
    }

    /**
     * Both offsets and the page index are forwarded as given; nothing checks that startOffset does
     * not exceed endOffset.
     */
    public void gotoBySearchResult(String chapterId, int pageIndex, int startOffset, int endOffset, int updateCachedSize) {
        if (!isOpened) return;
        gotoBySearchResult(mNativeBookReader, chapterId, pageIndex, startOffset, endOffset, updateCachedSize);
    }

    public void gotoByStringPosition(String chapterId, int pos, int update_cached_size) {
        if (!isOpened) return;
        gotoByStringPosition(mNativeBookReader, chapterId, pos, update_cached_size);
    }

    /**
     * Unlike most goto methods it takes no update size argument, only a chapter id and an offset
     * within it.
     */
    public void gotoChapter(String chapterId, int chapterOffset) {
        if (!isOpened) return;
        gotoChapter(mNativeBookReader, chapterId, chapterOffset);
    }

    /**
     * Chapter selection here is by spine file name rather than chapter id; the offset is forwarded
     * the same way.
     */
    public void gotoChapterByFileName(String spineName, int chapterOffset) {
        if (!isOpened) return;
        gotoChapterByFileName(mNativeBookReader, spineName, chapterOffset);
    }

    /**
     * frag may be null or empty; it is forwarded without inspection.
     */
    public void gotoChapterById(String chapterId, String frag, int chapterOffset) {
        if (!isOpened) return;
        gotoChapterById(mNativeBookReader, chapterId, frag, chapterOffset);
    }

    public void gotoFirstPage(int updateCachedSize) {
        if (!isOpened) return;
        gotoFirstPage(mNativeBookReader, updateCachedSize);
    }

    public void gotoNextChapter(int updateCachedSize) {
        if (!isOpened) return;
        gotoNextChapter(mNativeBookReader, updateCachedSize);
    }

    /**
     * This one-argument overload calls the two-argument native. gotoNextPage(int, int) further
     * down also takes isLandscape and reaches a different native, and Java picks between them by
     * argument count. A call with two ints therefore takes the other path.
     */
    public void gotoNextPage(int updateCachedSize) {
        if (!isOpened) return;
        gotoNextPage(mNativeBookReader, updateCachedSize);
    }

    public void gotoPreviousChapter(int updateCachedSize) {
        if (!isOpened) return;
        gotoPreviousChapter(mNativeBookReader, updateCachedSize);
    }

    /**
     * Same overload pairing as gotoNextPage, with the two-argument form further down.
     */
    public void gotoPreviousPage(int updateCachedSize) {
        if (!isOpened) return;
        gotoPreviousPage(mNativeBookReader, updateCachedSize);
    }

    /**
     * startOffset and length are forwarded to natives named startPos and len; a length of 0 or
     * less is not filtered here.
     */
    public void highlightTTSText(String pageType, int startOffset, int length) {
        if (!isOpened) return;
        highlightTTSText(mNativeBookReader, pageType, startOffset, length);
    }

    /**
     * All position queries return false when closed. A closed reader therefore answers false to
     * both isFirstPage and isLastPage at once, which looks like a middle page but means no book.
     */
    public boolean isChapterFirstPage() {
        if (!isOpened) return false;
        return isChapterFirstPage(mNativeBookReader);
    }

    public boolean isChapterLastPage() {
        if (!isOpened) return false;
        return isChapterLastPage(mNativeBookReader);
    }

    public boolean isFirstChapter() {
        if (!isOpened) return false;
        return isFirstChapter(mNativeBookReader);
    }

    public boolean isFirstPage() {
        if (!isOpened) return false;
        return isFirstPage(mNativeBookReader);
    }

    public boolean isLastChapter() {
        if (!isOpened) return false;
        return isLastChapter(mNativeBookReader);
    }

    public boolean isLastPage() {
        if (!isOpened) return false;
        return isLastPage(mNativeBookReader);
    }

    /**
     * false when closed, so a poll loop on this method never ends until a book is marked open.
     */
    public boolean isTypesettingFinish() {
        if (!isOpened) return false;
        return isTypesettingFinish(mNativeBookReader);
    }

    /**
     * pageType and the coordinates reach the native parameter named currentRender unchanged.
     */
    public void mouseSingleClickAction(String pageType, float x, float y, int landscape) {
        if (!isOpened) return;
        mouseSingleClickAction(mNativeBookReader, pageType, x, y, landscape);
    }

    /**
     * Dropped while closed. If closeBook runs during a drag, later moves and the end call do
     * nothing here.
     */
    public void moveSelection(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        moveSelection(mNativeBookReader, pageId, x, y, landscape);
    }

    /**
     * The int reaches native code as given. When closed, the data change is not recorded anywhere
     * and is not replayed after a later open.
     */
    public void notifyDataChange(int updateCachedSize) {
        if (!isOpened) return;
        notifyDataChange(mNativeBookReader, updateCachedSize);
    }

    /**
     * Dropped when closed, so a download that ends after closeBook is never reported to the
     * engine.
     */
    public void notifyResDownloadFailed(String url) {
        if (!isOpened) return;
        notifyResDownloadFailed(mNativeBookReader, url);
    }

    /**
     * The four strings pass through in order; the first goes to the native parameter named path.
     */
    public void notifyResDownloadFinished(String localPath, String url, String contentType, String encoding) {
        if (!isOpened) return;
        notifyResDownloadFinished(mNativeBookReader, localPath, url, contentType, encoding);
    }

    /**
     * No opened check, and the flag is not set here. Native code receives a MatchMarkCallback
     * built from the constant 3, this reader and the caller's callback, not the caller's callback
     * itself. historyPath goes to the native parameter named fallbackFontPath.
     */
    public void openBook(String bookPath, String settingPath, String fontPath, String cachePath, String[] historyPath, IOpenBookCallback callback) {
        openBook(mNativeBookReader, bookPath, settingPath, fontPath, cachePath, historyPath, new MatchMarkCallback(3, this, callback));
    }

    /**
     * The library must be loaded before newNativeBookReader, because calling a native method whose
     * library is not loaded throws UnsatisfiedLinkError. The native call receives this object and
     * returns nothing.
     */
    public BookReader(Context context) {
        mContext = context;
        loadLibrary(mContext);

        mCallbackManager = new CallbackManager();
        newNativeBookReader(this);
    }

    /**
     * Forwards the int as given; ignored while no book is open.
     */
    public void rePaint(int updateCachedSize) {
        if (!isOpened) return;
        rePaint(mNativeBookReader, updateCachedSize);
    }

    /**
     * Both retry methods are dropped when closed, so a failed download cannot be retried after
     * closeBook through this class.
     */
    public void reTryTTSDownload(int updateCachedSize) {
        if (!isOpened) return;
        reTryTTSDownload(mNativeBookReader, updateCachedSize);
    }

    public void reTryTextDownload(int updateCachedSize) {
        if (!isOpened) return;
        reTryTextDownload(mNativeBookReader, updateCachedSize);
    }

    /**
     * One of the few wrappers with a boolean argument; both values go through as given.
     */
    public void reTypeSetting(int currentPage, boolean needReSectionLayout) {
        if (!isOpened) return;
        reTypeSetting(mNativeBookReader, currentPage, needReSectionLayout);
    }

    /**
     * The three ints are forwarded unchecked, and results arrive only through the callback. When
     * closed the callback is never called.
     */
    public void searchString(String text, int chapterOffset, int chapterCount, int searchGap, ISearchStringCallback callback) {
        if (!isOpened) return;
        searchString(mNativeBookReader, text, chapterOffset, chapterCount, searchGap, callback);
    }

    /**
     * The size is not checked in Java; a zero or negative value reaches native code as given.
     */
    public void setCacheSize(int size) {
        if (!isOpened) return;
        setCacheSize(mNativeBookReader, size);
    }

    /**
     * Like every callback setter here, the registration is dropped when no book is open, so
     * callbacks have to be set after markOpened has run.
     */
    public void setCancelDownloadResourceCallback(ICancelDownloadResourceCallback callback) {
        if (!isOpened) return;
        setCancelDownloadResourceCallback(mNativeBookReader, callback);
    }

    /**
     * The fixed-width and regular default sizes go to separate natives, so setting one leaves the
     * other as it was.
     */
    public void setDefaultFixedFontSize(int fontSize) {
        if (!isOpened) return;
        setDefaultFixedFontSize(mNativeBookReader, fontSize);
    }

    public void setDefaultFontSize(int fontSize) {
        if (!isOpened) return;
        setDefaultFontSize(mNativeBookReader, fontSize);
    }

    public void setDownloadResourceCallback(IDownloadResourceCallback callback) {
        if (!isOpened) return;
        setDownloadResourceCallback(mNativeBookReader, callback);
    }

    public void setFont(String font) {
        if (!isOpened) return;
        setFont(mNativeBookReader, font);
    }

    /**
     * Takes a float named changPx, while setDefaultFontSize takes an int; the two reach different
     * natives.
     */
    public void setFontSize(float changPx) {
        if (!isOpened) return;
        setFontSize(mNativeBookReader, changPx);
    }

    /**
     * Passing null is not blocked here; whatever native code does with null decides the result.
     */
    public void setGetBookMarkOffsetsCallback(IGetBookMarkOffsetsCallback callback) {
        if (!isOpened) return;
        setGetBookMarkOffsetsCallback(mNativeBookReader, callback);
    }

    public void setGetHandWriteNoteCallback(IGetHandWriteNoteCallback callback) {
        if (!isOpened) return;
        setGetHandWriteNoteCallback(mNativeBookReader, callback);
    }

    public void setGetHighlightTextCallback(IGetHighlightTextCallback callback) {
        if (!isOpened) return;
        setGetHighlightTextCallback(mNativeBookReader, callback);
    }

    public void setGetHotNoteCallback(IGetHotNoteCallback callback) {
        if (!isOpened) return;
        setGetHotNoteCallback(mNativeBookReader, callback);
    }

    public void setGetLineMarkCallback(IGetLineMarkCallback callback) {
        if (!isOpened) return;
        setGetLineMarkCallback(mNativeBookReader, callback);
    }

    public void setGetNoteCallback(IGetNoteCallback callback) {
        if (!isOpened) return;
        setGetNoteCallback(mNativeBookReader, callback);
    }

    /**
     * The Html variants take the same interface types as the plain setters but each calls its own
     * native, so registering one does not register the other through this class.
     */
    public void setHtmlCancelDownloadResourceCallback(ICancelDownloadResourceCallback callback) {
        if (!isOpened) return;
        setHtmlCancelDownloadResourceCallback(mNativeBookReader, callback);
    }

    public void setHtmlDownloadResourceCallback(IDownloadResourceCallback callback) {
        if (!isOpened) return;
        setHtmlDownloadResourceCallback(mNativeBookReader, callback);
    }

    /**
     * The TTS and text error callbacks are separate registrations, each dropped while no book is
     * open.
     */
    public void setITTsDownloadErrorCallback(ITTsDownloadErrorCallback callback) {
        if (!isOpened) return;
        setITTsDownloadErrorCallback(mNativeBookReader, callback);
    }

    public void setITextDownloadErrorCallback(ITextDownloadErrorCallback callback) {
        if (!isOpened) return;
        setITextDownloadErrorCallback(mNativeBookReader, callback);
    }

    /**
     * The flag and the way value below go to separate natives; neither setter checks the other's
     * state.
     */
    public void setOpenImageEnabled(boolean enable) {
        if (!isOpened) return;
        setOpenImageEnabled(mNativeBookReader, enable);
    }

    /**
     * The int is forwarded unchanged; no range of accepted values is checked in Java.
     */
    public void setOpenImageWay(int openImage) {
        if (!isOpened) return;
        setOpenImageWay(mNativeBookReader, openImage);
    }

    /**
     * Both sentence limits are forwarded unchecked. Nothing here keeps the minimum at or below the
     * maximum.
     */
    public void setSentenceLen(int sentenceLen) {
        if (!isOpened) return;
        setSentenceLen(mNativeBookReader, sentenceLen);
    }

    public void setSentenceMinLen(int sentenceMinLen) {
        if (!isOpened) return;
        setSentenceMinLen(mNativeBookReader, sentenceMinLen);
    }

    public void setSyncDownloadResourceCallback(ISyncDownloadResourceCallback callback) {
        if (!isOpened) return;
        setSyncDownloadResourceCallback(mNativeBookReader, callback);
    }

    public void setTTsCallback(ITTsUpdateCallback callback) {
        if (!isOpened) return;
        setTTsCallback(mNativeBookReader, callback);
    }

    public void setTouchUpCallback(ITouchUpCallback callback) {
        if (!isOpened) return;
        setTouchUpCallback(mNativeBookReader, callback);
    }

    public void setUpdateTotalPageCallback(ITypesettingCompleted callback) {
        if (!isOpened) return;
        setUpdateTotalPageCallback(mNativeBookReader, callback);
    }

    /**
     * Both strings are forwarded unchanged; no format is checked in Java.
     */
    public void setUserConfig(String configType, String configData) {
        if (!isOpened) return;
        setUserConfig(mNativeBookReader, configType, configData);
    }

    /**
     * The start, revise, move and end calls for selection and long press all share the same
     * argument shape and the same silent drop when closed.
     */
    public void startLongPressAction(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        startLongPressAction(mNativeBookReader, pageId, x, y, landscape);
    }

    /**
     * Ignored when closed, like the other wrappers; there is no callback to report that it
     * started.
     */
    public void startRead() {
        if (!isOpened) return;
        startRead(mNativeBookReader);
    }

    public void startReviseSelection(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        startReviseSelection(mNativeBookReader, pageId, x, y, landscape);
    }

    public void startSelection(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        startSelection(mNativeBookReader, pageId, x, y, landscape);
    }

    /**
     * No arguments beyond the handle; dropped when closed.
     */
    public void synchronousTTsReader() {
        if (!isOpened) return;
        synchronousTTsReader(mNativeBookReader);
    }

    /**
     * playUrl and playTime go to natives named currentRender and v. The no-argument
     * synchronousTextReader further down calls a different native.
     */
    public void synchronousTextReader(String playUrl, int playTime) {
        if (!isOpened) return;
        synchronousTextReader(mNativeBookReader, playUrl, playTime);
    }

    /**
     * Dropped when closed; the touch-up callback therefore cannot fire through this path either.
     */
    public void touchUpAction(String pageId, float x, float y, int landscape) {
        if (!isOpened) return;
        touchUpAction(mNativeBookReader, pageId, x, y, landscape);
    }

    /**
     * The int is forwarded as the native parameter named isLandscape.
     */
    public void ttsCancelHighlight(int updateCachedSize) {
        if (!isOpened) return;
        ttsCancelHighlight(mNativeBookReader, updateCachedSize);
    }

    /**
     * Results arrive only through the callback, which is skipped while closed.
     */
    public void ttsConvertStrPosToHtmlOffset(String pageType, int strPos, IConvertStrPosToHtmlOffsetCallback callback) {
        if (!isOpened) return;
        ttsConvertStrPosToHtmlOffset(mNativeBookReader, pageType, strPos, callback);
    }

    /**
     * Returns 0 when closed without touching bookPage. A caller that reads the page afterwards
     * sees whatever it held before.
     */
    public int ttsFillPageTextInfos(Page bookPage, int isLandscape) {
        if (!isOpened) return 0;
        return ttsFillPageTextInfos(mNativeBookReader, bookPage, isLandscape);
    }

    public String ttsGetCurrentChapterId() {
        if (!isOpened) return "";
        return ttsGetCurrentChapterId(mNativeBookReader);
    }

    /**
     * 0 when closed, so a loop bounded by this count runs no times.
     */
    public int ttsGetCurrentChapterStrCount() {
        if (!isOpened) return 0;
        return ttsGetCurrentChapterStrCount(mNativeBookReader);
    }

    /**
     * Same null-on-closed rule as getPlayOrder, but it reaches the TTS native.
     */
    public PlayOrder ttsGetPlayOrder(String chapterId, int offset) {
        if (!isOpened) return null;
        return ttsGetPlayOrder(mNativeBookReader, chapterId, offset);
    }

    /**
     * The tts-prefixed navigation and query methods mirror the plain ones but each calls its own
     * native, so moving one does not call the other's native through this class.
     */
    public void ttsGotoByChapterOffset(String chapterId, int offset, int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoByChapterOffset(mNativeBookReader, chapterId, offset, updateCachedSize);
    }

    public void ttsGotoByStringPosition(String chapterId, int pos, int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoByStringPosition(mNativeBookReader, chapterId, pos, updateCachedSize);
    }

    public void ttsGotoChapterByFileName(String spineName, int chapterOffset) {
        if (!isOpened) return;
        ttsGotoChapterByFileName(mNativeBookReader, spineName, chapterOffset);
    }

    public void ttsGotoFirstPage(int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoFirstPage(mNativeBookReader, updateCachedSize);
    }

    public void ttsGotoNextChapter(int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoNextChapter(mNativeBookReader, updateCachedSize);
    }

    public void ttsGotoNextPage(int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoNextPage(mNativeBookReader, updateCachedSize);
    }

    public void ttsGotoPreviousChapter(int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoPreviousChapter(mNativeBookReader, updateCachedSize);
    }

    public void ttsGotoPreviousPage(int updateCachedSize) {
        if (!isOpened) return;
        ttsGotoPreviousPage(mNativeBookReader, updateCachedSize);
    }

    /**
     * Like the plain queries, every TTS query here returns false when closed.
     */
    public boolean ttsIsChapterFirstPage() {
        if (!isOpened) return false;
        return ttsIsChapterFirstPage(mNativeBookReader);
    }

    public boolean ttsIsChapterLastPage() {
        if (!isOpened) return false;
        return ttsIsChapterLastPage(mNativeBookReader);
    }

    public boolean ttsIsFirstChapter() {
        if (!isOpened) return false;
        return ttsIsFirstChapter(mNativeBookReader);
    }

    public boolean ttsIsFirstPage() {
        if (!isOpened) return false;
        return ttsIsFirstPage(mNativeBookReader);
    }

    public boolean ttsIsLastChapter() {
        if (!isOpened) return false;
        return ttsIsLastChapter(mNativeBookReader);
    }

    public boolean ttsIsLastPage() {
        if (!isOpened) return false;
        return ttsIsLastPage(mNativeBookReader);
    }

    /**
     * false when closed, so a caller syncing progress on true skips the sync while no book is
     * open.
     */
    public boolean ttsIsNeedSynchronousProgress() {
        if (!isOpened) return false;
        return ttsIsNeedSynchronousProgress(mNativeBookReader);
    }

    /**
     * The int reaches the native parameter named updateCachedPage.
     */
    public void updateTTs(int updateCachedSize) {
        if (!isOpened) return;
        updateTTs(mNativeBookReader, updateCachedSize);
    }

    /**
     * Two-int overload of gotoNextPage; the first argument is the landscape value, the second the
     * update size.
     */
    public void gotoNextPage(int isLandscape, int updateCachedSize) {
        if (!isOpened) return;
        gotoNextPage(mNativeBookReader, isLandscape, updateCachedSize);
    }

    public void gotoPreviousPage(int isLandscape, int updateCachedSize) {
        if (!isOpened) return;
        gotoPreviousPage(mNativeBookReader, isLandscape, updateCachedSize);
    }

    /**
     * No-argument overload that reaches its own native, separate from the two-argument
     * synchronousTextReader above.
     */
    public void synchronousTextReader() {
        if (!isOpened) return;
        synchronousTextReader(mNativeBookReader);
    }

    /**
     * Overloads of the parameterless isFirstPage and isLastPage that also pass the landscape
     * value; the same false-when-closed rule applies.
     */
    public boolean isFirstPage(int isLandscape) {
        if (!isOpened) return false;
        return isFirstPage(mNativeBookReader, isLandscape);
    }

    public boolean isLastPage(int isLandscape) {
        if (!isOpened) return false;
        return isLastPage(mNativeBookReader, isLandscape);
    }

    /**
     * Static, so it works without building a BookReader. It loads the library first because the
     * static native would otherwise fail to link. The native parseBook is static synchronized,
     * which locks the BookReader class, the same lock loadLibrary uses.
     */
    public static Book parseBook(Context context, String filepath)
    {
        loadLibrary(context);
        return parseBook(filepath);
    }

    /**
     * Same load-first rule as parseBook. The native is also static synchronized, so it never runs
     * at the same time as parseBook or loadLibrary.
     */
    public static String generateUuid(Context context, String urlName)
    {
        loadLibrary(context);
        return generateUuid(urlName);
    }

    /**
     * Synchronized on the class so that concurrent first calls load only once. isSoLoad is set
     * only after initLibrary returns; if either step throws, the flag stays false and the next
     * call tries again. initLibrary receives the context, two empty strings, a slash separator and
     * a newline.
     */
    public static synchronized void loadLibrary(Context context) {
        if (!isSoLoad) {
            System.loadLibrary("reader-core");
            initLibrary(context, "", "", "/", "\n");
            isSoLoad = true;
        }
    }

    /**
     * Each private instance native below takes the handle as its first argument; the public
     * wrappers above supply mNativeBookReader.
     */
    private native void closeBook(long nativeBookReader, ICloseBookCallback callback);

    private native void copySelectionToText(long nativeBookReader, ICopySelectionToTextCallback callback);

    private native void notifyResDownloadFailed(long nativeBookReader, String path);

    private native void notifyResDownloadFinished(long nativeBookReader, String path, String url, String contentType, String encoding);

    /**
     * historyPath from the public openBook lands here under the name fallbackFontPath.
     */
    private native void openBook(long nativeBookReader, String bookPath, String settingPath, String fontPath, String cachePath, String[] fallbackFontPath, IOpenBookCallback callback);

    /**
     * Receives the BookReader itself rather than a handle, and has no return value.
     */
    private native void newNativeBookReader(BookReader handler);

    private native void setCacheSize(long nativeBookReader, int cacheSize);

    private native void setCancelDownloadResourceCallback(long nativeBookReader, ICancelDownloadResourceCallback callback);

    private native void setDefaultFixedFontSize(long nativeBookReader, int size);

    private native void setDefaultFontSize(long nativeBookReader, int size);

    private native void setDownloadResourceCallback(long nativeBookReader, IDownloadResourceCallback callback);

    private native void setSentenceLen(long nativeBookReader, int len);

    private native void setSentenceMinLen(long nativeBookReader, int minLen);

    private native void setSyncDownloadResourceCallback(long nativeBookReader, ISyncDownloadResourceCallback callback);

    private native void setUserConfig(long nativeBookReader, String configType, String configData);

    private native void startRead(long nativeBookReader);

    /**
     * Static synchronized, so callers share the class lock with loadLibrary and generateUuid.
     */
    private static synchronized native Book parseBook(String filepath);

    private static native void initLibrary(Context context, String defaultFontDir, String cachePath, String separator, String newLine);

    private static native void releaseLibrary();

    private static synchronized native String generateUuid(String textUrl);

    /**
     * Its second int is named isLandscape; the public wrapper fills it from callbackId.
     */
    private native void cancelSelection(long nativeBookReader, int isLandscape);

    private native void getHtmlOffsetByRect(long nativeBookReader, String pageType, Rect areaRect, IGetHtmlOffsetByRectCallback callback);

    /**
     * The native names its two ints viewOffset and isLandscape; the public wrapper fills them from
     * x and y.
     */
    private native void getHtmlOffsetByViewOffset(long nativeBookReader, String pageType, int viewOffset, int isLandscape, IGetHtmlOffsetByViewOffsetCallback callback);

    private native void getTextByHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset, int length, IGetTextByHtmlOffsetCallback callback);

    private native void endLongPressAction(long nativeBookReader, String pageType, float x, float y, int isLandscape);

    private native void endSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape);

    private native int getChapterIndexById(long nativeBookReader, String chapterId);

    private native String getCurrentChapterId(long nativeBookReader);

    private native int getCurrentPageIndex(long nativeBookReader);

    private native int getCurrentPageOffset(long nativeBookReader);

    private native NavPoint[] getNavPoints(long nativeBookReader);

    private native void getPageByHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset, int endHtmlOffset, Page bookPage, int totalWidth, int totalHeight, IGetPageByHtmlOffsetCallback callback);

    private native int getPageCount(long nativeBookReader);

    private native PlayOrder getPlayOrder(long nativeBookReader, String chapterId, int offset);

    private native void getPlayOrderByHtmlOffset(long nativeBookReader, String chapterId, int htmlOffset, IGetPlayOrderByHtmlOffsetCallback callback);

    private native void getTextByStartEndHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset, int endHtmlOffset, IGetTextByStartEndHtmlOffsetCallback callback);

    private native void gotoByChapterOffset(long nativeBookReader, String chapterId, int offset, int updateCachedSize);

    private native void gotoByEpubSpiderResult(long nativeBookReader, String chapterId, String spine, String frag, String nextFrag, int updateCacheSize);

    private native void gotoByPageIndex(long nativeBookReader, int pageIndex, int updateCachedSize);

    private native void gotoBySearchResult(long nativeBookReader, String chapterId, int pageIndex, int startOffset, int endOffset, int updateCachedSize);

    private native void gotoByStringPosition(long nativeBookReader, String chapterId, int pos, int update_cached_size);

    private native void gotoChapter(long nativeBookReader, String chapterId, int chapterOffset);

    private native void gotoChapterByFileName(long nativeBookReader, String spineName, int chapterOffset);

    private native void gotoChapterById(long nativeBookReader, String chapterId, String frag, int chapterOffset);

    private native void gotoFirstPage(long nativeBookReader, int updateCachedSize);

    private native void gotoNextChapter(long nativeBookReader, int updateCachedSize);

    private native void gotoNextPage(long nativeBookReader, int updateCachedSize);

    private native void gotoPreviousChapter(long nativeBookReader, int updateCachedSize);

    private native void gotoPreviousPage(long nativeBookReader, int updateCachedSize);

    private native boolean isChapterFirstPage(long nativeBookReader);

    private native boolean isChapterLastPage(long nativeBookReader);

    private native boolean isFirstChapter(long nativeBookReader);

    private native boolean isFirstPage(long nativeBookReader);

    private native boolean isLastChapter(long nativeBookReader);

    private native boolean isLastPage(long nativeBookReader);

    private native boolean isTypesettingFinish(long nativeBookReader);

    private native void mouseSingleClickAction(long nativeBookReader, String currentRender, float x, float y, int isLandscape);

    private native void moveSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape);

    private native void notifyDataChange(long nativeBookReader, int updateCachedSize);

    private native void rePaint(long nativeBookReader, int updateCachedSize);

    private native void reTypeSetting(long nativeBookReader, int currentPage, boolean needReSectionLayout);

    private native void searchString(long nativeBookReader, String text, int chapterOffset, int chapterCount, int searchGap, ISearchStringCallback callback);

    private native void setFont(long nativeBookReader, String fontfile);

    private native void setFontSize(long nativeBookReader, float changPx);

    private native void setGetBookMarkOffsetsCallback(long nativeBookReader, IGetBookMarkOffsetsCallback callback);

    private native void setGetHandWriteNoteCallback(long nativeBookReader, IGetHandWriteNoteCallback callback);

    private native void setGetHighlightTextCallback(long nativeBookReader, IGetHighlightTextCallback callback);

    private native void setGetHotNoteCallback(long nativeBookReader, IGetHotNoteCallback callback);

    private native void setGetLineMarkCallback(long nativeBookReader, IGetLineMarkCallback callback);

    private native void setGetNoteCallback(long nativeBookReader, IGetNoteCallback callback);

    private native void setHtmlCancelDownloadResourceCallback(long nativeBookReader, ICancelDownloadResourceCallback callback);

    private native void setHtmlDownloadResourceCallback(long nativeBookReader, IDownloadResourceCallback callback);

    private native void setITTsDownloadErrorCallback(long nativeBookReader, ITTsDownloadErrorCallback callback);

    private native void setITextDownloadErrorCallback(long nativeBookReader, ITextDownloadErrorCallback callback);

    private native void setOpenImageEnabled(long nativeBookReader, boolean enable);

    private native void setOpenImageWay(long nativeBookReader, int openImage);

    private native void setTTsCallback(long nativeBookReader, ITTsUpdateCallback callback);

    private native void setTouchUpCallback(long nativeBookReader, ITouchUpCallback callback);

    private native void setUpdateTotalPageCallback(long nativeBookReader, ITypesettingCompleted callback);

    private native void startLongPressAction(long nativeBookReader, String currentRender, float x, float y, int isLandscape);

    private native void startReviseSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape);

    private native void startSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape);

    private native void synchronousTTsReader(long nativeBookReader);

    /**
     * The public two-argument wrapper fills currentRender with playUrl and v with playTime.
     */
    private native void synchronousTextReader(long nativeBookReader, String currentRender, int v);

    private native void touchUpAction(long nativeBookReader, String currentRender, float x, float y, int isLandscape);

    /**
     * The public wrapper fills this int from its updateCachedSize argument.
     */
    private native void ttsCancelHighlight(long nativeBookReader, int isLandscape);

    private native void ttsConvertStrPosToHtmlOffset(long nativeBookReader, String pageType, int strPos, IConvertStrPosToHtmlOffsetCallback callback);

    private native int ttsFillPageTextInfos(long nativeBookReader, Page bookPage, int isLandscape);

    private native String ttsGetCurrentChapterId(long nativeBookReader);

    private native int ttsGetCurrentChapterStrCount(long nativeBookReader);

    private native PlayOrder ttsGetPlayOrder(long nativeBookReader, String chapterId, int offset);

    private native void ttsGotoByChapterOffset(long nativeBookReader, String chapterId, int offset, int updateCachedSize);

    private native void ttsGotoByStringPosition(long nativeBookReader, String chapterId, int pos, int updateCachedSize);

    private native void ttsGotoChapterByFileName(long nativeBookReader, String spineName, int chapterOffset);

    private native void ttsGotoFirstPage(long nativeBookReader, int updateCachedSize);

    private native void ttsGotoNextChapter(long nativeBookReader, int updateCachedSize);

    private native void ttsGotoNextPage(long nativeBookReader, int updateCachedPage);

    private native void ttsGotoPreviousChapter(long nativeBookReader, int updateCachedSize);

    private native void ttsGotoPreviousPage(long nativeBookReader, int updateCachedSize);

    private native boolean ttsIsChapterFirstPage(long nativeBookReader);

    private native boolean ttsIsChapterLastPage(long nativeBookReader);

    private native boolean ttsIsFirstChapter(long nativeBookReader);

    private native boolean ttsIsFirstPage(long nativeBookReader);

    private native boolean ttsIsLastChapter(long nativeBookReader);

    private native boolean ttsIsLastPage(long nativeBookReader);

    private native boolean ttsIsNeedSynchronousProgress(long nativeBookReader);

    private native void updateTTs(long nativeBookReader, int updateCachedPage);

    /**
     * Reached only through the public wrapper, which skips the call when the handle is already 0.
     */
    private native void deleteNativeBookReader(long nativeBookReader);

    /**
     * The two-int navigation natives are separate entry points from the one-int forms declared
     * earlier.
     */
    private native void gotoNextPage(long nativeBookReader, int isLandscape, int updateCachedSize);

    private native void gotoPreviousPage(long nativeBookReader, int isLandscape, int updateCachedSize);

    /**
     * java.lang.String is the same type as the String used elsewhere in this class.
     */
    private native void highlightTTSText(long nativeBookReader, java.lang.String pageType, int startPos, int len);

    private native void reTryTextDownload(long nativeBookReader, int updateCachedSize);

    private native void reTryTTSDownload(long nativeBookReader, int updateCachedSize);

    private native void synchronousTextReader(long nativeBookReader);

    /**
     * Overloads of the one-argument natives that also take the landscape value.
     */
    private native boolean isFirstPage(long nativeBookReader, int isLandscape);

    private native boolean isLastPage(long nativeBookReader, int isLandscape);

    /**
     * This is the only code that sets isOpened to true. It is static and takes the reader as an
     * argument, so any code holding a BookReader can mark it opened, whether or not openBook was
     * called.
     */
    public static void markOpened(BookReader p)
    {
        p.isOpened = true;
    }
}
