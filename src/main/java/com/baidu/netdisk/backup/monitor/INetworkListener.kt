/*
 * Callback that receives the new connection state as a boolean.
 */
package com.baidu.netdisk.backup.monitor

/**
 * 网络连接状态监听，只在连接状态变化时回调
 */
interface INetworkListener {

    fun onStateChanged(connected: Boolean)
}
