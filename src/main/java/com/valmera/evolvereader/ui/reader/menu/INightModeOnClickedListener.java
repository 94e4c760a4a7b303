/*
 * Listener receiving the chosen night mode as an integer code.
 */
package com.valmera.evolvereader.ui.reader.menu;

/**
 * 夜间模式监听接口
 */
public interface INightModeOnClickedListener {

    void onClick(int mode);
}
