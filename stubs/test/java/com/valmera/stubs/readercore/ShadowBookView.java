/*
 * Stand-in for the absent native library reader-core: the native methods of
 * com.valmera.core.BookView that the reader screen calls. A view takes its size and margins to the
 * reader it shows, fills Page objects from the reader's typesetting and paints them.
 */
package com.valmera.stubs.readercore;

import android.graphics.Bitmap;

import com.valmera.core.BookView;
import com.valmera.core.Page;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = BookView.class, isInAndroidSdk = false)
public class ShadowBookView {

    @Resetter
    public static void reset() {
        Handles.clear();
    }

    @Implementation
    protected static void newBookView(BookView self, int pageTurnMode) {
        long handle = Handles.next();
        Handles.VIEWS.put(handle, new ViewSession(handle, self, pageTurnMode));
        JavaSide.setLong(self, "mNativeBookView", handle);
    }

    @Implementation
    protected static void deleteBookView(BookView self) {
        ViewSession view = Handles.VIEWS.remove(JavaSide.getLong(self, "mNativeBookView"));
        if (view != null && view.reader != null) {
            view.reader.unbind(view);
        }
    }

    @Implementation
    protected void setMargin(long nativeBookView, int left, int top, int right, int bottom) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view == null) {
            return;
        }
        view.marginLeft = left;
        view.marginTop = top;
        view.marginRight = right;
        view.marginBottom = bottom;
        geometryChanged(view);
    }

    @Implementation
    protected void setSize(long nativeBookView, int width, int height) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        view.width = width;
        view.height = height;
        geometryChanged(view);
    }

    /** A new page size means a new typesetting: the total is reported and the pages refreshed. */
    private static void geometryChanged(ViewSession view) {
        ReaderSession reader = view.reader;
        if (reader != null && reader.applyViewGeometry(view) && reader.engine.isOpen()) {
            reader.typesettingCompleted();
            reader.updateAllViews(0);
        }
    }

    @Implementation
    protected void setBookReader(long nativeBookView, long nativeReader) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view == null) {
            return;
        }
        if (view.reader != null && view.reader.handle != nativeReader) {
            view.reader.unbind(view);
        }
        ReaderSession reader = Handles.READERS.get(nativeReader);
        if (reader == null) {
            return;
        }
        boolean changed = view.width > 0 && view.height > 0 && reader.applyViewGeometry(view);
        reader.bind(view);
        if (reader.engine.isOpen()) {
            if (changed) {
                reader.typesettingCompleted();
            }
            view.allViewUpdate(0, reader.engine.chapterId(reader.engine.reading.chapter),
                    reader.engine.anchorViewOffset);
        }
    }

    @Implementation
    protected void setCaretColor(long nativeBookView, int caretColor) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view != null) {
            view.caretColor = caretColor;
        }
    }

    @Implementation
    protected void setSelectionBackgroundColor(long nativeBookView, int selectionColor) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view != null) {
            // A colour without alpha would hide the text under the selection.
            int alpha = selectionColor >>> 24;
            view.selectionColor = alpha == 0 || alpha == 0xFF ? (selectionColor & 0xFFFFFF) | 0x55000000 : selectionColor;
        }
    }

    @Implementation
    protected void setIsNightMode(long nativeBookView, boolean isNightMode) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view == null) {
            return;
        }
        boolean changed = view.nightMode != isNightMode;
        view.nightMode = isNightMode;
        if (changed && view.reader != null && view.reader.engine.isOpen()) {
            view.visibleViewUpdate(0, view.reader.engine.anchorViewOffset);
        }
    }

    @Implementation
    protected void setPageTurnMode(long nativeBookView, int pageTurnMode) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        if (view != null) {
            view.pageTurnMode = pageTurnMode;
        }
    }

    /** The page progress pages away from the reading position (-1 before, 1 after...). */
    @Implementation
    protected int fillPage(long nativeBookView, Page page, int progress) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        ReaderSession reader = view == null ? null : view.reader;
        if (reader == null || !reader.engine.isOpen()) {
            return -1;
        }
        ReaderEngine engine = reader.engine;
        ReaderEngine.PageRef ref = engine.relative(engine.pageOf(engine.reading), progress);
        return reader.fillPage(page, ref, true);
    }

    @Implementation
    protected int onPaintPageById(long nativeBookView, String mChapterId, int pageIndex, int drawFlag, Bitmap bitmap) {
        ViewSession view = Handles.VIEWS.get(nativeBookView);
        ReaderSession reader = view == null ? null : view.reader;
        if (reader == null || !reader.engine.isOpen()) {
            return -1;
        }
        // The Java side passes the page id that fillPage gave the page.
        ReaderEngine.PageRef ref = reader.engine.parsePageId(mChapterId);
        if (ref == null) {
            return -1;
        }
        return PagePainter.paint(reader, view, ref, bitmap);
    }
}
