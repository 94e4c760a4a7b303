/*
 * Animates a slide page turn, in which the current page and its neighbour move side by side with
 * the finger's offset from startX. onAnimStart scrolls touchX to a full page width away or back to
 * startX, and onAnimStop fills the new page only when the turn was not cancelled.
 */
package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.PageDirection;

public class SlidePageDelegate extends HorizontalPageDelegate {

    public SlidePageDelegate(ReaderView readerView) {
        super(readerView);
    }

    @Override
    public void onAnimStart(int animationSpeed) {
        // The scroll ends at touchX + dx. A completed NEXT turn ends at startX - viewWidth and a
        // completed PREV turn at startX + viewWidth. For example, viewWidth 1000, startX 800 and
        // touchX 500 give a NEXT dx of -700, ending at -200.
        float dx;
        if (mDirection == PageDirection.NEXT) {
            if (isCancel) {
                dx = viewWidth - (viewWidth - readerView.startX + readerView.touchX > viewWidth ?
                        viewWidth : viewWidth - readerView.startX + readerView.touchX);
            } else {
                dx = -(viewWidth - readerView.startX + readerView.touchX);
            }
        } else {
            if (isCancel) {
                dx = -(readerView.touchX - readerView.startX);
            } else {
                dx = viewWidth - (readerView.touchX - readerView.startX);
            }
        }
        startScroll((int) readerView.touchX, 0, (int) dx, 0, animationSpeed);
    }

    @Override
    public void onAnimStop() {
        if (!isCancel) {
            readerView.fillPage(mDirection);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A drag against the turn direction draws nothing. Otherwise the current page sits at the
        // offset, with the neighbour one viewWidth to its right for NEXT or to its left for PREV.
        float offset = readerView.touchX - readerView.startX;
        if ((mDirection == PageDirection.NEXT && offset > 0)
                || (mDirection == PageDirection.PREV && offset < 0)) {
            return;
        }
        float distanceX = offset > 0 ? offset - viewWidth : offset + viewWidth;
        if (isRunning) {
            if (mDirection == PageDirection.PREV) {
                canvas.translate(distanceX + viewWidth, 0);
                curRecorder.draw(canvas);
                canvas.translate(-viewWidth, 0);
                prevRecorder.draw(canvas);
            } else if (mDirection == PageDirection.NEXT) {
                canvas.translate(distanceX, 0);
                nextRecorder.draw(canvas);
                canvas.translate(-viewWidth, 0);
                curRecorder.draw(canvas);
            }
        }
    }

}
