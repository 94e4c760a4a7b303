/*
 * Receives the HTML offset found for a view position, plus chapter, coordinates, width and
 * rectangle.
 */
package com.valmera.core.callback;

/**
 * @Description: 根据View坐标获取Html坐标的回调操作结果
 */
public interface IGetHtmlOffsetByViewOffsetCallback {
	public void finish(String chapterId, int chapterIndex, int offset, int x,
                       int y, int width, String rectStr, String chapterName);
}
