/*
 * Part of a stand-in for the absent native library reader-core: the native state of one
 * BookReader (its engine, the callbacks it was handed, the views that show it) and the calls back
 * into Java that the reader's CallbackManager and the bound BookViews expect.
 */
package com.valmera.stubs.readercore;

import android.util.Log;

import com.valmera.core.BookMark;
import com.valmera.core.BookReader;
import com.valmera.core.CallbackManager;
import com.valmera.core.HandWriteData;
import com.valmera.core.LineMark;
import com.valmera.core.Page;
import com.valmera.core.PageTextInfo;
import com.valmera.core.callback.IGetBookMarkOffsetsCallback;
import com.valmera.core.callback.IGetHighlightTextCallback;
import com.valmera.core.callback.IGetHotNoteCallback;
import com.valmera.core.callback.IGetLineMarkCallback;
import com.valmera.core.callback.IGetNoteCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.core.callback.ITypesettingCompleted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class ReaderSession {

    private static final String TAG = "reader-core";

    final long handle;
    final BookReader reader;
    final ReaderEngine engine = new ReaderEngine();
    final List<ViewSession> views = new CopyOnWriteArrayList<>();

    volatile ITypesettingCompleted typesettingCallback;
    volatile ITTsUpdateCallback ttsCallback;
    volatile ITouchUpCallback touchUpCallback;
    volatile IGetBookMarkOffsetsCallback bookMarkOffsetsCallback;
    volatile IGetLineMarkCallback lineMarkCallback;
    volatile IGetNoteCallback noteCallback;
    volatile IGetHighlightTextCallback highlightCallback;
    volatile IGetHotNoteCallback hotNoteCallback;

    private final Map<String, LineMark[]> markCache = new HashMap<>();

    ReaderSession(long handle, BookReader reader, float density) {
        this.handle = handle;
        this.reader = reader;
        engine.setDensity(density);
    }

    CallbackManager callbackManager() {
        return (CallbackManager) JavaSide.get(reader, "mCallbackManager");
    }

    /** Calls one of CallbackManager's private methods, the way the native side reports back. */
    Object callback(String name, Class<?>[] types, Object... args) {
        return JavaSide.call(callbackManager(), name, types, args);
    }

    // ---- views

    void bind(ViewSession view) {
        view.reader = this;
        if (!views.contains(view)) {
            views.add(view);
        }
        applyViewGeometry(view);
    }

    void unbind(ViewSession view) {
        views.remove(view);
        if (view.reader == this) {
            view.reader = null;
        }
    }

    /** The last bound view decides the page size. Returns whether the typesetting changed. */
    boolean applyViewGeometry(ViewSession view) {
        boolean margins = engine.setMargins(view.marginLeft, view.marginTop, view.marginRight, view.marginBottom);
        boolean size = engine.setViewSize(view.width, view.height);
        return margins || size;
    }

    /** Every bound view refreshes all its pages around the reading position. */
    void updateAllViews(int updateType) {
        if (!engine.isOpen()) {
            return;
        }
        String chapterId = engine.chapterId(engine.reading.chapter);
        int anchor = engine.anchorViewOffset;
        for (ViewSession view : views) {
            view.allViewUpdate(updateType, chapterId, anchor);
        }
    }

    void updateVisibleViews(int updateType) {
        if (!engine.isOpen()) {
            return;
        }
        for (ViewSession view : views) {
            view.visibleViewUpdate(updateType, engine.anchorViewOffset);
        }
    }

    void typesettingCompleted() {
        ITypesettingCompleted callback = typesettingCallback;
        if (callback != null && engine.isOpen()) {
            callback("typesettingCompleted", JavaSide.types(ITypesettingCompleted.class, int.class),
                    callback, engine.totalPages());
        }
    }

    // ---- pages

    /** Fills a Page the way the native side does: page info, summary, text infos, bookmarks. */
    int fillPage(Page page, ReaderEngine.PageRef ref, boolean withBookMarks) {
        if (page == null || ref == null) {
            return -1;
        }
        PageLayout layout = engine.layout();
        if (layout == null) {
            return -1;
        }
        String chapterId = engine.chapterId(ref.chapter);
        int pageTop = engine.pageTop(ref);
        JavaSide.call(page, "setPageInfo",
                JavaSide.types(String.class, String.class, int.class, int.class, int.class, int.class,
                        boolean.class, boolean.class),
                chapterId, ref.id(), layout.viewHeight, pageTop, engine.pageBegin(ref), engine.pageEnd(ref),
                ref.page == 0, engine.isChapterLastPage(ref));
        JavaSide.call(page, "setSummary", JavaSide.types(String.class), engine.summary(ref));
        List<ReaderEngine.Segment> segments = engine.segments(ref);
        PageTextInfo[] infos = new PageTextInfo[segments.size()];
        for (int i = 0; i < infos.length; i++) {
            ReaderEngine.Segment s = segments.get(i);
            infos[i] = new PageTextInfo(s.start, s.length, s.viewOffset, s.text, s.start, s.length);
        }
        page.setPageTextInfos(infos);
        page.setBookMarks(withBookMarks ? bookMarks(ref, chapterId, pageTop) : new BookMark[0]);
        page.setHandWriteDatas(new HandWriteData[0]);
        return 0;
    }

    private BookMark[] bookMarks(ReaderEngine.PageRef ref, String chapterId, int pageTop) {
        IGetBookMarkOffsetsCallback callback = bookMarkOffsetsCallback;
        if (callback == null) {
            return new BookMark[0];
        }
        int[] offsets;
        try {
            offsets = (int[]) callback("getBookMarkOffsetsCallback",
                    JavaSide.types(IGetBookMarkOffsetsCallback.class, String.class), callback, chapterId);
        } catch (RuntimeException e) {
            Log.w(TAG, "bookmark offsets unavailable: " + e);
            return new BookMark[0];
        }
        if (offsets == null) {
            return new BookMark[0];
        }
        int begin = engine.pageBegin(ref);
        int end = engine.pageEnd(ref);
        int globalPage = engine.globalIndex(ref);
        List<BookMark> out = new ArrayList<>();
        for (int offset : offsets) {
            if (offset >= begin && (offset < end || (begin == end && offset == begin))) {
                out.add(new BookMark(chapterId, globalPage, offset,
                        engine.viewOffsetOf(ref.chapter, offset) - pageTop));
            }
        }
        return out.toArray(new BookMark[0]);
    }

    /** Highlights, underlines and notes of a chapter, asked once per chapter until the next repaint. */
    List<LineMark> marks(String chapterId) {
        List<LineMark> out = new ArrayList<>();
        addMarks(out, chapterId, "getHighlightTextCallback", IGetHighlightTextCallback.class, highlightCallback);
        addMarks(out, chapterId, "getLineMarkCallback", IGetLineMarkCallback.class, lineMarkCallback);
        addMarks(out, chapterId, "getNoteCallback", IGetNoteCallback.class, noteCallback);
        addMarks(out, chapterId, "getHotNoteCallback", IGetHotNoteCallback.class, hotNoteCallback);
        return out;
    }

    private void addMarks(List<LineMark> out, String chapterId, String method, Class<?> type, Object callback) {
        if (callback == null) {
            return;
        }
        String key = method + "\n" + chapterId;
        LineMark[] marks;
        synchronized (markCache) {
            marks = markCache.get(key);
        }
        if (marks == null) {
            try {
                marks = (LineMark[]) callback(method, JavaSide.types(type, String.class), callback, chapterId);
            } catch (RuntimeException e) {
                Log.w(TAG, "marks unavailable: " + e);
            }
            if (marks == null) {
                marks = new LineMark[0];
            }
            synchronized (markCache) {
                markCache.put(key, marks);
            }
        }
        for (LineMark mark : marks) {
            if (mark != null) {
                out.add(mark);
            }
        }
    }

    void forgetMarks() {
        synchronized (markCache) {
            markCache.clear();
        }
    }
}
