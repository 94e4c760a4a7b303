/*
 * Wraps a BookReader engine for the reader screen. openBook creates the engine and passes it a
 * ReaderState built from this model, the book, the preview title and the type. Nearly every other
 * method forwards a layout, navigation, touch, search or TTS request to that engine. While
 * bookReader is null these methods do nothing or return a neutral value such as false, "", -1,
 * null or an empty list. closeBook releases the TTS page cache and clears bookReader before
 * deleting the native view and closing the engine. The table of contents is loaded lazily by
 * getNavPoints and cached together with orderToIndexMap, which the catalog, title and progress
 * lookups use to turn a PlayOrder into a list index.
 */
package com.valmera.evolvereader.ui.reader;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.valmera.core.BookReader;
import com.valmera.core.BookView;
import com.valmera.core.NavPoint;
import com.valmera.core.Page;
import com.valmera.core.PlayOrder;
import com.valmera.core.ProgressViewData;
import com.valmera.core.SearchResult;
import com.valmera.core.callback.ICopySelectionToTextCallback;
import com.valmera.core.callback.IGetHtmlOffsetByViewOffsetCallback;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.core.callback.ITypesettingCompleted;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.catalog.utils.CataLogUtil;
import com.valmera.evolvereader.ui.reader.menu.IGetReadingProgressCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MatchMarkCallback;
import unnamed.ReaderCallbackAdapter;
import unnamed.ReaderState;

public class ReaderViewModel extends AndroidViewModel {

    public static final String TAG = "ReaderViewModel";
    /**
     * A single worker thread, so any tasks submitted to it run one at a time, in the order they
     * were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Null until openBook succeeds in creating it, and set back to null by closeBook; the
     * forwarding methods check it first and return early.
     */
    public BookReader bookReader;
    public ITypesettingCompleted totalPageListener;
    public IOpenBookCallback openBookCallback;
    /**
     * Supplies the BookView that reBindView, closeBook and setIsNightMode reach through
     * getBookView, and the current Page that getPlayOrder reads.
     */
    public final ReaderView readerView;
    public Book book;
    public ReaderCoreTtsPageCache ttsPageCache;
    /**
     * Cached table of contents; once it is non-null, getNavPoints returns it without asking the
     * engine again.
     */
    public NavPoint[] navPoints;
    /**
     * Raw map from a play order (a boxed Integer) to its index in navPoints; it is built in the
     * same step as navPoints, so it is null until getNavPoints has loaded them.
     */
    public Map orderToIndexMap;

    public ReaderViewModel(@NonNull Application application, ReaderView readerView) {
        super(application);
        this.readerView = readerView;
    }

    public void setUpdateTotalPageListener(ITypesettingCompleted listener) {
        this.totalPageListener = listener;
    }

    /**
     * 重新排版
     */
    public void reLayout(int viewWidth) {
        if (bookReader == null) {
            return;
        }
        // Typesets again at the given view width; before openBook or after closeBook the call is
        // skipped.
        bookReader.reTypeSetting(viewWidth, true);
    }

    public void setOpenBookCallback(IOpenBookCallback openBookCallback) {
        this.openBookCallback = openBookCallback;
    }

    /**
     * 设置默认字体
     *
     * @param fontName
     */
    public void setFont(String fontName) {
        if (bookReader == null) {
            return;
        }
        bookReader.setFont(fontName);
    }

    public void repaint(){
        if (bookReader == null) {
            return;
        }
        bookReader.rePaint(ReaderTagManager.TAG_REPAINT);
    }
    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setFontSize(float size) {
        if (bookReader == null) {
            return;
        }
        bookReader.setFontSize(size);
    }

    /**
     * 设置段首是否缩进
     *
     * @param need
     */
    public void setFirstLineIndent(boolean need) {
        if (bookReader == null) {
            return;
        }
        // The values use CSS syntax: 2em indents the first line by twice the font size, and 0
        // removes the indent.
        bookReader.setUserConfig("text_indent", need ? "2em !important" : "0 !important");
    }

    /**
     * 设置行间距
     *
     * @param height
     */
    public void setLineSpacing(float height) {
        if (bookReader == null) {
            return;
        }
        // Unlike the indent value, this one ends with a semicolon; for example, 1.5 becomes "1.5
        // !important;".
        bookReader.setUserConfig("line_height", height + " !important;");
    }


