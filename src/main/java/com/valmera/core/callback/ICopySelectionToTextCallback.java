/*
 * Receives copied selection text plus chapter id and name, range, rectangle offsets and display
 * text.
 */
package com.valmera.core.callback;

/**
 * @Description: 拷贝选择文本操作结果回调
 */
public interface ICopySelectionToTextCallback {
	void onCopySelectionTxtCalled(String chapterId, String text,
			String chapterName, int start, int end, String rectHtmlOffsets,
			String textForDisplay);
}
