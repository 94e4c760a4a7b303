/*
 * Part of a stand-in for the absent native library reader-core: the native state of one BookView
 * (size, margins, colours, night mode) and the reader it shows.
 */
package com.valmera.stubs.readercore;

import android.graphics.Bitmap;

import com.valmera.core.BookView;

final class ViewSession {

    final long handle;
    final BookView view;
    int width;
    int height;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int pageTurnMode;
    boolean nightMode;
    int caretColor = 0xFF3F7CF4;
    int selectionColor = 0x553F7CF4;
    ReaderSession reader;

    ViewSession(long handle, BookView view, int pageTurnMode) {
        this.handle = handle;
        this.view = view;
        this.pageTurnMode = pageTurnMode;
    }

    /** BookView.allViewUpdate: the view refreshes every page it holds (posted to the main thread). */
    void allViewUpdate(int updateType, String chapterId, int viewOffset) {
        JavaSide.call(view, "allViewUpdate", JavaSide.types(int.class, String.class, int.class),
                updateType, chapterId, viewOffset);
    }

    /** BookView.visibleViewUpdate: the view repaints the pages on screen (posted to the main thread). */
    void visibleViewUpdate(int updateType, int viewOffset) {
        JavaSide.call(view, "visibleViewUpdate", JavaSide.types(int.class, int.class), updateType, viewOffset);
    }

    /** BookView.openExternalUrl: a tap on a link that leads out of the book (posted to the main thread). */
    void openExternalUrl(String url) {
        JavaSide.call(view, "openExternalUrl", JavaSide.types(String.class), url);
    }

    /**
     * BookView.openEPUBImageCallback: a tap on an image, with where it stands, in the order the
     * app's image callback reads them: left x, top as a view offset, width, height (posted to the
     * main thread).
     */
    void openEPUBImage(Bitmap bitmap, String src, int x, int y, int width, int height) {
        JavaSide.call(view, "openEPUBImageCallback",
                JavaSide.types(Bitmap.class, String.class, int.class, int.class, int.class, int.class),
                bitmap, src, x, y, width, height);
    }

    /** BookView.contentViewOnclick: a tap that hit no link or image (posted to the main thread). */
    void contentViewOnclick(String chapterId, float x, float y, int offset) {
        JavaSide.call(view, "contentViewOnclick", JavaSide.types(String.class, float.class, float.class, int.class),
                chapterId, x, y, offset);
    }
}
