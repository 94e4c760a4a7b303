/*
 * Immutable description of one segment of text to be spoken. It holds the text, the chapter id,
 * HTML and string positions, and optional page bounds. It also provides a cache key that combines
 * the string range with speaker and speed, and it reports whether the segment ends a page and
 * whether it has anything to speak.
 */
package com.valmera.evolvereader.tts;

import android.text.TextUtils;

public class TtsTextSegment {
    public final int viewOffsetToChapterStart;
    public final String text;
    public final int htmlStartOffset;
    public final int htmlLength;
    public final String chapterId;
    public final int strStartPos;
    public final int strLength;
    public final int pageOffsetToCurrent;
    public final int pageViewStartOffsetToChapter;
    public final int pageViewEndOffsetToChapter;
    public final int pageHtmlBeginOffset;
    public final int pageHtmlEndOffset;
    public final boolean firstInPage;
    public final boolean lastInPage;

    public TtsTextSegment(String chapterId, String text,
                          int startOffset, int htmlLength, int viewOffsetToChapterStart, int strStartPos, int strLength) {
        // The short form sets pageOffsetToCurrent and pageViewStartOffsetToChapter to 0 and the
        // other page offsets to -1. With pageHtmlEndOffset at -1, isPageEndSegment ignores the
        // offset test.
        this(chapterId, text, startOffset, htmlLength, viewOffsetToChapterStart, strStartPos, strLength,
                0, 0, -1, -1, -1, false, false);
    }

    public TtsTextSegment(String chapterId, String text,
                          int startOffset, int htmlLength,
                          int viewOffsetToChapterStart, int strStartPos, int strLength,
                          int pageOffsetToCurrent,
                          int pageViewStartOffsetToChapter, int pageViewEndOffsetToChapter,
                          int pageHtmlBeginOffset, int pageHtmlEndOffset,
                          boolean firstInPage, boolean lastInPage) {
        this.chapterId = chapterId;
        // Null text becomes empty, so the trim in isReadable never runs on null.
        this.text = text == null ? "" : text;
        // The startOffset parameter is stored as htmlStartOffset.
        this.htmlStartOffset = startOffset;
        this.htmlLength = htmlLength;
        this.viewOffsetToChapterStart = viewOffsetToChapterStart;
        this.strStartPos = strStartPos;
        this.strLength = strLength;
        this.pageOffsetToCurrent = pageOffsetToCurrent;
        this.pageViewStartOffsetToChapter = pageViewStartOffsetToChapter;
        this.pageViewEndOffsetToChapter = pageViewEndOffsetToChapter;
        this.pageHtmlBeginOffset = pageHtmlBeginOffset;
        this.pageHtmlEndOffset = pageHtmlEndOffset;
        this.firstInPage = firstInPage;
        this.lastInPage = lastInPage;
    }

    public String cacheKey(int speakerId, float speed) {
        // Only chapter, string start, string length, speaker and speed form the key. For example,
        // chapter "c1", start 10, length 5, speaker 2 and speed 1.0f give "c1:10:5:2:1.0". HTML
        // offsets and page data do not affect the key.
        return chapterId + ":" + strStartPos + ":" + strLength + ":" + speakerId + ":" + speed;
    }

    public boolean isPageEndSegment() {
        int end = htmlStartOffset + htmlLength;
        // True if the segment is flagged last, or if its HTML range reaches the page end. For
        // example, start 100 and length 20 give end 120, so any pageHtmlEndOffset from 0 to 120
        // counts. A negative page end disables the offset test.
        return lastInPage || (pageHtmlEndOffset >= 0 && end >= pageHtmlEndOffset);
    }

    public boolean isReadable() {
        // Text that is empty or only whitespace makes the segment unreadable, and so does a null
        // or empty chapter id.
        return !TextUtils.isEmpty(text.trim()) && !TextUtils.isEmpty(chapterId) ;
    }

    public int getViewOffsetToChapterStart() {
        return viewOffsetToChapterStart;
    }

    public String getText() {
        return text;
    }

    public int getHtmlStartOffset() {
        return htmlStartOffset;
    }

    public int getHtmlLength() {
        return htmlLength;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStrStartPos() {
        return strStartPos;
    }

    public int getStrLength() {
        return strLength;
    }

    public int getPageOffsetToCurrent() {
        return pageOffsetToCurrent;
    }

    public int getPageViewStartOffsetToChapter() {
        return pageViewStartOffsetToChapter;
    }

    public int getPageViewEndOffsetToChapter() {
        return pageViewEndOffsetToChapter;
    }

    public int getPageHtmlBeginOffset() {
        return pageHtmlBeginOffset;
    }

    public int getPageHtmlEndOffset() {
        return pageHtmlEndOffset;
    }

    public boolean isFirstInPage() {
        return firstInPage;
    }

    public boolean isLastInPage() {
        return lastInPage;
    }
}
