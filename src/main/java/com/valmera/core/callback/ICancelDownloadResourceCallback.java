/*
 * Listener told, by chapter id, that a resource download was cancelled.
 */
package com.valmera.core.callback;

/**
 * @Description: 取消下载状态回调
 */
public interface ICancelDownloadResourceCallback {
	void cancel(String chapterId);
}