    /**
     * 下一页
     */
    public void gotoNextPage(int viewOffsetToStart) {
        if (bookReader == null) {
            return;
        }
        bookReader.gotoNextPage(viewOffsetToStart);
    }

    /**
     * 上一页
     */
    public void gotoPreviousPage(int viewOffsetToStart) {
        if (bookReader == null) {
            return;
        }
        bookReader.gotoPreviousPage(viewOffsetToStart);
    }


    public void gotoPageIndex(int index, int viewOffsetToStart) {
        if (bookReader == null) {
            return;
        }

        bookReader.gotoByPageIndex(index, viewOffsetToStart);
    }




    public String getCurrentChapterId() {
        if (bookReader == null) {
            return "";
        }
        return bookReader.getCurrentChapterId();
    }

    public void gotoPreChapter() {
        if (bookReader == null) return;
        // Chapter jumps always pass 0 as the view offset, unlike the page methods, which take it
        // from the caller.
        bookReader.gotoPreviousChapter(0);
    }

    public void gotoNextChapter() {
        if (bookReader == null) return;
        bookReader.gotoNextChapter(0);
    }


    /**
     * 跳转到章节内指定偏移位置
     *
     * @param chapterId
     * @param offset
     */
    public void gotoByChapterOffset(String chapterId, int offset, int viewOffsetToStart) {
        if (bookReader == null) {
            return;
        }
        bookReader.gotoByChapterOffset(chapterId, offset, viewOffsetToStart);
    }

    /**
     * 跳转到指定字符串串位置
     *
     * @param chapterId
     * @param strPos
     * @param viewOffsetToStart
     */
    public boolean gotoStringPosition(String chapterId, int strPos, int viewOffsetToStart) {
        if (bookReader == null) {
            return false;
        }
        // Rejects an empty chapter id or a negative position before reaching the engine. A true
        // result only means the jump was handed off, not that it landed.
        if (TextUtils.isEmpty(chapterId) || strPos < 0) {
            return false;
        }
        bookReader.gotoByStringPosition(chapterId, strPos, viewOffsetToStart);
        return true;
    }

    public void gotoNavPoint(NavPoint navPoint, int viewOffsetToStart) {
        if (bookReader == null) {
            return;
        }
        // Jumps by the nav point's content href, passed to the engine as a file name, not by play
        // order.
        bookReader.gotoChapterByFileName(navPoint.getContentHref(), viewOffsetToStart);
    }


    public void gotoBySearchResult(SearchResult searchResult, int viewOffsetToStart) {
        if (bookReader == null || searchResult == null || TextUtils.isEmpty(searchResult.getChapterId())) return;
        // A result with a real string range (for example begin 10, end 15) uses the range-aware
        // jump. When begin is negative or end is not past begin (for example 10 and 10), only the
        // HTML offset is used.
        if (searchResult.getStrBeginOffset() >= 0 && searchResult.getStrEndOffset() > searchResult.getStrBeginOffset()) {
            bookReader.gotoBySearchResult(searchResult.getChapterId(), searchResult.getHtmlOffset(),
                    searchResult.getStrBeginOffset(), searchResult.getStrEndOffset(), viewOffsetToStart);
        } else {
            bookReader.gotoByChapterOffset(searchResult.getChapterId(), searchResult.getHtmlOffset(), viewOffsetToStart);
        }
    }

    //是否是本书的第一页

    public boolean isFirstPage() {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isFirstPage();
    }

    //是否是本书的一个最后页
    public boolean isLastPage() {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isLastPage();
    }

    public boolean isFirstChapter() {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isFirstChapter();
    }

    public boolean isLastChapter() {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isLastChapter();
    }

    /**
     * These overloads pass the caller's view offset so the engine can judge a position other than
     * its current one.
     */
    public boolean isFirstPage(int viewOffsetToStart) {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isFirstPage(viewOffsetToStart);
    }

    public boolean isLastPage(int viewOffsetToStart) {
        if (bookReader == null) {
            return false;
        }
        return bookReader.isLastPage(viewOffsetToStart);
    }

