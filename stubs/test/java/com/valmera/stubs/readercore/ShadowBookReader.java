/*
 * Stand-in for the absent native library reader-core: the native methods of
 * com.valmera.core.BookReader that the app calls, computed from the EPUB the reader opened. Results
 * that the Java side expects asynchronously go through the reader's CallbackManager, which posts
 * them to the main thread; view refreshes go through the bound BookViews.
 *
 * Where the Java callers use an argument differently from the native parameter name, the callers
 * decide: searchString gets (keyword, max results, start chapter index, start offset),
 * gotoChapterByFileName and the goto/page-turn methods get a view update code as their last int,
 * getHtmlOffsetByViewOffset gets (chapter id, x, view offset), highlightTTSText gets (chapter id,
 * start, end), gotoBySearchResult gets the hit's offset in place of a page index, and the int of
 * isFirstPage/isLastPage(int) is a page distance from the current page.
 *
 * A tap (mouseSingleClickAction) on an image opens it through the view's image callback, one on a
 * link out of the book hands the URL to the view's external-URL callback, one on a link inside the
 * book goes there, and any other tap goes back to the view as a plain click.
 */
package com.valmera.stubs.readercore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valmera.core.Book;
import com.valmera.core.BookReader;
import com.valmera.core.HighlightInfo;
import com.valmera.core.NavPoint;
import com.valmera.core.Page;
import com.valmera.core.PlayOrder;
import com.valmera.core.SearchResult;
import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.core.callback.IConvertStrPosToHtmlOffsetCallback;
import com.valmera.core.callback.ICopySelectionToTextCallback;
import com.valmera.core.callback.IGetBookMarkOffsetsCallback;
import com.valmera.core.callback.IGetHighlightTextCallback;
import com.valmera.core.callback.IGetHotNoteCallback;
import com.valmera.core.callback.IGetHtmlOffsetByViewOffsetCallback;
import com.valmera.core.callback.IGetLineMarkCallback;
import com.valmera.core.callback.IGetNoteCallback;
import com.valmera.core.callback.IGetPageByHtmlOffsetCallback;
import com.valmera.core.callback.IGetPlayOrderByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByStartEndHtmlOffsetCallback;
import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.core.callback.ITypesettingCompleted;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.List;

@Implements(value = BookReader.class, isInAndroidSdk = false)
public class ShadowBookReader {

    /** Result of openBook: 0 opened, -1 the file is missing or is no readable EPUB. */
    static final int OPEN_OK = 0;
    static final int OPEN_FAILED = -1;

    @Resetter
    public static void reset() {
        Handles.clear();
    }

    private static ReaderSession session(long handle) {
        return Handles.READERS.get(handle);
    }

    /** The session of an open book, or null. */
    private static ReaderSession open(long handle) {
        ReaderSession session = Handles.READERS.get(handle);
        return session != null && session.engine.isOpen() ? session : null;
    }

    // ---- library, parsing

    @Implementation
    protected static void initLibrary(Context context, String defaultFontDir, String cachePath, String separator,
            String newLine) {
        if (context != null && context.getResources() != null) {
            Handles.density = context.getResources().getDisplayMetrics().density;
        }
    }

