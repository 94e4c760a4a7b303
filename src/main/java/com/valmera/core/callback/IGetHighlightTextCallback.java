/*
 * Supplies the highlight LineMark entries of the chapter with the given id.
 */
package com.valmera.core.callback;

import com.valmera.core.LineMark;

/**
 * @Description: 获取章节高亮数据回调
 *
 */
public interface IGetHighlightTextCallback {
	LineMark[] getChapterHighlightTexts(String chapterId);
}
