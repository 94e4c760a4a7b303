/*
 * Theme named "blue" whose background is the blue color resource by day and the shared night color
 * in night mode.
 */
package com.valmera.evolvereader.ui.reader.theme;

import com.valmera.evolvereader.R;

/**
 * 蓝色主题
 */
public class BlueTheme extends BaseTheme {
    public static final String sName = "blue";

    @Override public String getName() {
        return sName;
    }

    @Override public int getReaderBackgroudColor() {
        return isNightMode ? R.color.theme_night : R.color.theme_blue;
    }
}
