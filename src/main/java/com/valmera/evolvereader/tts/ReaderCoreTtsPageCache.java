/*
 * Keeps a text-to-speech window of five relative pages (-2 to +2, from RADIUS) around the reader's
 * current page, each a TtsParagraph of readable segments built from the reader's page text infos.
 * Each load request gets a number from requestSeq under lock and is fired with
 * reader.updateTTs(id); results come back through the ReaderCallbackAdapter that the constructor
 * registers as the reader's TTS callback. beginLoad clears the buffered window and records an
 * optional reader target, while startRequest keeps the buffer. Page navigation first shifts the
 * buffered window locally, then moves the reader, then waits for the reload. normalizeWindow fills
 * end positions and drops a duplicated boundary segment.
 */
package com.valmera.evolvereader.tts;

import android.os.Looper;
import android.text.TextUtils;

import com.valmera.core.BookReader;
import com.valmera.core.Page;
import com.valmera.core.PageTextInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CommonUtils;
import unnamed.ReaderCallbackAdapter;
import unnamed.TtsParagraph;

public class ReaderCoreTtsPageCache {
    /**
     * Window half-width: relative pages run from -RADIUS to RADIUS, so 2 gives five pages.
     */
    private static final int RADIUS = 2;
    /**
     * Upper bound for the wait in awaitTtsReady when it is not on the main thread.
     */
    private static final int LOAD_TIMEOUT_MS = 1800;

    public final BookReader reader;
    public final int sessionId;
    /**
     * Guards requestSeq, the target fields, callback, bufferedSegments and released.
     */
    public final Object lock = new Object();

    /**
     * Raised by one on every startRequest or beginLoad, and the new value is handed to
     * reader.updateTTs as the request id.
     */
    public int requestSeq = 0;
    /**
     * Set only by syncToReaderPosition with a chapter; when set, buildWindow trims page 0 to the
     * reader's target offset.
     */
    public boolean fromReader = false;
    /**
     * Never null after beginLoad, which maps null to an empty string.
     */
    public String targetChapterId = "";
    public int targetOffset = 0;

    /**
     * Keyed by relative page; a missing or empty key means no readable text at that offset.
     */
    public HashMap<Integer, TtsParagraph> bufferedSegments = new HashMap<>();
    public LoadCallback callback;
    public boolean released = false;

    public interface LoadCallback {
        void onLoaded(boolean ok, String message);
    }

    public ReaderCoreTtsPageCache(BookReader reader, int sessionId) {
        this.reader = reader;
        this.sessionId = sessionId;
        this.reader.setTTsCallback(new ReaderCallbackAdapter(this));
    }



