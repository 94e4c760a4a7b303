/*
 * Supplies the hot-note LineMark entries for a chapter, keyed by its id.
 */
package com.valmera.core.callback;

import com.valmera.core.LineMark;

/**
 * @Description: 获取章节热点数据回调
 */
public interface IGetHotNoteCallback {
	LineMark[] getChapterHotNotes(String chapterId);
}
