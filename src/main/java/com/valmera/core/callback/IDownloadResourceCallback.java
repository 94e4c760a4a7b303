/*
 * Asked, by chapter id, to download a chapter the reader needs.
 */
package com.valmera.core.callback;

/**
 * @Description: 通知组件要下载的资源的回调
 */
public interface IDownloadResourceCallback {
	void onRequestDownloadChapter(String chapterId);
}
