package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.PageDirection;

/**
 * A folded-corner turn in its plain form: the turning page is cut along a slanted fold that
 * follows the finger, the page beneath shows past the fold, and a shadow marks the fold line.
 */
public class SimulationPageDelegate extends HorizontalPageDelegate {
    public final Path foldPath = new Path();
    public final GradientDrawable foldShadow;

    public SimulationPageDelegate(ReaderView readerView) {
        super(readerView);
        foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x55111111, 0x00000000});
    }

    @Override
    public void onAnimStart(int animationSpeed) {
        startScroll((int) readerView.touchX, (int) readerView.touchY, (int) remainingTurn(), 0, animationSpeed);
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
        // The fold sits where the page edge would be; its foot leans a quarter of the width
        // towards the turning side.
        float foldTop = mDirection == PageDirection.NEXT ? viewWidth + offset : offset;
        float foldBottom = foldTop + (mDirection == PageDirection.NEXT ? viewWidth : -viewWidth) * 0.25f
                * (1 - Math.abs(offset) / Math.max(viewWidth, 1));
        foldPath.reset();
        foldPath.moveTo(0, 0);
        foldPath.lineTo(foldTop, 0);
        foldPath.lineTo(foldBottom, viewHeight);
        foldPath.lineTo(0, viewHeight);
        foldPath.close();
        if (mDirection == PageDirection.NEXT) {
            nextRecorder.draw(canvas);
            canvas.save();
            canvas.clipPath(foldPath);
            curRecorder.draw(canvas);
            canvas.restore();
        } else {
            curRecorder.draw(canvas);
            canvas.save();
            canvas.clipPath(foldPath);
            prevRecorder.draw(canvas);
            canvas.restore();
        }
        int left = (int) Math.min(foldTop, foldBottom);
        if (left > 0 && left < viewWidth) {
            foldShadow.setBounds(left, 0, left + 30 + (int) Math.abs(foldTop - foldBottom), viewHeight);
            foldShadow.draw(canvas);
        }
    }
}
