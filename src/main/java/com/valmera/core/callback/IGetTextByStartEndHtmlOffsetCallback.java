/*
 * Reports success and the text between the start and end HTML offsets of a chapter.
 */
package com.valmera.core.callback;

/**
 * @Description: 根据Html起始和结束坐标获取文本内容的回调操作结果
 */
public interface IGetTextByStartEndHtmlOffsetCallback {
	public void finish(boolean result, String chapterId, int start, int end,
                       String text);
}
