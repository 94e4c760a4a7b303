/*
 * Single no-argument notice that closing the book has finished.
 */
package com.valmera.core.callback;

/**
 * @Description: 关闭电子书操作结束回调
 */
public interface ICloseBookCallback {
	void finish();
}
