package com.valmera.core.callback;

/**
 * @Description: 获取章节手写笔记数据回调
 */
public interface IGetHandWriteNoteCallback {
	/**
	 * Get all hand write note offsets.
	 *
	 * @param ChapterId ChapterId
	 * @return the offsets.
	 */
	int[] getHandWriteNote(String ChapterId);
}
