/*
 * Immutable width and height pair, readable through its final fields or its getters.
 */
package com.valmera.evolvereader.ui.reader.page;

public class MeasureResult {
    public final int width;
    public final int height;

    public MeasureResult(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
