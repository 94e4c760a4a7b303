/*
 * Stores the application Context for the network module, so init must run before context is read.
 */
package com.baidu.netdisk.network.util

import android.content.Context
import unnamed.ErrorReporter3

object NetworkInitConfig {
    private var networkContext: Context? = null
    private var init = false
    val context: Context?
        get() {
            // Before init, a read logs a trace and returns null instead of throwing.
            if (!init) {
                ErrorReporter3.trace("网络模块未初始化")
            } else if (networkContext != null) {
                return networkContext
            } else {
                ErrorReporter3.stackTrace("网络模块context异常")
            }
            return null
        }

    fun init(context: Context) {
        networkContext = context
        init = true
    }
}
