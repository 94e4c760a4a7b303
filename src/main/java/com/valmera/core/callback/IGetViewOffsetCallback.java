/*
 * Pulled for the current view position as a ProgressViewData value.
 */
package com.valmera.core.callback;

import com.valmera.core.ProgressViewData;

/**
 * @Description: 获取视图位置回调
 */
public interface IGetViewOffsetCallback {
	ProgressViewData getViewOffset();
}