    //打开图书
    public void openBook(Book book, String previewTitle, int type) {
        // The book is stored before it is checked, so after a failed open this field holds the
        // rejected (possibly null) book while bookReader is left unchanged.
        this.book = book;
        Log.d(TAG, "openBook");
        if (book == null || TextUtils.isEmpty(book.getPath())) {
            if (openBookCallback != null) {
                openBookCallback.onFailed();
            }
            return;
        }
        // Each successful open builds a new engine bound to the application context, not to an
        // Activity.
        bookReader = new BookReader(getApplication().getApplicationContext());
        String path = book.getPath();
        // The ReaderState, built from this model, the book, the preview title and the type, is
        // passed as the last argument.
        bookReader.openBook(path, "", "", "", null,
                new ReaderState(this, book, previewTitle, type));
    }


    /**
     * 设置默认字体大小
     *
     * @param size int
     */
    public void setDefaultFontSize(int size) {
        if (bookReader == null) {
            return;
        }
        bookReader.setDefaultFontSize(size);
    }

    public void setDefaultFixedFontSize(int size) {
        if (bookReader == null) {
            return;
        }
        bookReader.setDefaultFixedFontSize(size);
    }

    /**
     * 页面返回用的方法。主要是用来删除BookView
     */
    public void closeBook() {
        if (bookReader == null) {
            return;
        }
        Log.d(TAG, "closeBook");
        // The TTS page cache is released and dropped first, so the TTS methods return their
        // neutral values from here on.
        if (ttsPageCache != null) {
            ttsPageCache.release();
            ttsPageCache = null;
        }

        // bookReader is nulled before teardown, so any call that arrives meanwhile returns early;
        // the local copy is what gets closed.
        final BookReader readerToClose = bookReader;
        bookReader = null;

        BookView bookView = readerView != null ? readerView.getBookView() : null;
        if (bookView != null) {
            // The native view is deleted before the engine is closed, and only when the reader
            // view currently has one.
            bookView.deleteNativeBookView();
        }

        // The adapter wraps the same engine instance being closed.
        readerToClose.closeBook(new ReaderCallbackAdapter(readerToClose));
    }

    public void reBindView() {
        // Reattaches the existing engine to the current BookView and routes touch-up events back
        // to readerView; all three must be present, or nothing changes.
        if (bookReader != null && readerView != null && readerView.getBookView() != null) {
            readerView.getBookView().setBookReader(bookReader);
            bookReader.setTouchUpCallback(readerView);
        }

    }

    public void setTouchUpCallback(ITouchUpCallback callback) {
        if (bookReader == null) {
            return;
        }
        bookReader.setTouchUpCallback(callback);
    }

    /**
     * Each gesture method forwards the chapter, the coordinates and the option unchanged to the
     * matching engine call.
     */
    public void onMoveSelection(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.moveSelection(chapter, x, y, option);
    }

    public void onTouchUpAction(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.touchUpAction(chapter, x, y, option);
    }

    public void onEndSelection(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.endSelection(chapter, x, y, option);
    }

    public void onEndLongPressAction(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.endLongPressAction(chapter, x, y, option);

    }

    public void onClick(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.mouseSingleClickAction(chapter, x, y, option);

    }

    public void onStartReviseSelection(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.startReviseSelection(chapter, x, y, option);
    }

    public void onStartLongPressAction(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.startLongPressAction(chapter, x, y, option);

    }

    public void onStartSelection(String chapter, float x, float y, int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.startSelection(chapter, x, y, option);
    }

    public void setIsNightMode(boolean night) {
        if (bookReader == null) {
            return;
        }
        // Night mode is applied to the BookView, not the engine, yet it is still skipped when no
        // engine is open.
        BookView view = readerView.getBookView();
        if (view == null) {
            return;
        }
        view.setIsNightMode(night);
    }


    public void onCancelSelection(int option) {
        if (bookReader == null) {
            return;
        }
        bookReader.cancelSelection(option);
    }

    /**
     * 在章节中搜索字符串
     */
    public void searchString(String chapter, int offset, int length, int option, ISearchStringCallback callback) {
        if (bookReader == null) {
            return;
        }
        bookReader.searchString(chapter, offset, length, option, callback);
    }

    /**
     * 获取html偏离offset
     */
    public void getHtmlOffsetByViewOffset(String chapter, int offset, int i, IGetHtmlOffsetByViewOffsetCallback callback) {
        if (bookReader == null) {
            return;
        }
        bookReader.getHtmlOffsetByViewOffset(chapter, offset, i, callback);
    }


    public void copySelectionToText(ICopySelectionToTextCallback callback) {
        if (bookReader == null) {
            return;
        }
        bookReader.copySelectionToText(callback);

    }


