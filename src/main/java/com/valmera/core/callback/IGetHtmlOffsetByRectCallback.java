/*
 * Reports whether a rectangle was mapped to HTML offsets, with chapter details and the rectangle
 * string.
 */
package com.valmera.core.callback;

import android.graphics.Rect;

/**
 * @Description: 根据矩形坐标获取Html坐标的回调操作结果
 */
public interface IGetHtmlOffsetByRectCallback {
	public void finish(boolean result, String chapterId, Rect rect, int start,
                       int end, String rectStr, String chapterName);
}
