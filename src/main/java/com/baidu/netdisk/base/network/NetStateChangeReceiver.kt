/*
 * On each broadcast it receives, the receiver works out the connection type from
 * BaseApplication.mContext, not from the broadcast's context, and hands it to the download SDK
 * under Key.NETWORK_TYPE. The private constructor leaves the object returned by getInstance as the
 * only instance, so registering and unregistering use the same receiver.
 */
package com.baidu.netdisk.base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.baidu.library.BND
import com.baidu.library.Key
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.kernel.util.network.ConnectivityState

/**
 * 网络变化时把当前网络类型告诉下载SDK
 */
class NetStateChangeReceiver private constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        BND.getInstance().bndSetParameter(Key.NETWORK_TYPE, getNetworkType())
    }

    companion object {
        private val instance = NetStateChangeReceiver()

        @JvmStatic
        fun getInstance(): NetStateChangeReceiver = instance
    }
}

/**
 * "wifi", "mobile" or "none" for the current connection of BaseApplication.mContext.
 */
fun getNetworkType(): String {
    val context = BaseApplication.mContext
    return when {
        !ConnectivityState.isConnected(context) -> "none"
        ConnectivityState.isWifi(context) -> "wifi"
        else -> "mobile"
    }
}
