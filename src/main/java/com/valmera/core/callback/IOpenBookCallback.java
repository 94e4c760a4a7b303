/*
 * Receives the integer result of opening a book.
 */
package com.valmera.core.callback;

/**
 * @Description: 打开电子书操作结果回调
 */
public interface IOpenBookCallback {
    public void finish(int result);
}
