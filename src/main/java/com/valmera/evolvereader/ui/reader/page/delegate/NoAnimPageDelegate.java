package com.valmera.evolvereader.ui.reader.page.delegate;

import android.graphics.Canvas;

import com.valmera.evolvereader.ui.reader.ReaderView;

/**
 * Turns at once when the drag is released, with nothing drawn in between.
 */
public class NoAnimPageDelegate extends HorizontalPageDelegate {

    public NoAnimPageDelegate(ReaderView readerView) {
        super(readerView);
    }

    @Override
    public void onAnimStart(int animationSpeed) {
        onAnimStop();
        stopScroll();
    }

    @Override
    public void onDraw(Canvas canvas) {
    }
}