    /**
     * Builds a new map and leaves src alone. A page's endPosition is the next page's startPosition
     * only when both share a chapter, else -1; for example, page 0 in chapter c starting at 100
     * with page 1 in c starting at 250 ends at 250.
     */
    public static HashMap<Integer, TtsParagraph> normalizeWindow(HashMap<Integer, TtsParagraph> src) {
        HashMap<Integer, TtsParagraph> out = new HashMap<>();
        // Pass 1: build normalized raw - only compute endPosition per paragraph.
        for (int relPage = -RADIUS; relPage <= RADIUS; relPage++) {
            TtsParagraph para = src.get(relPage);
            if (para == null || para.isEmpty()) continue;
            String chapterId = para.chapterId;
            TtsParagraph nextPara = src.get(relPage + 1);
            int endPosition = -1;
            if (nextPara != null && TextUtils.equals(chapterId, nextPara.chapterId)) {
                endPosition = nextPara.startPosition;
            }
            TtsParagraph normalized = new TtsParagraph(
                    para.index,
                    chapterId,
                    para.startPosition,
                    endPosition,
                    para.pageIndex,
                    para.lineIndex,
                    para.hasLeadingBreak,
                    para.hasTrailingBreak,
                    para.segments
            ).withSegmentFlags();
            out.put(relPage, normalized);
        }
        // Pass 2: deduplicate boundary segments between same-chapter adjacent pages.
        TtsParagraph prevLive = null;
        // prevLive tracks the last kept page, so an empty page that is removed does not become the
        // comparison base.
        for (int relPage = -RADIUS; relPage <= RADIUS; relPage++) {
            TtsParagraph live = out.get(relPage);
            if (live == null || live.isEmpty()){
                continue;
            }
            List<TtsTextSegment> segs = live.segments;
            if (prevLive != null && !prevLive.segments.isEmpty() && !segs.isEmpty()
                            && TextUtils.equals(prevLive.chapterId, live.chapterId)) {
                TtsTextSegment lastPrevSeg = (TtsTextSegment) CommonUtils.getFromEnd(1, prevLive.segments);
                int lastPrevEnd = lastPrevSeg.getHtmlStartOffset() + lastPrevSeg.getHtmlLength();
                // The first segment of this page is dropped when the previous page's last segment
                // is shorter in string length than its text and its HTML span reaches the end of
                // this segment. For example, start 40 and length 20 end at 60, which covers a
                // segment at 50 with length 10, also ending at 60.
                if (lastPrevSeg.getStrLength() < lastPrevSeg.getText().length() &&
                        lastPrevEnd >= segs.get(0).getHtmlStartOffset() + segs.get(0).getHtmlLength()) {
                    segs = new ArrayList<>(segs);
                    segs.remove(0);
                    live = new TtsParagraph(live.index, live.chapterId, live.startPosition,
                            live.endPosition, live.pageIndex,
                            live.lineIndex, live.hasLeadingBreak, live.hasTrailingBreak, segs
                    ).withSegmentFlags();
                }
            }
            // A page left with no segments after the drop is removed, so callers see no key for
            // it.
            if(live.isEmpty()){
                out.remove(relPage);
            }else{
                out.put(relPage, live.withSegmentFlags());
                prevLive = out.get(relPage);
            }
        }

        return out;
    }


    public final int startRequest(LoadWaitCallback waitCallback) {
        synchronized (lock) {
            requestSeq++;
            fromReader = false;
            targetChapterId = "";
            targetOffset = 0;
            callback = waitCallback;
            return requestSeq;
        }
    }

    /**
     * Unlike startRequest, this clears the buffered window, so page 0 reads empty until the new
     * load is delivered.
     */
    public final int beginLoad(boolean alignToReaderTarget, String targetChapterId, int targetOffset, LoadCallback callback) {
        synchronized (lock) {
            requestSeq++;
            this.bufferedSegments.clear();
            fromReader = alignToReaderTarget;
            this.targetChapterId = targetChapterId == null ? "" : targetChapterId;
            this.targetOffset = targetOffset;
            this.callback = callback;
            return requestSeq;
        }
    }

