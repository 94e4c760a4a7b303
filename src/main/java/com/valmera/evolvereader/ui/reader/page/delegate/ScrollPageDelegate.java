/*
 * Drives scroll mode from touch events. Moves past the slop pass finger deltas to
 * readerView.curPage, and a release hands the measured velocity to the Scroller as a fling.
 * computeScroll then feeds each step's change from lastScrollY into the same scrollBy, so drags,
 * flings and the one-screen turns all move the page through curPage.scroll. onDraw draws nothing
 * here, and abortAnim ends any running animation on a new touch and before each turn.
 */
package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.utils.DeviceUtil;

/**
 * Scroll mode: drags move the continuous page view directly, a release flings it, and a tap on a
 * side zone scrolls one screen, less a 40dp strip that stays in view.
 */
public class ScrollPageDelegate extends PageDelegate {
    /**
     * Obtained by the first event that finds it null and recycled on up or cancel, so it holds one
     * gesture's samples.
     */
    public VelocityTracker velocityTracker;
    /**
     * Scroller position already applied to the page view.
     */
    public int lastScrollY = 0;

    public ScrollPageDelegate(ReaderView readerView) {
        super(readerView);
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // On a down the tracker is cleared and the down added again, so samples from earlier
        // gestures do not count.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from startY counts: with a slop square of 64, dy 8 gives
                // 64 and is ignored, while dy 9 gives 81 and starts the drag.
                if (!isMoved) {
                    float dy = event.getY() - readerView.startY;
                    if (dy * dy <= readerView.getPageSlopSquare()) {
                        return;
                    }
                    isMoved = true;
                }
                readerView.setTouchPoint(event.getX(), event.getY(), false);
                // The step is truncated to whole pixels, and scrollBy drops a zero step.
                scrollBy((int) (readerView.lastY - readerView.touchY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // Velocity is in pixels per second; it is negated so the fling keeps the
                    // drag's sign, and a tap that never passed the slop gets no fling.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    // The fling starts at 0, so the stored position must start there too.
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    isRunning = true;
                    isStarted = true;
                    readerView.invalidate();
                }
                // Recycled on every up or cancel, fling or not.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
    }

    public final void scrollBy(int dy) {
        if (dy != 0 && readerView.curPage != null) {
            readerView.curPage.scroll(dy);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // Only the change since the last frame is applied: positions 0, 30, 75 give steps 30
            // and 45.
            scrollBy(currY - lastScrollY);
            lastScrollY = currY;
            // Each draw pass calls computeScroll again until the Scroller finishes.
            readerView.invalidate();
        } else if (isStarted) {
            onAnimStop();
            stopScroll();
        }
    }

    @Override
    public void onAnimStart(int animationSpeed) {
    }

    @Override
    public void onAnimStop() {
        lastScrollY = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void nextPageByAnim(int animationSpeed) {
        abortAnim();
        lastScrollY = 0;
        // With dx 0 the duration follows dy: a 1800px step in a 1920px view at speed 300 gives
        // 281ms.
        startScroll(0, 0, 0, screenStep(), animationSpeed);
    }

    @Override
    public void prevPageByAnim(int animationSpeed) {
        abortAnim();
        lastScrollY = 0;
        startScroll(0, 0, 0, -screenStep(), animationSpeed);
    }

    public final int screenStep() {
        // A 1920px view at density 3 gives 1920 − 120 = 1800; a view of zero height still gives 1.
        return Math.max(viewHeight - DeviceUtil.dpToPx(readerView.getContext(), 40), 1);
    }
}
