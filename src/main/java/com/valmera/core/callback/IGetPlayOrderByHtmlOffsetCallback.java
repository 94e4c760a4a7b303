/*
 * Receives the TTS play position found for an HTML offset in a chapter.
 */
package com.valmera.core.callback;

import com.valmera.core.PlayOrder;

/**
 * @Description: 根据Html坐标获取TTS播放坐标的回调操作结果
 */
public interface IGetPlayOrderByHtmlOffsetCallback {
	public void finish(PlayOrder playOrder, String chapterId, int offset);
}
