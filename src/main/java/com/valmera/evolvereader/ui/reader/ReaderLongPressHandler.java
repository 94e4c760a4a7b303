/*
 * Starts a text selection on the reader's current page at the long-press point and notifies
 * listeners; the end of a press is only logged.
 */
package com.valmera.evolvereader.ui.reader;

import android.util.Log;
import android.view.MotionEvent;

public final class ReaderLongPressHandler implements LongPressRunnable.LongPressListener {
    public final ReaderView readerView;

    public ReaderLongPressHandler(ReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (readerView.curPage != null) {
            readerView.curPage.onStartSelection(event.getX(), event.getY());
            // Set before notifying so listeners see the active state; all three steps are skipped
            // when no page is shown.
            readerView.selectionActive = true;
            readerView.notifySelectionOperationChanged();
        }
        Log.d(ReaderView.TAG, "Long press detected at (" + event.getX() + ", " + event.getY() + ")");
    }

    @Override
    public void onLongPressEnd() {
        Log.d("LongPress", "Long press ended");
    }
}