    /**
     * Asks the reader for each relative page, turns readable text infos into segments, and
     * normalizes the result. Pages with no readable segments get no key.
     */
    public final HashMap<Integer, TtsParagraph> buildWindow(int minViewOffset) {
        HashMap<Integer, TtsParagraph> out = new HashMap<>();
        for (int relPage = -RADIUS; relPage <= RADIUS; relPage++) {
            Page page = new Page(null);
            int ret = reader.ttsFillPageTextInfos(page, relPage);
            // A non-zero return from ttsFillPageTextInfos is treated as no page for this offset.
            if (ret != 0) {
                page = null;
            }

            TtsParagraph paragraph;
            if (page == null || TextUtils.isEmpty(page.getChapterId()) || page.getPageTextInfos() == null) {
                paragraph = new TtsParagraph(
                        relPage,
                        "",
                        0,
                        -1,
                        -1,
                        -1,
                        false,
                        false,
                        new ArrayList<>()
                );
                if(!paragraph.isEmpty()) {
                    out.put(relPage, paragraph);
                }
                continue;
            }

            List<TtsTextSegment> segments = new ArrayList<>();
            for (PageTextInfo pti : page.getPageTextInfos()) {
                if (pti == null) {
                    continue;
                }
                String text = pti.getTextContent();
                if (TextUtils.isEmpty(text)) {
                    text = "";
                } else {
                    text = text.replace('\u00A0', ' ');
                    text = text.replaceAll("\\s+", " ").trim();
                }
                TtsTextSegment segment = new TtsTextSegment(page.getChapterId(),
                        text,
                        pti.getHtmlStartOffset(),
                        pti.getHtmlLegnth(),
                        pti.getViewOffsetToChapterStart(),
                        pti.getStrStartPos(),
                        pti.getStrLength()
                );

                // Segments that are not readable are skipped, so the page may end up empty and be
                // left out.
                if(segment.isReadable()){
                    segments.add(segment);
                }
            }

            paragraph =  new TtsParagraph(
                    relPage,
                    page.getChapterId(),
                    page.getViewOffsetToChapterStart(),
                    -1,
                    page.getBeginOffset(),
                    page.getEndOffset(),
                    page.isChapterFirstPage(),
                    page.isChapterLastPage(),
                    segments
            ).withSegmentFlags();

            if(!paragraph.isEmpty()) {
                out.put(relPage, paragraph);
            }
        }

        out = normalizeWindow(out);
        if (fromReader) {
            TtsParagraph paragraph0 = out.get(0);
            if (paragraph0 == null || paragraph0.isEmpty()) {
                return out;
            }

            String chapter = paragraph0.chapterId;
            // Segments before the later of the requested offset and minViewOffset are cut from
            // page 0; for example, a target of 300 and a minimum of 120 keep only segments at view
            // offset 300 or beyond.
            int minOffset = Math.max(targetOffset, minViewOffset);
            String targetChapter = targetChapterId;
            // When a target chapter is set and differs from page 0's chapter, the offset does not
            // apply and nothing is trimmed.
            if (!TextUtils.isEmpty(targetChapter) && !TextUtils.equals(targetChapter, chapter)) {
                return normalizeWindow(out);
            }

            List<TtsTextSegment> trimmed = new ArrayList<>();
            for (TtsTextSegment s : paragraph0.segments) {
                if (s.getViewOffsetToChapterStart() >= minOffset) {
                    trimmed.add(s);
                }
            }
            paragraph0 = new TtsParagraph(
                    paragraph0.index,
                    chapter,
                    paragraph0.startPosition,
                    paragraph0.endPosition,
                    paragraph0.pageIndex,
                    paragraph0.lineIndex,
                    paragraph0.hasLeadingBreak,
                    paragraph0.hasTrailingBreak,
                    trimmed
            ).withSegmentFlags();
            out.put(0, paragraph0);
            // Normalizes again because trimming page 0 can change its boundary with page 1 or
            // empty it.
            return normalizeWindow(out);
        }

        return out;
    }

    /**
     * Re-keys the window so the page at direction becomes page 0. With direction 1, key 1 becomes
     * 0 and key -2 becomes -3, which is dropped. It returns false without change when that page is
     * missing or empty, and otherwise returns whether the new page 0 has segments.
     */
    public final boolean shiftBuffer(int direction) {
        synchronized (lock) {
            TtsParagraph target = bufferedSegments.get(direction);
            if (target == null || target.isEmpty()) {
                return false;
            }

            HashMap<Integer, TtsParagraph> shifted = new HashMap<>();
            for (Map.Entry<Integer, TtsParagraph> entry : bufferedSegments.entrySet()) {
                int key = entry.getKey() - direction;
                if (key < -RADIUS || key > RADIUS) {
                    continue;
                }
                TtsParagraph p = entry.getValue();
                shifted.put(key, new TtsParagraph(
                        key,
                        p.chapterId,
                        p.startPosition,
                        p.endPosition,
                        p.pageIndex,
                        p.lineIndex,
                        p.hasLeadingBreak,
                        p.hasTrailingBreak,
                        p.segments
                ).withSegmentFlags());
            }
            bufferedSegments = normalizeWindow(shifted);
            TtsParagraph currentPara = bufferedSegments.get(0);
            return currentPara != null && !currentPara.isEmpty();
        }
    }

