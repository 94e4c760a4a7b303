/*
 * Theme named "green" whose background is the green color resource by day and the shared night
 * color in night mode.
 */
package com.valmera.evolvereader.ui.reader.theme;

import com.valmera.evolvereader.R;

/**
 * 绿色主题
 */
public class GreenTheme extends BaseTheme {
    public static final String sName = "green";

    @Override public String getName() {
        return sName;
    }

    @Override public int getReaderBackgroudColor() {
        return isNightMode ? R.color.theme_night : R.color.theme_green;
    }
}