    @Implementation
    protected static Book parseBook(String filepath) {
        try {
            return ShadowBook.newBook(BookInfo.read(filepath));
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static String generateUuid(String textUrl) {
        return BookInfo.generateUuid(textUrl);
    }

    // ---- reader life cycle

    @Implementation
    protected void newNativeBookReader(BookReader handler) {
        long handle = Handles.next();
        Handles.READERS.put(handle, new ReaderSession(handle, handler, Handles.density));
        JavaSide.setLong(handler, "mNativeBookReader", handle);
    }

    @Implementation
    protected void deleteNativeBookReader(long nativeBookReader) {
        ReaderSession session = Handles.READERS.remove(nativeBookReader);
        if (session != null) {
            for (ViewSession view : session.views) {
                session.unbind(view);
            }
            session.engine.close();
        }
    }

    /**
     * Opens on the calling thread, then reports through CallbackManager.openBookCallback, which
     * posts the result to the main thread: 0 opened, -1 not opened.
     */
    @Implementation
    protected void openBook(long nativeBookReader, String bookPath, String settingPath, String fontPath,
            String cachePath, String[] fallbackFontPath, IOpenBookCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session == null) {
            return;
        }
        int result = session.engine.open(bookPath) == 0 ? OPEN_OK : OPEN_FAILED;
        if (result == OPEN_OK) {
            for (ViewSession view : session.views) {
                session.applyViewGeometry(view);
            }
        }
        if (callback != null) {
            session.callback("openBookCallback", JavaSide.types(IOpenBookCallback.class, int.class), callback, result);
        }
        // Views bound before the book opened show its first page once the open result is delivered.
        session.updateAllViews(0);
    }

    @Implementation
    protected void closeBook(long nativeBookReader, ICloseBookCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session == null) {
            return;
        }
        session.engine.close();
        session.forgetMarks();
        session.callback("closeBookCallback", JavaSide.types(ICloseBookCallback.class), callback);
    }