    /**
     * With a shifted buffer, page 0 is already present, so it fires a request without waiting. On
     * the main thread it clears the buffer, fires a load, and reports the current segments at
     * once. Elsewhere it blocks on the latch and returns false on timeout, an unsuccessful load,
     * or interruption.
     */
    public final boolean awaitTtsReady(boolean shifted) {
        if (shifted) {
            reader.updateTTs(startRequest(null));
            return true;
        }

        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (onMainThread) {
            reader.updateTTs(beginLoad(false, "", 0, null));
            return !getCurrentSegments().isEmpty();
        }

        CountDownLatch latch = new CountDownLatch(1);
        boolean[] loaded = new boolean[]{false};
        reader.updateTTs(startRequest(new LoadWaitCallback(loaded, latch)));
        try {
            return latch.await(LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS) && loaded[0];
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Returns a new list, so a caller changing it does not touch the buffered paragraph.
     */
    public List<TtsTextSegment> getCurrentSegments() {
        synchronized (lock) {
            TtsParagraph currentPara = bufferedSegments.get(0);
            if (currentPara == null || currentPara.isEmpty()) {
                return new ArrayList<>();
            }

            return new ArrayList<>(currentPara.segments);
        }
    }

    public List<TtsTextSegment> getBufferedSegments(int relativeOffset) {
        synchronized (lock) {
            TtsParagraph para = bufferedSegments.get(relativeOffset);
            if (para == null || para.isEmpty()) return new ArrayList<>();
            return new ArrayList<>(para.segments);
        }
    }

    public int getCurrentChapterStrCount() {
        // Negative counts from the reader are reported as 0.
        return Math.max(0, reader.ttsGetCurrentChapterStrCount());
    }

    /**
     * Returns false without moving when the reader is on its last page. The buffer is shifted
     * before the reader moves, so the shift result decides how awaitTtsReady waits.
     */
    public boolean gotoNextPage() {
        if (reader.ttsIsLastPage()) {
            return false;
        }
        boolean shifted = shiftBuffer(1);
        reader.ttsGotoNextPage(sessionId);
        return awaitTtsReady(shifted);
    }

    public boolean gotoPreviousPage() {
        if (reader.ttsIsFirstPage()) {
            return false;
        }
        boolean shifted = shiftBuffer(-1);
        reader.ttsGotoPreviousPage(sessionId);
        return awaitTtsReady(shifted);
    }

    /**
     * A null segment, an empty chapter or a negative string start reports failure to the callback,
     * if any, with a fixed message and starts no load.
     */
    public void refreshAroundSegment(TtsTextSegment segment, LoadCallback callback) {
        if (segment == null || TextUtils.isEmpty(segment.getChapterId()) || segment.getStrStartPos() < 0) {
            if (callback != null) {
                callback.onLoaded(false, "\u5f53\u524d\u6717\u8bfb\u4f4d\u7f6e\u4e0d\u53ef\u7528");
            }
            return;
        }
        refreshAroundStringPosition(segment.getChapterId(), segment.getStrStartPos(), callback);
    }

    public void refreshAroundStringPosition(String chapterId, int stringPos, LoadCallback callback) {
        if (TextUtils.isEmpty(chapterId) || stringPos < 0) {
            if (callback != null) {
                callback.onLoaded(false, "\u5f53\u524d\u6717\u8bfb\u4f4d\u7f6e\u4e0d\u53ef\u7528");
            }
            return;
        }
        // The request id is taken before the reader jumps, so the reload that follows is tagged
        // with this request.
        int id = beginLoad(false, "", 0, callback);

        reader.ttsGotoByStringPosition(chapterId, stringPos, sessionId);
        reader.updateTTs(id);
    }

    /**
     * An empty chapter falls back to a plain sync with no target. Negative view offsets are
     * clamped to 0 before they are stored as the trim target.
     */
    public void syncToReaderPosition(String chapterId, int viewOffset, LoadCallback callback) {
        if (TextUtils.isEmpty(chapterId)) {
            syncToReaderPosition(callback);
            return;
        }
        int safeViewOffset = Math.max(0, viewOffset);
        int id = beginLoad(true, chapterId, safeViewOffset, callback);
        reader.synchronousTextReader(chapterId, safeViewOffset);
        reader.updateTTs(id);
    }

    public void syncToReaderPosition(LoadCallback callback) {
        int id = beginLoad(false, "", 0, callback);
        reader.synchronousTextReader();
        reader.updateTTs(id);
    }

    /**
     * Under the lock, marks the cache released, drops the pending callback and empties the window.
     */
    public void release() {
        synchronized (lock) {
            released = true;
            callback = null;
            bufferedSegments.clear();
        }
    }
}