    /**
     * tts部分
     */
    public boolean isTtsOnLastPage() {
        // With no engine this returns true, so callers see no further TTS page.
        if (bookReader == null) {
            return true;
        }
        return bookReader.ttsIsLastPage();
    }

    public int getCurrentTtsChapterStrCount() {
        // Without a cache this returns 0, and the segment getters return a new empty list on each
        // call.
        return ttsPageCache == null ? 0 : ttsPageCache.getCurrentChapterStrCount();
    }

    public List<TtsTextSegment> getCurrentTtsPageTextSegments() {
        return ttsPageCache == null ? new ArrayList<TtsTextSegment>() : ttsPageCache.getCurrentSegments();
    }

    public List<TtsTextSegment> getBufferedTtsPageTextSegments(int offset) {
        return ttsPageCache == null ? new ArrayList<TtsTextSegment>() : ttsPageCache.getBufferedSegments(offset);
    }

    public boolean gotoNextTtsPage() {
        // Refused when the engine reports the TTS last page; otherwise the cache's own result
        // decides.
        if (bookReader == null || ttsPageCache == null || bookReader.ttsIsLastPage()) {
            return false;
        }
        return ttsPageCache.gotoNextPage();
    }

    public boolean gotoPreviousTtsPage() {
        // Mirrors gotoNextTtsPage, using the engine's first-page check instead.
        if (bookReader == null || ttsPageCache == null || bookReader.ttsIsFirstPage()) {
            return false;
        }
        return ttsPageCache.gotoPreviousPage();
    }

    /**
     * tts 清除高亮
     */

    public void clearTtsHighlight() {
        if (bookReader == null) {
            return;
        }
        // The same value TAG_TTS_HIGHLIGHT is passed to cancel and repaint, matching
        // highlightTtsSegment.
        bookReader.ttsCancelHighlight(ReaderTagManager.TAG_TTS_HIGHLIGHT);
        bookReader.rePaint(ReaderTagManager.TAG_TTS_HIGHLIGHT);
    }

    /**
     * tts 在tts位置上高亮
     */
    public void highlightTtsSegment(TtsTextSegment ttsDescribingTextData) {
        if (bookReader == null || ttsDescribingTextData == null || TextUtils.isEmpty(ttsDescribingTextData.getChapterId())) {
            return;
        }
        // Clears the previous TTS highlight first, since cancel and repaint use the same tag as
        // the new one.
        clearTtsHighlight();
        int highLightEndStr;
        // The highlight spans HTML offsets from start to start plus length; for example, start 120
        // and length 30 highlight 120 to 150.
        int highLightBeginStr = highLightEndStr = ttsDescribingTextData.getHtmlStartOffset();
        highLightEndStr += ttsDescribingTextData.getHtmlLength();
        bookReader.highlightTTSText(ttsDescribingTextData.getChapterId(), highLightBeginStr, highLightEndStr);
        bookReader.rePaint(ReaderTagManager.TAG_TTS_HIGHLIGHT);
    }

    public boolean isTtsNeedReaderSync() {
        return bookReader != null && bookReader.ttsIsNeedSynchronousProgress();
    }

    /**
     * tts 主动让阅读器跟随这个位置
     */
    public void followReaderToTtsSegment(TtsTextSegment ttsDescribingTextData) {
        if (bookReader == null || ttsDescribingTextData == null
                || TextUtils.isEmpty(ttsDescribingTextData.getChapterId())) {
            return;
        }
        // The segment is only validated here. synchronousTTsReader takes no position, so the
        // engine follows its own TTS state.
        bookReader.synchronousTTsReader();
        bookReader.rePaint(ReaderTagManager.TAG_TTS_FOLLOW);
    }

    /**
     * tts 让阅读器跳转到指定tts位置
     */
    public boolean gotoTtsSegmentStringPosition(TtsTextSegment ttsDescribingTextData, int viewOffsetToStart) {
        if (bookReader == null || ttsDescribingTextData == null
                || TextUtils.isEmpty(ttsDescribingTextData.getChapterId()) || ttsDescribingTextData.getStrStartPos() < 0) {
            return false;
        }
        // gotoStringPosition repeats the chapter and position checks; the result again only means
        // the jump was issued.
        return gotoStringPosition(ttsDescribingTextData.getChapterId(), ttsDescribingTextData.getStrStartPos(), viewOffsetToStart);
    }

