package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.PageDirection;

/**
 * Base of the page-turn animations of a ReaderView. The view hands it touch events, calls
 * computeScroll and onDraw from its own draw pass, and asks it for one-page turns. The animation
 * runs on a Scroller whose position is fed back to the view as the touch point.
 */
public abstract class PageDelegate {
    public final ReaderView readerView;
    public final Scroller scroller;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public PageDirection mDirection = PageDirection.NONE;
    /**
     * Set once a drag has moved the page in the current gesture.
     */
    public boolean isMoved = false;
    /**
     * A turn released against its direction settles back instead of turning.
     */
    public boolean isCancel = false;
    /**
     * True while a drag or an animation shows the turn.
     */
    public boolean isRunning = false;
    /**
     * True between startScroll and the end of the Scroller's run.
     */
    public boolean isStarted = false;

    public PageDelegate(ReaderView readerView) {
        this.readerView = readerView;
        this.scroller = new Scroller(readerView.getContext());
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean isMoved() {
        return isMoved;
    }

    /**
     * The duration follows the distance: a full view width or height takes animationSpeed ms.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int animationSpeed) {
        int duration;
        if (dx != 0 && viewWidth > 0) {
            duration = animationSpeed * Math.abs(dx) / viewWidth;
        } else if (viewHeight > 0) {
            duration = animationSpeed * Math.abs(dy) / viewHeight;
        } else {
            duration = animationSpeed;
        }
        scroller.startScroll(startX, startY, dx, dy, Math.max(duration, 1));
        isRunning = true;
        isStarted = true;
        readerView.invalidate();
    }

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            readerView.setTouchPoint(scroller.getCurrX(), scroller.getCurrY(), true);
        } else if (isStarted) {
            onAnimStop();
            stopScroll();
        }
    }

    public void stopScroll() {
        isStarted = false;
        isMoved = false;
        isRunning = false;
        readerView.invalidate();
    }

    /**
     * A new gesture during a running turn finishes that turn at once; the tap that did it does not
     * open the menu.
     */
    public void abortAnim() {
        if (isStarted) {
            scroller.abortAnimation();
            onAnimStop();
            stopScroll();
            readerView.setAbortAnim(true);
        } else {
            readerView.setAbortAnim(false);
        }
    }

    public void resetStatus() {
        isMoved = false;
        isCancel = false;
        mDirection = PageDirection.NONE;
    }

    public void setDirection(PageDirection direction) {
        mDirection = direction;
    }

    public abstract void onTouch(MotionEvent event);

    public abstract void onDraw(Canvas canvas);

    public abstract void onAnimStart(int animationSpeed);

    public abstract void onAnimStop();

    public abstract void nextPageByAnim(int animationSpeed);

    public abstract void prevPageByAnim(int animationSpeed);
}
