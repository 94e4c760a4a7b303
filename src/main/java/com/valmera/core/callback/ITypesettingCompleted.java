/*
 * Told the chapter's page count once typesetting has finished.
 */
package com.valmera.core.callback;

/**
 * @Description: 排版完成回调
 */
public interface ITypesettingCompleted {
    void onTypsettingCompleted(int chapterPageCount);
}