    /**
     * 获取当前书籍的TOC目录
     */
    public NavPoint[] getNavPoints() {
        if (bookReader == null) {
            return null;
        }
        if (navPoints != null) {
            return navPoints;
        }
        navPoints = bookReader.getNavPoints();
        // The map is rebuilt together with navPoints, so getNavPointIndex and getCatalogIndex
        // depend on this call having run.
        orderToIndexMap = CataLogUtil.buildOrderToIndexMap(navPoints);
        return navPoints;
    }

    public int getPlayOrder() {
        if (bookReader == null) {
            return -1;
        }
        // Queries the play order at the end of the current page, not its start. For example, a
        // page starting at view offset 2000 with height 800 is looked up at 2800.
        Page page = readerView.getCurrenPage(0F, 0F);
        if (page == null || TextUtils.isEmpty(page.getChapterId())) {
            return -1;
        }
        PlayOrder order = bookReader.getPlayOrder(page.getChapterId(), page.getViewOffsetToChapterStart() + page.getPageHeight());
        return order == null ? -1 : order.getOrder();
    }

    /**
     * 获取当前播放顺序对应的目录导航点
     */
    @Nullable
    public NavPoint getCurrentNavPoint() {
        if (bookReader == null) {
            return null;
        }
        int playOrder = getPlayOrder();
        if (playOrder < 0) {
            return null;
        }
        NavPoint[] navPoints = getNavPoints();
        if (navPoints == null || navPoints.length == 0) {
            return null;
        }
        // getNavPointIndex returns 0 for an unknown order, so this falls back to the first catalog
        // entry instead of returning null.
        int navPointIndex = getNavPointIndex(playOrder);
        return navPoints[navPointIndex];
    }

    /**
     * 获取指定playOrder对应的目录索引
     *
     * @param playOrder
     * @return
     */
    public int getNavPointIndex(int playOrder) {
        // An order missing from the map, or no map yet, yields index 0.
        if (orderToIndexMap != null && orderToIndexMap.containsKey(playOrder)) {
            return (int) orderToIndexMap.get(playOrder);
        }
        return 0;
    }

    public int getPlayOrder(TtsTextSegment segment) {
        if (segment == null) {
            return -1;
        }
        String chapterId = segment.getChapterId();
        PlayOrder order = findPlayOrder(segment.getViewOffsetToChapterStart(), chapterId);
        if (order == null) {
            return -1;
        }
        return order.getOrder();
    }


    public final PlayOrder findPlayOrder(int viewOffsetToChapterStart, String chapterId) {
        if (bookReader == null || TextUtils.isEmpty(chapterId)) {
            return null;
        }
        // Negative view offsets are clamped to 0; for example, -50 is looked up at 0.
        return bookReader.getPlayOrder(chapterId, Math.max(viewOffsetToChapterStart, 0));
    }

    /**
     * 获取进度对应的目录索引
     *
     * @param progressViewData
     * @return
     */
    public int getCatalogIndex(ProgressViewData progressViewData) {
        PlayOrder current = progressViewData == null ? null : findPlayOrder(progressViewData.getViewOffsetToChapterStart(), progressViewData.getChapterId());
        if (current == null) {
            return -1;
        }
        NavPoint[] catalogNavPoints = getNavPoints();
        if (catalogNavPoints == null || catalogNavPoints.length == 0) {
            return -1;
        }
        // Unlike getNavPointIndex, an unknown order gives -1 here rather than 0.
        if (orderToIndexMap == null || !orderToIndexMap.containsKey(current.getOrder())) {
            return -1;
        }

        int currentIndex = (Integer) orderToIndexMap.get(current.getOrder());
        // Keeps the index inside the catalog; with 8 entries, a stored 9 becomes 7.
        return Math.max(0, Math.min(currentIndex, catalogNavPoints.length - 1));
    }


    public String getChapterTitle(String chapterId, int viewOffsetToStart) {
        if (bookReader == null || TextUtils.isEmpty(chapterId)) {
            return "";
        }
        PlayOrder current = findPlayOrder(viewOffsetToStart, chapterId);
        if (current == null) {
            return "";
        }
        // The play order's own title is preferred; the nav point text is the fallback, with ""
        // whenever the index or entry is unusable.
        if (!TextUtils.isEmpty(current.getTitle())) {
            return current.getTitle();
        }
        NavPoint[] catalogNavPoints = getNavPoints();
        if (catalogNavPoints == null || catalogNavPoints.length == 0) {
            return "";
        }
        int navPointIndex = getNavPointIndex(current.getOrder());
        if (navPointIndex < 0 || navPointIndex >= catalogNavPoints.length || catalogNavPoints[navPointIndex] == null) {
            return "";
        }
        return catalogNavPoints[navPointIndex].getText();
    }

