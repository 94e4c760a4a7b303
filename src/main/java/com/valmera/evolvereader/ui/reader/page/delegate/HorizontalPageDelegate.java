package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.view.MotionEvent;
import android.view.View;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.PageDirection;

/**
 * Turns of the paged modes. A drag past the slop picks the direction from its sign and records
 * the pages it shows; moving back against the direction marks the turn as cancelled. Subclasses
 * draw the recorded pages.
 */
public abstract class HorizontalPageDelegate extends PageDelegate {
    public final Picture curRecorder = new Picture();
    public final Picture prevRecorder = new Picture();
    public final Picture nextRecorder = new Picture();

    public HorizontalPageDelegate(ReaderView readerView) {
        super(readerView);
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                onScroll(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    onAnimStart(readerView.getDefaultAnimationSpeed());
                }
                break;
        }
    }

    public void onScroll(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!isMoved) {
            float dx = x - readerView.startX;
            float dy = y - readerView.startY;
            if (dx * dx + dy * dy <= readerView.getPageSlopSquare()) {
                return;
            }
            if (dx > 0) {
                if (!readerView.hasPrev()) {
                    return;
                }
                setDirection(PageDirection.PREV);
            } else {
                if (!readerView.hasNext()) {
                    return;
                }
                setDirection(PageDirection.NEXT);
            }
            isMoved = true;
        }
        // Moving back against the turn, compared with the last point, cancels it on release.
        isCancel = mDirection == PageDirection.NEXT ? x > readerView.touchX : x < readerView.touchX;
        isRunning = true;
        readerView.setTouchPoint(x, y, true);
    }

    /** A cancelled turn leaves the pages unchanged. */
    @Override
    public void onAnimStop() {
        if (!isCancel) {
            readerView.fillPage(mDirection);
        }
    }

    /**
     * The scroll that takes the offset touchX - startX to -viewWidth or viewWidth on a completed
     * turn, or back to 0 when cancelled.
     */
    public final float remainingTurn() {
        float offset = readerView.touchX - readerView.startX;
        if (mDirection == PageDirection.NEXT) {
            return isCancel ? -offset : -viewWidth - offset;
        }
        return isCancel ? -offset : viewWidth - offset;
    }

    /** A drag against the turn direction draws nothing. */
    public final boolean isAgainstTurn(float offset) {
        return (mDirection == PageDirection.NEXT && offset > 0)
                || (mDirection == PageDirection.PREV && offset < 0);
    }

    @Override
    public void setDirection(PageDirection direction) {
        super.setDirection(direction);
        record(curRecorder, readerView.curPage);
        if (direction == PageDirection.NEXT) {
            record(nextRecorder, readerView.nextPage);
        } else if (direction == PageDirection.PREV) {
            record(prevRecorder, readerView.prevPage);
        }
    }

    public final void record(Picture picture, View page) {
        if (page == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        Canvas canvas = picture.beginRecording(viewWidth, viewHeight);
        page.draw(canvas);
        picture.endRecording();
    }

    @Override
    public void nextPageByAnim(int animationSpeed) {
        abortAnim();
        if (!readerView.hasNext()) {
            return;
        }
        setDirection(PageDirection.NEXT);
        // The turn starts at the right edge, as if the finger had dragged it in from there.
        readerView.setStartPoint((float) viewWidth, (float) viewHeight / 2, false);
        isCancel = false;
        isRunning = true;
        onAnimStart(animationSpeed);
    }

    @Override
    public void prevPageByAnim(int animationSpeed) {
        abortAnim();
        if (!readerView.hasPrev()) {
            return;
        }
        setDirection(PageDirection.PREV);
        readerView.setStartPoint(0f, (float) viewHeight / 2, false);
        isCancel = false;
        isRunning = true;
        onAnimStart(animationSpeed);
    }
}
