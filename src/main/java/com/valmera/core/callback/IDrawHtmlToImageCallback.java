/*
 * Receives a result code and the bitmap drawn from HTML content.
 */
package com.valmera.core.callback;

import android.graphics.Bitmap;

/**
 * @Description: html转bitmp回调通知
 */
public interface IDrawHtmlToImageCallback {
	void finish(int code, Bitmap bitmap);
}
