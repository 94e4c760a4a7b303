/*
 * Callback with a single pass() signal that takes no arguments and returns nothing.
 */
package com.baidu.netdisk.upload.base;

public interface ITransferInterceptor {

    void pass();
}
