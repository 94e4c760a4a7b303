/*
 * Callback through which ThemeManager reports the previous and the new theme.
 */
package com.valmera.evolvereader.ui.reader.theme;

/**
 * 主题改变监听器
 */
public interface IThemeChangeListener {
    void onThemeChanged(BaseTheme oldTheme, BaseTheme newTheme);
}
