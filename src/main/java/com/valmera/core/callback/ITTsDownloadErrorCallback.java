/*
 * Receives an error message when a TTS download fails.
 */
package com.valmera.core.callback;

/**
 * @Description: TTS下载错误回调
 */
public interface ITTsDownloadErrorCallback {
	void error(String errorMsg);
}
