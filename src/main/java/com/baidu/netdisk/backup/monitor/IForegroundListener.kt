/*
 * Callback told whether the app has moved to the foreground or to the background.
 */
package com.baidu.netdisk.backup.monitor

/**
 * 前后台切换监听
 */
interface IForegroundListener {

    fun onChanged(isForeground: Boolean)
}
