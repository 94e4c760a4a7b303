package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.PageDirection;

/**
 * The turning page slides over the page beneath it, which stays in place; a shadow runs along its
 * edge.
 */
public class CoverPageDelegate extends HorizontalPageDelegate {
    public final GradientDrawable shadowDrawable;

    public CoverPageDelegate(ReaderView readerView) {
        super(readerView);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66111111, 0x00000000});
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /** Same targets as the slide turn. */
    @Override
    public void onAnimStart(int animationSpeed) {
        startScroll((int) readerView.touchX, 0, (int) remainingTurn(), 0, animationSpeed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isRunning) {
            return;
        }
        float offset = readerView.touchX - readerView.startX;
        if (isAgainstTurn(offset)) {
            return;
        }
        if (mDirection == PageDirection.NEXT) {
            // The current page moves left and uncovers the next one.
            nextRecorder.draw(canvas);
            canvas.save();
            canvas.translate(offset, 0);
            curRecorder.draw(canvas);
            canvas.restore();
            drawShadow(canvas, (int) (viewWidth + offset));
        } else if (mDirection == PageDirection.PREV) {
            // The previous page comes in from the left over the current one.
            curRecorder.draw(canvas);
            canvas.save();
            canvas.translate(offset - viewWidth, 0);
            prevRecorder.draw(canvas);
            canvas.restore();
            drawShadow(canvas, (int) offset);
        }
    }

    public final void drawShadow(Canvas canvas, int left) {
        if (left <= 0 || left >= viewWidth) {
            return;
        }
        shadowDrawable.setBounds(left, 0, left + 30, viewHeight);
        shadowDrawable.draw(canvas);
    }
}
