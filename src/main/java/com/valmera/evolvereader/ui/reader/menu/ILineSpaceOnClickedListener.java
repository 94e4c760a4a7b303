/*
 * Listener receiving a new line spacing value from the reader menu.
 */
package com.valmera.evolvereader.ui.reader.menu;

/**
 * 行间距监听接口
 */
public interface ILineSpaceOnClickedListener {

    void onChange(int lineSpace);
}
