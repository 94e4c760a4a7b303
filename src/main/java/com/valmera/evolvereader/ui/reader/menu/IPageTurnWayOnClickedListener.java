/*
 * Listener receiving the chosen page turn way as an integer code.
 */
package com.valmera.evolvereader.ui.reader.menu;

/**
 * 翻页方式监听接口
 */
public interface IPageTurnWayOnClickedListener {

    void onChange(int way);
}
