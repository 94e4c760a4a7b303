package com.valmera.evolvereader.ui.reader.page;

/**
 * Direction of a page turn: none, backward or forward.
 */
public enum PageDirection {
    // 无方向
    NONE,
    // 向前翻页
    PREV,
    // 向后翻页
    NEXT
}
