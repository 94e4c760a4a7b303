/*
 * Immutable pair of ints, operate way and operate color, loaded and saved through
 * IOptionMenuConfigCallback.
 */
package com.valmera.evolvereader.ui.reader;

public class OptionMenuConfig {
    public final int operateWay;
    public final int operateColor;

    public OptionMenuConfig(int way, int color) {
        operateWay = way;
        operateColor = color;
    }

    public int getOperateColor() {
        return operateColor;
    }

    public int getOperateWay() {
        return operateWay;
    }
}
