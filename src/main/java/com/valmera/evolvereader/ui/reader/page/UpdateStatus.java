package com.valmera.evolvereader.ui.reader.page;

/**
 * Tells how much a page update must redo.
 */
public enum UpdateStatus {
    kNone, // 无需更新
    kAll, // 全部更新
    kUseCache //  使用缓存
}
