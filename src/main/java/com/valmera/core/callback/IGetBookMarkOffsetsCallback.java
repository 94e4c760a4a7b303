/*
 * Returns the bookmark offsets of a chapter, asked for by chapter id.
 */
package com.valmera.core.callback;

/**
 * @Description: 获取章节书签数据回调
 */
public interface IGetBookMarkOffsetsCallback {
	int[] finish(String ChapterId);
}
