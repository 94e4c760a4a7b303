/*
 * Listener receiving the chosen theme as an integer code.
 */
package com.valmera.evolvereader.ui.reader.menu;

/**
 * 主题监听接口
 */
public interface IThemeOnClickedListener {

    void onChange(int theme);
}
