/*
 * Receives the begin and end HTML offsets converted from string positions.
 */
package com.valmera.core.callback;

/**
 * @Description: 转化字符串坐标到Html的操作结果回调
 */
public interface IConvertStrPosToHtmlOffsetCallback {
	void finish(int beginOffset, int endOffset);
}
