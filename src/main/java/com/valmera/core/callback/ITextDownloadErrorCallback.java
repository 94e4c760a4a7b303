package com.valmera.core.callback;

/**
 * @Description: 电子书文本下载错误回调
 */
public interface ITextDownloadErrorCallback {
	/**
	 * 电子书章节下载错误回调
	 * 
	 * @param chapterId
	 *            下载错误的章节ID
	 */
	void onChapterDownloadError(String chapterId);
}
