/*
 * Part of a stand-in for the absent native library reader-core: a plain typesetting rule. A
 * character is one font size wide (CJK and full-width forms) or 0.55 of it (everything else);
 * lines fill the view width inside the margins, a page holds as many lines as fit in the view
 * height, and every page of a chapter is one view height tall, stacked from the chapter start.
 */
package com.valmera.stubs.readercore;

final class PageLayout {

    final int viewWidth;
    final int viewHeight;
    final int marginLeft;
    final int marginTop;
    final int marginRight;
    final int marginBottom;
    final float fontPx;
    final float lineHeight;
    final float indentUnits;
    final float unitsPerLine;
    final int linesPerPage;

    PageLayout(int viewWidth, int viewHeight, int marginLeft, int marginTop, int marginRight, int marginBottom,
            float fontPx, float lineSpacing, float indentUnits) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.fontPx = Math.max(1f, fontPx);
        this.lineHeight = this.fontPx * Math.max(1f, lineSpacing);
        this.indentUnits = Math.max(0f, indentUnits);
        this.unitsPerLine = Math.max(1f, (viewWidth - marginLeft - marginRight) / this.fontPx);
        this.linesPerPage = Math.max(1, (int) ((viewHeight - marginTop - marginBottom) / this.lineHeight));
    }

    static boolean isWide(char c) {
        return (c >= 0x2E80 && c <= 0xD7FF) || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F)
                || (c >= 0xFF00 && c <= 0xFF60) || (c >= 0xFFE0 && c <= 0xFFE6);
    }

    static float units(char c) {
        return isWide(c) ? 1f : 0.55f;
    }

    Chapter layout(String text) {
        Chapter chapter = new Chapter(this, text);
        int n = text.length();
        int pos = 0;
        while (n > 0 && pos <= n) {
            int paragraphEnd = text.indexOf('\n', pos);
            if (paragraphEnd < 0) {
                paragraphEnd = n;
            }
            boolean first = true;
            if (pos == paragraphEnd) {
                chapter.addLine(pos, pos, true);
            }
            while (pos < paragraphEnd) {
                float available = unitsPerLine - (first ? indentUnits : 0f);
                if (available < 1f) {
                    available = unitsPerLine;
                }
                float width = 0f;
                int i = pos;
                int lastSpace = -1;
                while (i < paragraphEnd) {
                    char c = text.charAt(i);
                    float u = units(c);
                    if (width + u > available && i > pos) {
                        break;
                    }
                    width += u;
                    if (c == ' ') {
                        lastSpace = i;
                    }
                    i++;
                }
                if (i < paragraphEnd) {
                    char next = text.charAt(i);
                    if (next == ' ') {
                        i++;
                    } else if (lastSpace > pos && !isWide(next) && !isWide(text.charAt(i - 1))) {
                        i = lastSpace + 1;
                    }
                }
                if (i < paragraphEnd && i > pos + 1 && Character.isLowSurrogate(text.charAt(i))) {
                    i--;
                }
                chapter.addLine(pos, i, first);
                pos = i;
                first = false;
            }
            pos = paragraphEnd + 1;
        }
        chapter.finish();
        return chapter;
    }

    /** One chapter cut into lines and pages. Offsets are character indexes into the chapter text. */
    static final class Chapter {
        final PageLayout layout;
        final String text;
        int[] lineStart = new int[16];
        int[] lineEnd = new int[16];
        boolean[] paragraphStart = new boolean[16];
        int lineCount;
        int pageCount;

        Chapter(PageLayout layout, String text) {
            this.layout = layout;
            this.text = text;
        }

        void addLine(int start, int end, boolean first) {
            if (lineCount == lineStart.length) {
                lineStart = java.util.Arrays.copyOf(lineStart, lineCount * 2);
                lineEnd = java.util.Arrays.copyOf(lineEnd, lineCount * 2);
                paragraphStart = java.util.Arrays.copyOf(paragraphStart, lineCount * 2);
            }
            lineStart[lineCount] = start;
            lineEnd[lineCount] = end;
            paragraphStart[lineCount] = first;
            lineCount++;
        }

        void finish() {
            pageCount = Math.max(1, (lineCount + layout.linesPerPage - 1) / layout.linesPerPage);
        }

        int firstLine(int page) {
            return Math.min(page * layout.linesPerPage, lineCount);
        }

        /** Exclusive. */
        int lastLine(int page) {
            return Math.min((page + 1) * layout.linesPerPage, lineCount);
        }

        int pageBegin(int page) {
            int line = firstLine(page);
            return line < lineCount ? lineStart[line] : text.length();
        }

        /** Exclusive: the begin of the next page, or the text length on the last page. */
        int pageEnd(int page) {
            return page + 1 < pageCount ? pageBegin(page + 1) : text.length();
        }

        int lineOf(int offset) {
            if (lineCount == 0) {
                return -1;
            }
            int lo = 0;
            int hi = lineCount - 1;
            while (lo < hi) {
                int mid = (lo + hi + 1) >>> 1;
                if (lineStart[mid] <= offset) {
                    lo = mid;
                } else {
                    hi = mid - 1;
                }
            }
            return lo;
        }

        int pageOf(int offset) {
            int line = lineOf(Math.max(0, offset));
            return line < 0 ? 0 : line / layout.linesPerPage;
        }

        int pageTop(int page) {
            return page * layout.viewHeight;
        }

        /** Top of the line in view pixels from the chapter start. */
        int lineTop(int line) {
            int page = line / layout.linesPerPage;
            return pageTop(page) + layout.marginTop + Math.round((line - page * layout.linesPerPage) * layout.lineHeight);
        }

        int viewOffsetOf(int offset) {
            int line = lineOf(Math.max(0, offset));
            return line < 0 ? 0 : lineTop(line);
        }

        /** Where a view should scroll to show offset: its line, or the page top for a page's first line. */
        int scrollTargetOf(int offset) {
            int line = lineOf(Math.max(0, offset));
            if (line < 0) {
                return 0;
            }
            return line % layout.linesPerPage == 0 ? pageTop(line / layout.linesPerPage) : lineTop(line);
        }

        /** The line under a view offset from the chapter start, or -1 for an empty chapter. */
        int lineAtViewOffset(float y) {
            if (lineCount == 0) {
                return -1;
            }
            int page = (int) Math.max(0, Math.min(pageCount - 1, Math.floor(y / layout.viewHeight)));
            float inPage = y - pageTop(page) - layout.marginTop;
            int index = (int) Math.max(0, Math.min(layout.linesPerPage - 1, Math.floor(inPage / layout.lineHeight)));
            int line = page * layout.linesPerPage + index;
            return Math.max(firstLine(page), Math.min(line, lastLine(page) - 1));
        }

        float lineIndent(int line) {
            return paragraphStart[line] ? layout.indentUnits : 0f;
        }

        /** Left edge of the character at offset, in pixels from the view's left edge. */
        float xOf(int line, int offset) {
            float u = lineIndent(line);
            int end = Math.min(offset, lineEnd[line]);
            for (int i = lineStart[line]; i < end; i++) {
                u += units(text.charAt(i));
            }
            return layout.marginLeft + u * layout.fontPx;
        }

        int offsetAtX(int line, float x) {
            float u = lineIndent(line);
            float target = (x - layout.marginLeft) / layout.fontPx;
            for (int i = lineStart[line]; i < lineEnd[line]; i++) {
                float w = units(text.charAt(i));
                if (target < u + w) {
                    return i;
                }
                u += w;
            }
            return Math.max(lineStart[line], lineEnd[line] - 1);
        }

        /** Character offset under a point given in view x and view offset from the chapter start. */
        int offsetAt(float x, float y) {
            int line = lineAtViewOffset(y);
            return line < 0 ? 0 : offsetAtX(line, x);
        }
    }
}
