/*
 * Reports success, chapter, offset, play position and the text read at an HTML offset.
 */
package com.valmera.core.callback;

import com.valmera.core.PlayOrder;

/**
 * @Description: 根据Html坐标获取文本内容的回调操作结果
 */
public interface IGetTextByHtmlOffsetCallback {
	public void finish(boolean result, String chapterId, int offset,
                       PlayOrder playOrder, String text);
}
