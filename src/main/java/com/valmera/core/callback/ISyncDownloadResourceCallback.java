/*
 * Returns a resource synchronously for a resource type and source string.
 */
package com.valmera.core.callback;

import com.valmera.core.Resource;

/**
 * @Description: 同步下载资源回调
 */
public interface ISyncDownloadResourceCallback {
	Resource onRequestRes(int resType, String src);
}
