/*
 * Supplies the underline-note LineMark entries of a chapter, looked up by id.
 */
package com.valmera.core.callback;

import com.valmera.core.LineMark;

/**
 * @Description: 获取章节划线笔记数据回调
 */
public interface IGetLineMarkCallback {
	LineMark[] getChapterLine(String chapterId);
}