    @Implementation
    protected void startRead(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.updateAllViews(0);
        }
    }

    // ---- typesetting settings

    @Implementation
    protected void setDefaultFontSize(long nativeBookReader, int size) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.engine.setDefaultFontSize(size);
        }
    }

    @Implementation
    protected void setDefaultFixedFontSize(long nativeBookReader, int size) {
        // Fixed-width text is typeset like the rest.
    }

    @Implementation
    protected void setFontSize(long nativeBookReader, float changPx) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.engine.setFontSize(changPx);
        }
    }

    @Implementation
    protected void setFont(long nativeBookReader, String fontfile) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.engine.setFontPath(fontfile);
            session.updateVisibleViews(0);
        }
    }

    @Implementation
    protected void setUserConfig(long nativeBookReader, String configType, String configData) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.engine.setUserConfig(configType, configData);
        }
    }

    /** Typesets again with the current settings, keeps the reading position and refreshes the views. */
    @Implementation
    protected void reTypeSetting(long nativeBookReader, int currentPage, boolean needReSectionLayout) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        session.engine.ensureLayout();
        ReaderEngine engine = session.engine;
        engine.anchorViewOffset = engine.scrollTargetOf(engine.reading.chapter, engine.reading.anchor);
        session.typesettingCompleted();
        session.updateAllViews(currentPage);
    }

    @Implementation
    protected void rePaint(long nativeBookReader, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.forgetMarks();
            session.updateVisibleViews(updateCachedSize);
        }
    }

    @Implementation
    protected void notifyDataChange(long nativeBookReader, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.forgetMarks();
            session.updateAllViews(updateCachedSize);
        }
    }

    @Implementation
    protected boolean isTypesettingFinish(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session != null && session.engine.layout() != null;
    }

    // ---- callbacks handed over by the Java side

    @Implementation
    protected void setUpdateTotalPageCallback(long nativeBookReader, ITypesettingCompleted callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.typesettingCallback = callback;
            // The typesetting is already done when the callback arrives.
            session.typesettingCompleted();
        }
    }

    @Implementation
    protected void setTTsCallback(long nativeBookReader, ITTsUpdateCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.ttsCallback = callback;
        }
    }

    @Implementation
    protected void setTouchUpCallback(long nativeBookReader, ITouchUpCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.touchUpCallback = callback;
        }
    }

    @Implementation
    protected void setGetBookMarkOffsetsCallback(long nativeBookReader, IGetBookMarkOffsetsCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.bookMarkOffsetsCallback = callback;
        }
    }

    @Implementation
    protected void setGetLineMarkCallback(long nativeBookReader, IGetLineMarkCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.lineMarkCallback = callback;
            session.forgetMarks();
        }
    }

    @Implementation
    protected void setGetNoteCallback(long nativeBookReader, IGetNoteCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.noteCallback = callback;
            session.forgetMarks();
        }
    }

    @Implementation
    protected void setGetHighlightTextCallback(long nativeBookReader, IGetHighlightTextCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.highlightCallback = callback;
            session.forgetMarks();
        }
    }

    @Implementation
    protected void setGetHotNoteCallback(long nativeBookReader, IGetHotNoteCallback callback) {
        ReaderSession session = session(nativeBookReader);
        if (session != null) {
            session.hotNoteCallback = callback;
            session.forgetMarks();
        }
    }

    // ---- reading position

    @Implementation
    protected String getCurrentChapterId(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? "" : session.engine.chapterId(session.engine.reading.chapter);
    }

    @Implementation
    protected int getChapterIndexById(long nativeBookReader, String chapterId) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? -1 : session.engine.chapterIndexOf(chapterId);
    }

    /** Index of the current page in the whole book. */
    @Implementation
    protected int getCurrentPageIndex(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? 0 : session.engine.globalIndex(session.engine.pageOf(session.engine.reading));
    }

    /** Offset of the current page's first character in its chapter. */
    @Implementation
    protected int getCurrentPageOffset(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return 0;
        }
        ReaderEngine.PageRef ref = session.engine.pageOf(session.engine.reading);
        return ref == null ? 0 : session.engine.pageBegin(ref);
    }

    @Implementation
    protected int getPageCount(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? 0 : session.engine.totalPages();
    }

    @Implementation
    protected boolean isFirstPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isFirstPage(session.engine.reading, 0);
    }

    @Implementation
    protected boolean isLastPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isLastPage(session.engine.reading, 0);
    }

    @Implementation
    protected boolean isFirstPage(long nativeBookReader, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isFirstPage(session.engine.reading, isLandscape);
    }

    @Implementation
    protected boolean isLastPage(long nativeBookReader, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isLastPage(session.engine.reading, isLandscape);
    }

    @Implementation
    protected boolean isChapterFirstPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isChapterFirstPage(session.engine.reading);
    }

    @Implementation
    protected boolean isChapterLastPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isChapterLastPage(session.engine.reading);
    }

    @Implementation
    protected boolean isFirstChapter(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.reading.chapter <= 0;
    }

    @Implementation
    protected boolean isLastChapter(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.reading.chapter >= session.engine.chapterCount() - 1;
    }

    // ---- moving the reading position; each move refreshes the bound views

    private static void step(long handle, int delta, int updateType) {
        ReaderSession session = open(handle);
        if (session != null && session.engine.step(session.engine.reading, delta)) {
            session.updateAllViews(updateType);
        }
    }

    private static void stepChapter(long handle, int delta, int updateType) {
        ReaderSession session = open(handle);
        if (session != null && session.engine.stepChapter(session.engine.reading, delta)) {
            session.updateAllViews(updateType);
        }
    }

    private static void moveTo(long handle, String chapterId, int offset, int updateType) {
        ReaderSession session = open(handle);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            return;
        }
        session.engine.moveTo(session.engine.reading, chapter, offset);
        session.updateAllViews(updateType);
    }

    @Implementation
    protected void gotoNextPage(long nativeBookReader, int updateCachedSize) {
        step(nativeBookReader, 1, updateCachedSize);
    }

    @Implementation
    protected void gotoPreviousPage(long nativeBookReader, int updateCachedSize) {
        step(nativeBookReader, -1, updateCachedSize);
    }

    @Implementation
    protected void gotoNextPage(long nativeBookReader, int isLandscape, int updateCachedSize) {
        step(nativeBookReader, 1, updateCachedSize);
    }

    @Implementation
    protected void gotoPreviousPage(long nativeBookReader, int isLandscape, int updateCachedSize) {
        step(nativeBookReader, -1, updateCachedSize);
    }

    @Implementation
    protected void gotoNextChapter(long nativeBookReader, int updateCachedSize) {
        stepChapter(nativeBookReader, 1, updateCachedSize);
    }

    @Implementation
    protected void gotoPreviousChapter(long nativeBookReader, int updateCachedSize) {
        stepChapter(nativeBookReader, -1, updateCachedSize);
    }

    @Implementation
    protected void gotoFirstPage(long nativeBookReader, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.engine.moveTo(session.engine.reading, 0, 0);
            session.updateAllViews(updateCachedSize);
        }
    }

    @Implementation
    protected void gotoByPageIndex(long nativeBookReader, int pageIndex, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session != null && session.engine.moveToPage(session.engine.reading, session.engine.pageAtGlobal(pageIndex))) {
            session.updateAllViews(updateCachedSize);
        }
    }

    @Implementation
    protected void gotoByChapterOffset(long nativeBookReader, String chapterId, int offset, int updateCachedSize) {
        moveTo(nativeBookReader, chapterId, offset, updateCachedSize);
    }

    @Implementation
    protected void gotoByStringPosition(long nativeBookReader, String chapterId, int pos, int update_cached_size) {
        moveTo(nativeBookReader, chapterId, pos, update_cached_size);
    }

    @Implementation
    protected void gotoChapter(long nativeBookReader, String chapterId, int chapterOffset) {
        moveTo(nativeBookReader, chapterId, chapterOffset, 0);
    }

    @Implementation
    protected void gotoChapterById(long nativeBookReader, String chapterId, String frag, int chapterOffset) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            return;
        }
        int offset = frag == null || frag.isEmpty()
                ? chapterOffset : session.engine.fragmentOffset(chapter, "#" + frag);
        session.engine.moveTo(session.engine.reading, chapter, offset);
        session.updateAllViews(0);
    }

    /** Goes to a table-of-contents target ("Text/ch1.xhtml#part2"); the int is the update code. */
    @Implementation
    protected void gotoChapterByFileName(long nativeBookReader, String spineName, int chapterOffset) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexByFileName(spineName);
        if (chapter < 0) {
            return;
        }
        session.engine.moveTo(session.engine.reading, chapter, session.engine.fragmentOffset(chapter, spineName));
        session.updateAllViews(chapterOffset);
    }

    /** Goes to a search hit and marks it; pageIndex carries the hit's offset in its chapter. */
    @Implementation
    protected void gotoBySearchResult(long nativeBookReader, String chapterId, int pageIndex, int startOffset,
            int endOffset, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            return;
        }
        session.engine.moveTo(session.engine.reading, chapter, pageIndex);
        session.engine.setSearchHighlight(chapter, pageIndex, pageIndex + Math.max(1, endOffset - startOffset));
        session.updateAllViews(updateCachedSize);
    }

    // ---- table of contents

    @Implementation
    protected NavPoint[] getNavPoints(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return null;
        }
        List<EpubBook.TocEntry> toc = session.engine.toc();
        NavPoint[] out = new NavPoint[toc.size()];
        for (int i = 0; i < out.length; i++) {
            EpubBook.TocEntry entry = toc.get(i);
            out[i] = new NavPoint(entry.order, entry.level, entry.text, entry.href, entry.chapter >= 0);
        }
        return out;
    }

    private static PlayOrder playOrderAtOffset(ReaderEngine engine, int chapter, int offset) {
        return new PlayOrder(engine.chapterName(chapter, offset), engine.tocIndexAt(chapter, offset));
    }

    /** The table-of-contents entry that covers a view offset from the chapter start. */
    private static PlayOrder playOrderAtViewOffset(ReaderSession session, String chapterId, int viewOffset) {
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            return new PlayOrder("", -1);
        }
        return playOrderAtOffset(engine, chapter, engine.offsetAt(chapter, 0, viewOffset));
    }

    @Implementation
    protected PlayOrder getPlayOrder(long nativeBookReader, String chapterId, int offset) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? null : playOrderAtViewOffset(session, chapterId, offset);
    }

    @Implementation
    protected void getPlayOrderByHtmlOffset(long nativeBookReader, String chapterId, int htmlOffset,
            IGetPlayOrderByHtmlOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        PlayOrder order = chapter < 0 ? new PlayOrder("", -1) : playOrderAtOffset(session.engine, chapter, htmlOffset);
        session.callback("getPlayOrderByHtmlOffsetCallback",
                JavaSide.types(IGetPlayOrderByHtmlOffsetCallback.class, PlayOrder.class, String.class, int.class),
                callback, order, chapterId, htmlOffset);
    }

    // ---- text of ranges and positions

    /** Reports (chapter id, chapter index, offset under the point, x, y, 0, "", chapter name). */
    @Implementation
    protected void getHtmlOffsetByViewOffset(long nativeBookReader, String pageType, int viewOffset, int isLandscape,
            IGetHtmlOffsetByViewOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(pageType);
        int offset = chapter < 0 ? 0 : engine.offsetAt(chapter, viewOffset, isLandscape);
        String name = chapter < 0 ? "" : engine.chapterName(chapter, offset);
        session.callback("getHtmlOffsetByViewOffsetCallback",
                JavaSide.types(IGetHtmlOffsetByViewOffsetCallback.class, String.class, int.class, int.class, int.class,
                        int.class, int.class, String.class, String.class),
                callback, pageType, chapter, offset, viewOffset, isLandscape, 0, "", name);
    }

    @Implementation
    protected void getTextByStartEndHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset,
            int endHtmlOffset, IGetTextByStartEndHtmlOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        String text = chapter < 0 ? "" : session.engine.text(chapter, startHtmlOffset, endHtmlOffset);
        session.callback("getTextByStartEndHtmlOffsetCallback",
                JavaSide.types(IGetTextByStartEndHtmlOffsetCallback.class, boolean.class, String.class, int.class,
                        int.class, String.class),
                callback, chapter >= 0, chapterId, startHtmlOffset, endHtmlOffset, text);
    }

    /** Reports (more text follows, chapter id, start, play order at start, text). */
    @Implementation
    protected void getTextByHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset, int length,
            IGetTextByHtmlOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(chapterId);
        String text = chapter < 0 ? "" : engine.text(chapter, startHtmlOffset, startHtmlOffset + length);
        boolean hasNext = chapter >= 0 && startHtmlOffset + length < engine.chapterText(chapter).length();
        PlayOrder order = chapter < 0 ? new PlayOrder("", -1) : playOrderAtOffset(engine, chapter, startHtmlOffset);
        session.callback("getTextByHtmlOffsetCallback",
                JavaSide.types(IGetTextByHtmlOffsetCallback.class, boolean.class, String.class, int.class,
                        PlayOrder.class, String.class),
                callback, hasNext, chapterId, startHtmlOffset, order, text);
    }

    /** Fills bookPage with the page holding startHtmlOffset and reports (result code, offset, chapter, page). */
    @Implementation
    protected void getPageByHtmlOffset(long nativeBookReader, String chapterId, int startHtmlOffset, int endHtmlOffset,
            Page bookPage, int totalWidth, int totalHeight, IGetPageByHtmlOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        int result;
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            result = IGetPageByHtmlOffsetCallback.CHAPTER_NOT_FOUND;
        } else {
            ReaderEngine.PageRef ref = new ReaderEngine.PageRef(chapter,
                    engine.chapterLayout(chapter).pageOf(startHtmlOffset));
            result = session.fillPage(bookPage, ref, false) == 0
                    ? IGetPageByHtmlOffsetCallback.SUCCESSED : IGetPageByHtmlOffsetCallback.CONVERT_PAGE_FAILED;
        }
        session.callback("getPageByHtmlOffsetCallback",
                JavaSide.types(IGetPageByHtmlOffsetCallback.class, int.class, int.class, String.class, Page.class),
                callback, result, startHtmlOffset, chapterId, bookPage);
    }

    // ---- search

    @Implementation
    protected void searchString(long nativeBookReader, String text, int chapterOffset, int chapterCount,
            int searchGap, ISearchStringCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        List<ReaderEngine.SearchHit> hits = session.engine.search(text, chapterOffset, chapterCount, searchGap);
        SearchResult[] results = new SearchResult[hits.size()];
        for (int i = 0; i < results.length; i++) {
            ReaderEngine.SearchHit hit = hits.get(i);
            results[i] = new SearchResult(hit.chapter, hit.chapterId, hit.chapterName, hit.offset, hit.snippet,
                    hit.snippetStart, hit.snippetEnd, hit.pos);
        }
        session.callback("searchStringCallback",
                JavaSide.types(ISearchStringCallback.class, SearchResult[].class, String.class),
                callback, results, text);
    }

    // ---- taps and selection (x in view pixels, y as a view offset from the chapter start)

    @Implementation
    protected void mouseSingleClickAction(long nativeBookReader, String currentRender, float x, float y,
            int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(currentRender);
        EpubBook.Picture picture = chapter < 0 ? null : engine.pictureAt(chapter, y);
        if (picture != null && picture.data != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture.data, 0, picture.data.length);
            int[] box = engine.pictureBox(chapter, picture);
            for (ViewSession view : session.views) {
                view.openEPUBImage(bitmap, picture.zipPath, box[0], box[1], box[2], box[3]);
            }
            return;
        }
        HtmlText.Link link = chapter < 0 ? null : engine.linkAt(chapter, x, y);
        if (link != null && (link.href.contains("://") || link.href.startsWith("mailto:"))) {
            for (ViewSession view : session.views) {
                view.openExternalUrl(link.href);
            }
            return;
        }
        int[] target = link == null ? null : engine.linkTarget(chapter, link.href);
        if (target != null) {
            engine.moveTo(engine.reading, target[0], target[1]);
            session.updateAllViews(0);
            return;
        }
        int offset = chapter < 0 ? 0 : engine.offsetAt(chapter, x, y);
        for (ViewSession view : session.views) {
            view.contentViewOnclick(currentRender, x, y, offset);
        }
    }

    private static void select(long handle, String chapterId, float x, float y, boolean extend) {
        ReaderSession session = open(handle);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        if (chapter < 0) {
            return;
        }
        if (extend) {
            session.engine.moveSelection(chapter, x, y);
        } else {
            session.engine.startSelection(chapter, x, y);
        }
        session.updateVisibleViews(0);
    }

    @Implementation
    protected void startLongPressAction(long nativeBookReader, String currentRender, float x, float y,
            int isLandscape) {
        select(nativeBookReader, currentRender, x, y, false);
    }

    @Implementation
    protected void endLongPressAction(long nativeBookReader, String pageType, float x, float y, int isLandscape) {
        // The selection stays as the long press made it.
    }

    @Implementation
    protected void startSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape) {
        select(nativeBookReader, pageType, x, y, false);
    }

    @Implementation
    protected void startReviseSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        if (session != null && session.engine.selection() == null) {
            select(nativeBookReader, pageType, x, y, false);
        }
    }

    @Implementation
    protected void moveSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape) {
        select(nativeBookReader, pageType, x, y, true);
    }

    @Implementation
    protected void endSelection(long nativeBookReader, String pageType, float x, float y, int isLandscape) {
        // The selection stays as the last move made it.
    }

    /** With a selection, reports its corners and text through the touch-up callback. */
    @Implementation
    protected void touchUpAction(long nativeBookReader, String currentRender, float x, float y, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        ITouchUpCallback callback = session == null ? null : session.touchUpCallback;
        ReaderEngine.Range selection = session == null ? null : session.engine.selection();
        if (callback == null || selection == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int[] c = engine.corners(selection);
        HighlightInfo info = new HighlightInfo(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7],
                selection.end - selection.start, engine.text(selection.chapter, selection.start, selection.end),
                engine.chapterId(selection.chapter));
        session.callback("touchUpCallback", JavaSide.types(ITouchUpCallback.class, HighlightInfo.class), callback, info);
    }

    @Implementation
    protected void cancelSelection(long nativeBookReader, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        if (session != null && session.engine.selection() != null) {
            session.engine.clearSelection();
            session.updateVisibleViews(isLandscape);
        }
    }

    /**
     * Reports the selection as (chapter id, text, chapter name, start, end, "start,end", text);
     * nothing is reported without a selection.
     */
    @Implementation
    protected void copySelectionToText(long nativeBookReader, ICopySelectionToTextCallback callback) {
        ReaderSession session = open(nativeBookReader);
        ReaderEngine.Range selection = session == null ? null : session.engine.selection();
        if (selection == null || callback == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        String text = engine.text(selection.chapter, selection.start, selection.end);
        session.callback("copySelectionToTextCallback",
                JavaSide.types(ICopySelectionToTextCallback.class, String.class, String.class, String.class,
                        int.class, int.class, String.class, String.class),
                callback, engine.chapterId(selection.chapter), text, engine.chapterName(selection.chapter, selection.start),
                selection.start, selection.end, selection.start + "," + selection.end, text);
    }

    // ---- read aloud: a second position that moves page by page on its own

    @Implementation
    protected int ttsFillPageTextInfos(long nativeBookReader, Page bookPage, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return -1;
        }
        ReaderEngine engine = session.engine;
        return session.fillPage(bookPage, engine.relative(engine.pageOf(engine.tts), isLandscape), false);
    }

    /** Reports (request number, 0, lowest view offset to read from) through the TTS callback. */
    @Implementation
    protected void updateTTs(long nativeBookReader, int updateCachedPage) {
        ReaderSession session = open(nativeBookReader);
        ITTsUpdateCallback callback = session == null ? null : session.ttsCallback;
        if (callback != null) {
            session.callback("ttsUpdateCallback",
                    JavaSide.types(ITTsUpdateCallback.class, int.class, int.class, int.class),
                    callback, updateCachedPage, 0, session.engine.ttsMinViewOffset);
        }
    }

    @Implementation
    protected String ttsGetCurrentChapterId(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? "" : session.engine.chapterId(session.engine.tts.chapter);
    }

    @Implementation
    protected int ttsGetCurrentChapterStrCount(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? 0 : session.engine.chapterText(session.engine.tts.chapter).length();
    }

    @Implementation
    protected PlayOrder ttsGetPlayOrder(long nativeBookReader, String chapterId, int offset) {
        ReaderSession session = open(nativeBookReader);
        return session == null ? null : playOrderAtViewOffset(session, chapterId, offset);
    }

    private static void ttsMove(long handle, String chapterId, int offset) {
        ReaderSession session = open(handle);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(chapterId);
        if (chapter >= 0) {
            session.engine.moveTo(session.engine.tts, chapter, offset);
            session.engine.ttsMinViewOffset = 0;
        }
    }

    private static void ttsStep(long handle, int delta, boolean chapter) {
        ReaderSession session = open(handle);
        if (session == null) {
            return;
        }
        boolean moved = chapter ? session.engine.stepChapter(session.engine.tts, delta)
                : session.engine.step(session.engine.tts, delta);
        if (moved) {
            session.engine.ttsMinViewOffset = 0;
        }
    }

    @Implementation
    protected void ttsGotoByChapterOffset(long nativeBookReader, String chapterId, int offset, int updateCachedSize) {
        ttsMove(nativeBookReader, chapterId, offset);
    }

    @Implementation
    protected void ttsGotoByStringPosition(long nativeBookReader, String chapterId, int pos, int updateCachedSize) {
        ttsMove(nativeBookReader, chapterId, pos);
    }

    @Implementation
    protected void ttsGotoChapterByFileName(long nativeBookReader, String spineName, int chapterOffset) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexByFileName(spineName);
        if (chapter >= 0) {
            session.engine.moveTo(session.engine.tts, chapter, session.engine.fragmentOffset(chapter, spineName));
            session.engine.ttsMinViewOffset = 0;
        }
    }

    @Implementation
    protected void ttsGotoFirstPage(long nativeBookReader, int updateCachedSize) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.engine.moveTo(session.engine.tts, 0, 0);
            session.engine.ttsMinViewOffset = 0;
        }
    }

    @Implementation
    protected void ttsGotoNextPage(long nativeBookReader, int updateCachedPage) {
        ttsStep(nativeBookReader, 1, false);
    }

    @Implementation
    protected void ttsGotoPreviousPage(long nativeBookReader, int updateCachedSize) {
        ttsStep(nativeBookReader, -1, false);
    }

    @Implementation
    protected void ttsGotoNextChapter(long nativeBookReader, int updateCachedSize) {
        ttsStep(nativeBookReader, 1, true);
    }

    @Implementation
    protected void ttsGotoPreviousChapter(long nativeBookReader, int updateCachedSize) {
        ttsStep(nativeBookReader, -1, true);
    }

    @Implementation
    protected boolean ttsIsFirstPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isFirstPage(session.engine.tts, 0);
    }

    @Implementation
    protected boolean ttsIsLastPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isLastPage(session.engine.tts, 0);
    }

    @Implementation
    protected boolean ttsIsChapterFirstPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isChapterFirstPage(session.engine.tts);
    }

    @Implementation
    protected boolean ttsIsChapterLastPage(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.isChapterLastPage(session.engine.tts);
    }

    @Implementation
    protected boolean ttsIsFirstChapter(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.tts.chapter <= 0;
    }

    @Implementation
    protected boolean ttsIsLastChapter(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        return session == null || session.engine.tts.chapter >= session.engine.chapterCount() - 1;
    }

    /** True while the read-aloud page is not the page on screen. */
    @Implementation
    protected boolean ttsIsNeedSynchronousProgress(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return false;
        }
        ReaderEngine engine = session.engine;
        ReaderEngine.PageRef reading = engine.pageOf(engine.reading);
        ReaderEngine.PageRef tts = engine.pageOf(engine.tts);
        return reading != null && tts != null && (reading.chapter != tts.chapter || reading.page != tts.page);
    }

    /** Moves the reading position to the read-aloud position. */
    @Implementation
    protected void synchronousTTsReader(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        ReaderEngine.Range highlight = engine.ttsHighlight();
        int offset = highlight != null && highlight.chapter == engine.tts.chapter ? highlight.start : engine.tts.anchor;
        engine.moveTo(engine.reading, engine.tts.chapter, offset);
        session.updateAllViews(0);
    }

    /** Moves the read-aloud position to the line at a view offset of a chapter. */
    @Implementation
    protected void synchronousTextReader(long nativeBookReader, String currentRender, int v) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        int chapter = engine.chapterIndexOf(currentRender);
        if (chapter < 0) {
            return;
        }
        int offset = engine.offsetAt(chapter, 0, v);
        engine.moveTo(engine.tts, chapter, offset);
        engine.ttsMinViewOffset = engine.viewOffsetOf(chapter, offset);
    }

    /** Moves the read-aloud position to the page on screen. */
    @Implementation
    protected void synchronousTextReader(long nativeBookReader) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        ReaderEngine engine = session.engine;
        ReaderEngine.PageRef page = engine.pageOf(engine.reading);
        engine.moveToPage(engine.tts, page);
        engine.ttsMinViewOffset = 0;
    }

    /** Marks the sentence being read: (chapter id, start, end), an end below start counts as a length. */
    @Implementation
    protected void highlightTTSText(long nativeBookReader, String pageType, int startPos, int len) {
        ReaderSession session = open(nativeBookReader);
        if (session == null) {
            return;
        }
        int chapter = session.engine.chapterIndexOf(pageType);
        int end = len >= startPos ? len : startPos + len;
        session.engine.setTtsHighlight(chapter, startPos, end);
    }

    @Implementation
    protected void ttsCancelHighlight(long nativeBookReader, int isLandscape) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.engine.setTtsHighlight(-1, 0, 0);
        }
    }

    /** String positions and html offsets are the same offsets here. */
    @Implementation
    protected void ttsConvertStrPosToHtmlOffset(long nativeBookReader, String pageType, int strPos,
            IConvertStrPosToHtmlOffsetCallback callback) {
        ReaderSession session = open(nativeBookReader);
        if (session != null) {
            session.callback("convertStrPosToHtmlOffsetCallback",
                    JavaSide.types(IConvertStrPosToHtmlOffsetCallback.class, int.class, int.class),
                    callback, strPos, strPos);
        }
    }
}
