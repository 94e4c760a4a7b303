/*
 * Theme named "white" whose background is the common color resource by day and the shared night
 * color in night mode.
 */
package com.valmera.evolvereader.ui.reader.theme;

import com.valmera.evolvereader.R;

/**
 * 白色主题
 */
public class WhiteTheme extends BaseTheme {
    public static final String sName = "white";

    @Override public String getName() {
        return sName;
    }

    @Override public int getReaderBackgroudColor() {
        return isNightMode ? R.color.theme_night : R.color.theme_common;
    }
}