    /**
     * 获取进度对应的目录百分比。
     *
     * @param progressViewData
     * @return
     */
    public int getCatalogReadingProgressPercent(ProgressViewData progressViewData) {
        NavPoint[] catalogNavPoints = getNavPoints();
        if (catalogNavPoints == null || catalogNavPoints.length == 0) {
            return 0;
        }
        // The last page reports 100 directly, because the index formula below never reaches it.
        if (bookReader != null && bookReader.isLastPage()) {
            return 100;
        }
        int catalogIndex = getCatalogIndex(progressViewData);
        if (catalogIndex < 0) {
            return 0;
        }
        // The percent is the index times 100 over the entry count, rounded. With 8 entries, index
        // 3 gives 37.5, which rounds to 38, and the last index 7 gives only 88.
        int progressPercent = Math.round(catalogIndex * 100f / catalogNavPoints.length);
        return Math.max(0, Math.min(progressPercent, 100));
    }

    /**
     * 获取当前页的进度
     */
    public void getReadingProgress(ProgressViewData progressViewData, IGetReadingProgressCallback callback) {
        if (bookReader == null) {
            return;
        }
        // Asks for the HTML offset at the page's view offset within its chapter. MatchMarkCallback
        // receives this model and the caller's callback; progressViewData is used without a null
        // check.
        bookReader.getHtmlOffsetByViewOffset(progressViewData.getChapterId(), 0, progressViewData.getViewOffsetToChapterStart(), new MatchMarkCallback(this, callback));
    }


    /**
     * 将阅读器和TTS定位到章节内指定字符串位置
     */
    public void seekTtsToChapterStringPosition(String chapterId, int strPos, int viewOffsetToStart, TtsPositionCallback callback) {
        // Failures are reported at once through the callback with a message; a null callback is
        // simply skipped.
        if (bookReader == null || ttsPageCache == null || TextUtils.isEmpty(chapterId) || strPos < 0) {
            if (callback != null) {
                callback.finish(false, "当前朗读位置不可用");
            }
            return;
        }
        // The reader is moved first, then the TTS cache is rebuilt around the same chapter and
        // string position, and the result arrives through TtsPageLoadNotifier.
        bookReader.gotoByStringPosition(chapterId, strPos, viewOffsetToStart);
        ttsPageCache.refreshAroundStringPosition(chapterId, strPos, new TtsPageLoadNotifier(callback));
    }

    /**
     * 重新生成指定片段附近的TTS页缓存
     */
    public void refreshTtsPageAroundSegment(TtsTextSegment ttsSegment, TtsPositionCallback callback) {
        if (bookReader == null || ttsPageCache == null) {
            if (callback != null) {
                callback.finish(false, "当前页尚未就绪");
            }
            return;
        }
        // The segment itself is not checked here; it goes straight to the cache, with the callback
        // wrapped in TtsPageLoadRelay.
        ttsPageCache.refreshAroundSegment(ttsSegment, new TtsPageLoadRelay(callback));
    }

    /**
     * 将TTS同步到当前阅读位置
     */
    public void syncTtsToReaderPosition(ProgressViewData progressViewData, TtsPositionCallback callback) {
        if (bookReader == null || ttsPageCache == null) {
            if (callback != null) {
                callback.finish(false, "当前页尚未就绪");
            }
            return;
        }
        final TtsPageLoadAdapter ttsPageLoadAdapter = new TtsPageLoadAdapter(callback);
        // Without progress data or a chapter id, the cache's position-less sync is used instead.
        if (progressViewData == null || TextUtils.isEmpty(progressViewData.getChapterId())) {
            ttsPageCache.syncToReaderPosition(ttsPageLoadAdapter);
            return;
        }
        ttsPageCache.syncToReaderPosition(progressViewData.getChapterId(), progressViewData.getViewOffsetToChapterStart(), ttsPageLoadAdapter);
    }


    /**
     * Receives the success flag and a message; the failure paths in this class pass false with
     * user-facing text.
     */
    public interface TtsPositionCallback {
        void finish(boolean success, String message);
    }


}
