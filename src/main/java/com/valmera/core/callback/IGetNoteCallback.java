/*
 * Supplies the note LineMark entries for the chapter with the given id.
 */
package com.valmera.core.callback;

import com.valmera.core.LineMark;

/**
 * @Description: 获取章节笔记数据回调
 */
public interface IGetNoteCallback {
	LineMark[] getChapterNotes(String chapterId);
}
