/*
 * Keeps the application Context and its package name in companion-object fields; initApplication
 * must run before either is read, since both start as null.
 */
package com.baidu.netdisk.kernel

import android.content.Context

fun initApplication(context: Context) {
    ApplicationUtil.context = context
    ApplicationUtil.packageName = context.packageName
}

class ApplicationUtil {
    companion object {
        /**
         * 当前应用程序[Context]实例
         */
        var context: Context? = null

        /**
         * 当前应用程序包名
         */
        var packageName: String? = null
    }
}
