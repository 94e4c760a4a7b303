/*
 * Part of a stand-in for the absent native library reader-core: draws one typeset page into the
 * bitmap a BookView hands over. Plain text, character by character at the positions PageLayout
 * gives, over coloured bands for marks, the search hit, the read-aloud sentence and the selection;
 * an image line shows its image.
 */
package com.valmera.stubs.readercore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.valmera.core.LineMark;

import java.io.File;
import java.util.List;

final class PagePainter {

    private PagePainter() {
    }

    static int paint(ReaderSession session, ViewSession view, ReaderEngine.PageRef ref, Bitmap bitmap) {
        ReaderEngine engine = session.engine;
        PageLayout.Chapter chapter = engine.chapterLayout(ref.chapter);
        if (chapter == null || bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        PageLayout layout = chapter.layout;
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        Paint band = new Paint();
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(layout.fontPx);
        text.setColor(view.nightMode ? 0xFFB4B4B4 : 0xFF262626);
        String fontPath = engine.fontPath();
        if (!fontPath.isEmpty() && new File(fontPath).isFile()) {
            try {
                text.setTypeface(Typeface.createFromFile(fontPath));
            } catch (RuntimeException ignored) {
                // An unreadable font file leaves the default typeface.
            }
        }

        int pageTop = chapter.pageTop(ref.page);
        int first = chapter.firstLine(ref.page);
        int last = chapter.lastLine(ref.page);
        String chapterId = engine.chapterId(ref.chapter);
        List<LineMark> marks = first < last ? session.marks(chapterId) : List.of();
        ReaderEngine.Range search = engine.searchHighlight();
        ReaderEngine.Range tts = engine.ttsHighlight();
        ReaderEngine.Range selection = engine.selection();
        float baselineShift = (layout.lineHeight + layout.fontPx) / 2f - layout.fontPx * 0.12f;

        for (int line = first; line < last; line++) {
            float top = chapter.lineTop(line) - pageTop;
            float bottom = top + layout.lineHeight;
            for (LineMark mark : marks) {
                int color = view.nightMode && mark.getNightColor() != 0 ? mark.getNightColor() : mark.getColor();
                if (mark.getStrokeStyle() == LineMark.StrokeStyle_NoStroke
                        || mark.getStrokeStyle() == LineMark.StrokeStyle_RectStroke) {
                    band.setColor(Color.alpha(color) == 0 || Color.alpha(color) == 0xFF ? (color & 0xFFFFFF) | 0x66000000 : color);
                    fillRange(canvas, band, chapter, line, mark.getStartOffset(), mark.getEndOffset(), top, bottom);
                } else {
                    band.setColor(color | 0xFF000000);
                    float thickness = mark.getIsThick() ? 4f : 2f;
                    fillRange(canvas, band, chapter, line, mark.getStartOffset(), mark.getEndOffset(),
                            bottom - thickness - 2f, bottom - 2f);
                }
            }
            if (search != null && search.chapter == ref.chapter) {
                band.setColor(0x66FFC107);
                fillRange(canvas, band, chapter, line, search.start, search.end, top, bottom);
            }
            if (tts != null && tts.chapter == ref.chapter) {
                band.setColor(0x4D2196F3);
                fillRange(canvas, band, chapter, line, tts.start, tts.end, top, bottom);
            }
            if (selection != null && selection.chapter == ref.chapter) {
                band.setColor(view.selectionColor);
                fillRange(canvas, band, chapter, line, selection.start, selection.end, top, bottom);
            }
            EpubBook.Picture picture = engine.pictureOnLine(ref.chapter, line);
            if (picture != null) {
                drawPicture(canvas, picture, layout, top);
                continue;
            }
            float x = chapter.xOf(line, chapter.lineStart[line]);
            int i = chapter.lineStart[line];
            while (i < chapter.lineEnd[line]) {
                char c = chapter.text.charAt(i);
                if (c == ' ' || PageLayout.isWide(c)) {
                    if (c != ' ') {
                        text.setTextScaleX(1f);
                        canvas.drawText(chapter.text, i, i + 1, x, top + baselineShift, text);
                    }
                    x += PageLayout.units(c) * layout.fontPx;
                    i++;
                    continue;
                }
                // A word is drawn in one piece, squeezed or stretched to the width the layout gave it.
                int end = i;
                while (end < chapter.lineEnd[line] && chapter.text.charAt(end) != ' '
                        && !PageLayout.isWide(chapter.text.charAt(end))) {
                    end++;
                }
                float width = (end - i) * PageLayout.units('a') * layout.fontPx;
                text.setTextScaleX(1f);
                float natural = text.measureText(chapter.text, i, end);
                text.setTextScaleX(natural > 0 ? Math.max(0.5f, Math.min(2f, width / natural)) : 1f);
                canvas.drawText(chapter.text, i, end, x, top + baselineShift, text);
                x += width;
                i = end;
            }
        }
        return 0;
    }

    /** An image fills its line's height, as wide as its shape allows within the text width. */
    private static void drawPicture(Canvas canvas, EpubBook.Picture picture, PageLayout layout, float top) {
        Bitmap image = picture.data == null ? null : BitmapFactory.decodeByteArray(picture.data, 0, picture.data.length);
        if (image == null || image.getHeight() <= 0) {
            return;
        }
        float height = layout.lineHeight;
        float width = Math.min(layout.viewWidth - layout.marginLeft - layout.marginRight,
                image.getWidth() * height / image.getHeight());
        canvas.drawBitmap(image, null, new RectF(layout.marginLeft, top, layout.marginLeft + width, top + height), null);
    }

    private static void fillRange(Canvas canvas, Paint paint, PageLayout.Chapter chapter, int line, int start, int end,
            float top, float bottom) {
        int s = Math.max(start, chapter.lineStart[line]);
        int e = Math.min(end, chapter.lineEnd[line]);
        if (e <= s) {
            return;
        }
        canvas.drawRect(chapter.xOf(line, s), top, chapter.xOf(line, e), bottom, paint);
    }
}
