/*
 * Part of a stand-in for the absent native library reader-core: the state of one open book (its
 * typesetting settings, the reading and read-aloud positions, selection and highlights) and every
 * answer computed from it. Plain Java, so it runs without Android or Robolectric.
 *
 * Offsets are character indexes into a chapter's plain text; the "html offset" and the "string
 * position" of the Java side are both this offset. View offsets are pixels from the chapter start
 * in the page stack that PageLayout describes. A chapter is identified by the path of its file
 * relative to the OPF folder.
 */
package com.valmera.stubs.readercore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ReaderEngine {

    static final int FALLBACK_WIDTH = 720;
    static final int FALLBACK_HEIGHT = 1280;

    static final class PageRef {
        final int chapter;
        final int page;

        PageRef(int chapter, int page) {
            this.chapter = chapter;
            this.page = page;
        }

        String id() {
            return chapter + ":" + page;
        }
    }

    /** A position that survives a new typesetting: the page is the one holding the anchor. */
    static final class Cursor {
        int chapter;
        int anchor;
    }

    static final class Segment {
        final int start;
        final int length;
        final int viewOffset;
        final String text;

        Segment(int start, int length, int viewOffset, String text) {
            this.start = start;
            this.length = length;
            this.viewOffset = viewOffset;
            this.text = text;
        }
    }

    static final class SearchHit {
        final int chapter;
        final String chapterId;
        final String chapterName;
        final int offset;
        final String snippet;
        final int snippetStart;
        final int snippetEnd;
        final int pos;

        SearchHit(int chapter, String chapterId, String chapterName, int offset, String snippet, int snippetStart,
                int snippetEnd, int pos) {
            this.chapter = chapter;
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.offset = offset;
            this.snippet = snippet;
            this.snippetStart = snippetStart;
            this.snippetEnd = snippetEnd;
            this.pos = pos;
        }
    }

    /** A character range of one chapter: chapter, start, end (exclusive). */
    static final class Range {
        final int chapter;
        final int start;
        final int end;

        Range(int chapter, int start, int end) {
            this.chapter = chapter;
            this.start = start;
            this.end = end;
        }
    }

    private EpubBook book;
    private int viewWidth;
    private int viewHeight;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int defaultFontSize = 20;
    private float fontSize = 1f;
    private float density = 1f;
    private float lineSpacing = 1.5f;
    private float indent = 2f;
    private String fontPath = "";

    private PageLayout layout;
    private PageLayout.Chapter[] laidOut;
    private int[] firstGlobalPage;
    private int totalPages;

    final Cursor reading = new Cursor();
    final Cursor tts = new Cursor();
    int ttsMinViewOffset;
    /** View offset from the chapter start that the last move aimed at, for the view update. */
    int anchorViewOffset;

    private Range selection;
    private int selectionAnchorStart;
    private int selectionAnchorEnd;
    private Range ttsHighlight;
    private Range searchHighlight;

    // ---- opening and settings

    synchronized int open(String path) {
        try {
            book = EpubBook.open(path == null ? null : new File(path));
        } catch (IOException e) {
            book = null;
            return -1;
        }
        layout = null;
        reading.chapter = 0;
        reading.anchor = 0;
        tts.chapter = 0;
        tts.anchor = 0;
        return 0;
    }

    synchronized boolean isOpen() {
        return book != null;
    }

    synchronized void close() {
        book = null;
        layout = null;
        laidOut = null;
        selection = null;
        ttsHighlight = null;
        searchHighlight = null;
    }

    synchronized void setDensity(float density) {
        if (density > 0 && density != this.density) {
            this.density = density;
            layout = null;
        }
    }

    /** Returns whether the size changed. */
    synchronized boolean setViewSize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == viewWidth && height == viewHeight)) {
            return false;
        }
        viewWidth = width;
        viewHeight = height;
        layout = null;
        return true;
    }

    /** Returns whether the margins changed. */
    synchronized boolean setMargins(int left, int top, int right, int bottom) {
        if (left == marginLeft && top == marginTop && right == marginRight && bottom == marginBottom) {
            return false;
        }
        marginLeft = Math.max(0, left);
        marginTop = Math.max(0, top);
        marginRight = Math.max(0, right);
        marginBottom = Math.max(0, bottom);
        layout = null;
        return true;
    }

    synchronized void setDefaultFontSize(int size) {
        if (size > 0 && size != defaultFontSize) {
            defaultFontSize = size;
            layout = null;
        }
    }

    /**
     * A value below 8 scales the default size (the reader menu sends 0.7 to 2.0); a larger value
     * is a size in dp.
     */
    synchronized void setFontSize(float size) {
        if (size > 0 && size != fontSize) {
            fontSize = size;
            layout = null;
        }
    }

    synchronized void setFontPath(String path) {
        fontPath = path == null ? "" : path;
    }

    synchronized String fontPath() {
        return fontPath;
    }

    /** Understands "line_height" ("1.84 !important;") and "text_indent" ("2em !important"). */
    synchronized void setUserConfig(String type, String data) {
        float value = leadingNumber(data);
        if ("line_height".equals(type) && value > 0 && value != lineSpacing) {
            lineSpacing = value;
            layout = null;
        } else if ("text_indent".equals(type) && value >= 0 && value != indent) {
            indent = value;
            layout = null;
        }
    }

    private static float leadingNumber(String data) {
        if (data == null) {
            return -1;
        }
        String s = data.trim();
        int end = 0;
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '.')) {
            end++;
        }
        try {
            return end == 0 ? -1 : Float.parseFloat(s.substring(0, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- typesetting

    synchronized boolean ensureLayout() {
        if (book == null) {
            return false;
        }
        if (layout != null) {
            return true;
        }
        int width = viewWidth > 0 ? viewWidth : FALLBACK_WIDTH;
        int height = viewHeight > 0 ? viewHeight : FALLBACK_HEIGHT;
        float sizeDp = fontSize < 8f ? defaultFontSize * fontSize : fontSize;
        layout = new PageLayout(width, height, marginLeft, marginTop, marginRight, marginBottom,
                sizeDp * density, lineSpacing, indent);
        int count = book.chapters.size();
        laidOut = new PageLayout.Chapter[count];
        firstGlobalPage = new int[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            laidOut[i] = layout.layout(book.chapters.get(i).text);
            firstGlobalPage[i] = total;
            total += laidOut[i].pageCount;
        }
        totalPages = total;
        return true;
    }

    synchronized PageLayout layout() {
        return ensureLayout() ? layout : null;
    }

    synchronized PageLayout.Chapter chapterLayout(int chapter) {
        return ensureLayout() && chapter >= 0 && chapter < laidOut.length ? laidOut[chapter] : null;
    }

    synchronized int totalPages() {
        return ensureLayout() ? totalPages : 0;
    }

    // ---- chapters and pages

    synchronized int chapterCount() {
        return book == null ? 0 : book.chapters.size();
    }

    synchronized String chapterId(int chapter) {
        return book == null || chapter < 0 || chapter >= book.chapters.size() ? "" : book.chapters.get(chapter).id;
    }

    synchronized String chapterText(int chapter) {
        return book == null || chapter < 0 || chapter >= book.chapters.size() ? "" : book.chapters.get(chapter).text;
    }

    synchronized int chapterIndexOf(String chapterId) {
        if (book == null || chapterId == null) {
            return -1;
        }
        for (EpubBook.Chapter chapter : book.chapters) {
            if (chapter.id.equals(chapterId) || chapter.zipPath.equals(chapterId)) {
                return chapter.index;
            }
        }
        return -1;
    }

    /** Finds a chapter by its file name, with or without folders and fragment. */
    synchronized int chapterIndexByFileName(String name) {
        if (book == null || name == null) {
            return -1;
        }
        String path = stripFragment(name);
        int exact = chapterIndexOf(path);
        if (exact >= 0) {
            return exact;
        }
        String file = path.substring(path.lastIndexOf('/') + 1);
        for (EpubBook.Chapter chapter : book.chapters) {
            if (chapter.id.endsWith("/" + path) || chapter.id.substring(chapter.id.lastIndexOf('/') + 1).equals(file)) {
                return chapter.index;
            }
        }
        return -1;
    }

    synchronized int fragmentOffset(int chapter, String name) {
        int hash = name == null ? -1 : name.indexOf('#');
        if (book == null || chapter < 0 || hash < 0) {
            return 0;
        }
        return book.chapters.get(chapter).anchors.getOrDefault(name.substring(hash + 1), 0);
    }

    static String stripFragment(String name) {
        int hash = name.indexOf('#');
        return hash >= 0 ? name.substring(0, hash) : name;
    }

    synchronized PageRef pageOf(Cursor cursor) {
        if (!ensureLayout()) {
            return null;
        }
        int chapter = Math.max(0, Math.min(cursor.chapter, laidOut.length - 1));
        return new PageRef(chapter, laidOut[chapter].pageOf(cursor.anchor));
    }

    synchronized PageRef relative(PageRef ref, int delta) {
        if (ref == null || !ensureLayout()) {
            return null;
        }
        int global = firstGlobalPage[ref.chapter] + ref.page + delta;
        return pageAtGlobal(global);
    }

    synchronized PageRef pageAtGlobal(int global) {
        if (!ensureLayout() || global < 0 || global >= totalPages) {
            return null;
        }
        int chapter = 0;
        while (chapter + 1 < laidOut.length && firstGlobalPage[chapter + 1] <= global) {
            chapter++;
        }
        return new PageRef(chapter, global - firstGlobalPage[chapter]);
    }

    synchronized int globalIndex(PageRef ref) {
        return ref == null || !ensureLayout() ? 0 : firstGlobalPage[ref.chapter] + ref.page;
    }

    synchronized PageRef parsePageId(String pageId) {
        if (pageId == null || !ensureLayout()) {
            return null;
        }
        int colon = pageId.indexOf(':');
        try {
            int chapter = Integer.parseInt(pageId.substring(0, colon));
            int page = Integer.parseInt(pageId.substring(colon + 1));
            if (chapter < 0 || chapter >= laidOut.length || page < 0 || page >= laidOut[chapter].pageCount) {
                return null;
            }
            return new PageRef(chapter, page);
        } catch (RuntimeException e) {
            return null;
        }
    }

    synchronized int pageBegin(PageRef ref) {
        return chapterLayout(ref.chapter).pageBegin(ref.page);
    }

    synchronized int pageEnd(PageRef ref) {
        return chapterLayout(ref.chapter).pageEnd(ref.page);
    }

    synchronized int pageTop(PageRef ref) {
        return chapterLayout(ref.chapter).pageTop(ref.page);
    }

    synchronized boolean isChapterLastPage(PageRef ref) {
        return ref.page >= chapterLayout(ref.chapter).pageCount - 1;
    }

    synchronized String pageText(PageRef ref) {
        if (ref == null || chapterLayout(ref.chapter) == null) {
            return "";
        }
        return chapterText(ref.chapter).substring(pageBegin(ref), pageEnd(ref));
    }

    synchronized String summary(PageRef ref) {
        String text = pageText(ref).replace('\n', ' ').trim();
        return text.length() > 60 ? text.substring(0, 60) : text;
    }

    /** The page cut into sentences, each with where it starts on the page. */
    synchronized List<Segment> segments(PageRef ref) {
        List<Segment> out = new ArrayList<>();
        PageLayout.Chapter chapter = ref == null ? null : chapterLayout(ref.chapter);
        if (chapter == null) {
            return out;
        }
        String text = chapter.text;
        int begin = chapter.pageBegin(ref.page);
        int end = chapter.pageEnd(ref.page);
        int start = begin;
        for (int i = begin; i < end; i++) {
            char c = text.charAt(i);
            boolean stop = c == '\n' || "。！？!?；;…".indexOf(c) >= 0
                    || (c == '.' && (i + 1 >= text.length() || Character.isWhitespace(text.charAt(i + 1))));
            if (stop || i == end - 1) {
                int segEnd = c == '\n' ? i : i + 1;
                addSegment(out, chapter, start, segEnd);
                start = i + 1;
            }
        }
        return out;
    }

    private static void addSegment(List<Segment> out, PageLayout.Chapter chapter, int start, int end) {
        while (start < end && Character.isWhitespace(chapter.text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(chapter.text.charAt(end - 1))) {
            end--;
        }
        if (end > start) {
            out.add(new Segment(start, end - start, chapter.viewOffsetOf(start), chapter.text.substring(start, end)));
        }
    }

    synchronized String text(int chapter, int start, int end) {
        String text = chapterText(chapter);
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        return text.substring(s, e);
    }

    synchronized int viewOffsetOf(int chapter, int offset) {
        PageLayout.Chapter c = chapterLayout(chapter);
        return c == null ? 0 : c.viewOffsetOf(offset);
    }

    synchronized int scrollTargetOf(int chapter, int offset) {
        PageLayout.Chapter c = chapterLayout(chapter);
        return c == null ? 0 : c.scrollTargetOf(offset);
    }

    synchronized int offsetAt(int chapter, float x, float y) {
        PageLayout.Chapter c = chapterLayout(chapter);
        return c == null ? 0 : c.offsetAt(x, y);
    }

    // ---- images and links under a tap (x in view pixels, y a view offset from the chapter start)

    /** The line under a point, or -1 when the point lies in no line. */
    private int lineUnder(PageLayout.Chapter c, float y) {
        int line = c.lineAtViewOffset(y);
        return line >= 0 && y >= c.lineTop(line) && y < c.lineTop(line) + c.layout.lineHeight ? line : -1;
    }

    /** The image shown on a line: an image is a line holding only its character. */
    synchronized EpubBook.Picture pictureOnLine(int chapter, int line) {
        PageLayout.Chapter c = chapterLayout(chapter);
        if (c == null || line < 0 || c.lineEnd[line] - c.lineStart[line] != 1
                || c.text.charAt(c.lineStart[line]) != HtmlText.IMAGE) {
            return null;
        }
        for (EpubBook.Picture picture : book.chapters.get(chapter).pictures) {
            if (picture.offset == c.lineStart[line]) {
                return picture;
            }
        }
        return null;
    }

    synchronized EpubBook.Picture pictureAt(int chapter, float y) {
        PageLayout.Chapter c = chapterLayout(chapter);
        return c == null ? null : pictureOnLine(chapter, lineUnder(c, y));
    }

    /** Where an image is shown: left x, top as a view offset, width (the text width) and height (a line). */
    synchronized int[] pictureBox(int chapter, EpubBook.Picture picture) {
        PageLayout.Chapter c = chapterLayout(chapter);
        PageLayout l = c.layout;
        return new int[]{l.marginLeft, c.lineTop(c.lineOf(picture.offset)),
                l.viewWidth - l.marginLeft - l.marginRight, Math.round(l.lineHeight)};
    }

    /** The link whose text lies under a point, or null. */
    synchronized HtmlText.Link linkAt(int chapter, float x, float y) {
        PageLayout.Chapter c = chapterLayout(chapter);
        int line = c == null ? -1 : lineUnder(c, y);
        if (line < 0 || c.lineEnd[line] <= c.lineStart[line]) {
            return null;
        }
        int offset = c.offsetAtX(line, x);
        if (x < c.xOf(line, offset) || x >= c.xOf(line, offset + 1)) {
            return null;
        }
        for (HtmlText.Link link : book.chapters.get(chapter).links) {
            if (offset >= link.start && offset < link.end) {
                return link;
            }
        }
        return null;
    }

    /** Where a link inside the book leads: chapter and offset, or null when it leads nowhere in the book. */
    synchronized int[] linkTarget(int chapter, String href) {
        int hash = href.indexOf('#');
        String path = hash >= 0 ? href.substring(0, hash) : href;
        int target = path.isEmpty() ? chapter
                : chapterIndexOf(EpubBook.resolve(EpubBook.parentDir(book.chapters.get(chapter).zipPath), path));
        if (target < 0) {
            return null;
        }
        return new int[]{target, hash >= 0 ? book.chapters.get(target).anchors.getOrDefault(href.substring(hash + 1), 0) : 0};
    }

    // ---- moving a cursor (the reading position or the read-aloud position)

    synchronized void moveTo(Cursor cursor, int chapter, int offset) {
        if (book == null || chapter < 0 || chapter >= book.chapters.size()) {
            return;
        }
        cursor.chapter = chapter;
        cursor.anchor = Math.max(0, Math.min(offset, book.chapters.get(chapter).text.length()));
        if (cursor == reading) {
            anchorViewOffset = scrollTargetOf(chapter, cursor.anchor);
        }
    }

    synchronized boolean moveToPage(Cursor cursor, PageRef ref) {
        if (ref == null) {
            return false;
        }
        cursor.chapter = ref.chapter;
        cursor.anchor = pageBegin(ref);
        if (cursor == reading) {
            anchorViewOffset = pageTop(ref);
        }
        return true;
    }

    synchronized boolean step(Cursor cursor, int delta) {
        return moveToPage(cursor, relative(pageOf(cursor), delta));
    }

    synchronized boolean stepChapter(Cursor cursor, int delta) {
        int chapter = cursor.chapter + delta;
        if (book == null || chapter < 0 || chapter >= book.chapters.size()) {
            return false;
        }
        moveTo(cursor, chapter, 0);
        return true;
    }

    synchronized boolean isFirstPage(Cursor cursor, int delta) {
        PageRef ref = pageOf(cursor);
        return ref == null || globalIndex(ref) + delta <= 0;
    }

    synchronized boolean isLastPage(Cursor cursor, int delta) {
        PageRef ref = pageOf(cursor);
        return ref == null || globalIndex(ref) + delta >= totalPages - 1;
    }

    synchronized boolean isChapterFirstPage(Cursor cursor) {
        PageRef ref = pageOf(cursor);
        return ref == null || ref.page == 0;
    }

    synchronized boolean isChapterLastPage(Cursor cursor) {
        PageRef ref = pageOf(cursor);
        return ref == null || isChapterLastPage(ref);
    }

    // ---- table of contents

    synchronized List<EpubBook.TocEntry> toc() {
        return book == null ? List.of() : book.toc;
    }

    /** Index of the table-of-contents entry that covers the position, or -1 before the first one. */
    synchronized int tocIndexAt(int chapter, int offset) {
        int best = -1;
        int bestChapter = -1;
        int bestOffset = -1;
        for (EpubBook.TocEntry entry : toc()) {
            if (entry.chapter < 0) {
                continue;
            }
            boolean before = entry.chapter < chapter || (entry.chapter == chapter && entry.offset <= offset);
            boolean later = entry.chapter > bestChapter || (entry.chapter == bestChapter && entry.offset >= bestOffset);
            if (before && later) {
                best = entry.order;
                bestChapter = entry.chapter;
                bestOffset = entry.offset;
            }
        }
        return best;
    }

    synchronized String chapterName(int chapter, int offset) {
        int index = tocIndexAt(chapter, offset);
        if (index >= 0 && toc().get(index).chapter == chapter) {
            return toc().get(index).text;
        }
        if (book == null || chapter < 0 || chapter >= book.chapters.size()) {
            return "";
        }
        return book.chapters.get(chapter).title;
    }

    // ---- search

    /** Case-insensitive search from (startChapter, startOffset) on, at most max hits. */
    synchronized List<SearchHit> search(String keyword, int max, int startChapter, int startOffset) {
        List<SearchHit> hits = new ArrayList<>();
        if (book == null || keyword == null || keyword.isEmpty()) {
            return hits;
        }
        int limit = max > 0 ? max : Integer.MAX_VALUE;
        for (int c = Math.max(0, startChapter); c < book.chapters.size() && hits.size() < limit; c++) {
            String text = book.chapters.get(c).text;
            int pos = 0;
            for (int i = 0; i + keyword.length() <= text.length() && hits.size() < limit; i++) {
                if (!text.regionMatches(true, i, keyword, 0, keyword.length())) {
                    continue;
                }
                if (c > startChapter || i >= startOffset) {
                    int from = Math.max(0, i - 20);
                    int to = Math.min(text.length(), i + keyword.length() + 30);
                    hits.add(new SearchHit(c, book.chapters.get(c).id, chapterName(c, i), i,
                            text.substring(from, to), i - from, i - from + keyword.length(), pos));
                }
                pos++;
            }
        }
        return hits;
    }

    // ---- selection and highlights

    synchronized void startSelection(int chapter, float x, float y) {
        PageLayout.Chapter c = chapterLayout(chapter);
        if (c == null || c.text.isEmpty()) {
            selection = null;
            return;
        }
        int at = Math.min(c.offsetAt(x, y), c.text.length() - 1);
        int start = at;
        int end = at + 1;
        if (Character.isLetterOrDigit(c.text.charAt(at)) && !PageLayout.isWide(c.text.charAt(at))) {
            while (start > 0 && Character.isLetterOrDigit(c.text.charAt(start - 1)) && !PageLayout.isWide(c.text.charAt(start - 1))) {
                start--;
            }
            while (end < c.text.length() && Character.isLetterOrDigit(c.text.charAt(end)) && !PageLayout.isWide(c.text.charAt(end))) {
                end++;
            }
        }
        selectionAnchorStart = start;
        selectionAnchorEnd = end;
        selection = new Range(chapter, start, end);
    }

    synchronized void moveSelection(int chapter, float x, float y) {
        if (selection == null || selection.chapter != chapter) {
            startSelection(chapter, x, y);
            return;
        }
        PageLayout.Chapter c = chapterLayout(chapter);
        int focus = Math.min(c.offsetAt(x, y), c.text.length() - 1);
        if (focus < selectionAnchorStart) {
            selection = new Range(chapter, focus, selectionAnchorEnd);
        } else {
            selection = new Range(chapter, selectionAnchorStart, Math.max(selectionAnchorEnd, focus + 1));
        }
    }

    synchronized Range selection() {
        return selection;
    }

    synchronized void clearSelection() {
        selection = null;
    }

    /** Corners of a range: left-top x, y, left-bottom x, y, right-top x, y, right-bottom x, y. */
    synchronized int[] corners(Range range) {
        PageLayout.Chapter c = chapterLayout(range.chapter);
        if (c == null || range.end <= range.start || c.lineCount == 0) {
            return new int[8];
        }
        int firstLine = c.lineOf(range.start);
        int lastLine = c.lineOf(range.end - 1);
        int lineHeight = Math.round(c.layout.lineHeight);
        int left = Math.round(c.xOf(firstLine, range.start));
        int top = c.lineTop(firstLine);
        int right = Math.round(c.xOf(lastLine, range.end - 1) + PageLayout.units(c.text.charAt(range.end - 1)) * c.layout.fontPx);
        int bottomTop = c.lineTop(lastLine);
        return new int[]{left, top, left, top + lineHeight, right, bottomTop, right, bottomTop + lineHeight};
    }

    synchronized void setTtsHighlight(int chapter, int start, int end) {
        ttsHighlight = chapter < 0 || end <= start ? null : new Range(chapter, start, end);
    }

    synchronized void setSearchHighlight(int chapter, int start, int end) {
        searchHighlight = chapter < 0 || end <= start ? null : new Range(chapter, start, end);
    }

    synchronized Range ttsHighlight() {
        return ttsHighlight;
    }

    synchronized Range searchHighlight() {
        return searchHighlight;
    }
}
