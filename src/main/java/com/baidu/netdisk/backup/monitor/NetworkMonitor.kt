/*
 * Tracks whether the device has a network connection and whether Wi‑Fi is enabled, and tells
 * registered listeners when connectivity changes. start() posts registration to the main thread.
 * On Android O and later that registration is a default network callback; on older releases it is
 * a CONNECTIVITY_ACTION broadcast receiver. Both paths refresh wifiEnabled and then pass a
 * connected flag to dispatchState, which notifies listeners only when the flag changes. stop()
 * posts the matching unregistration through the same main-thread handler, so the two run in call
 * order.
 */
package com.baidu.netdisk.backup.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.util.network.ConnectivityState
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

object NetworkMonitor {
    /**
     * Last state passed to listeners; it starts false, so an initial dispatchState(false) notifies
     * nobody.
     */
    private var connected: Boolean = false

    val connectivityReceiver = ConnectivityReceiver()
    val connectivityFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

    private val listenersLock : ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * Insertion-ordered set: listeners are notified in the order they were added, and adding the
     * same listener twice keeps one entry.
     */
    private val listeners = LinkedHashSet<INetworkListener>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * JvmName exposes the getter to Java as isWifiEnabled(); the value is a cache refreshed by
     * start(), the network callback and the receiver.
     */
    @get:JvmName("isWifiEnabled")
    var wifiEnabled: Boolean = false

    fun addListener(listener: INetworkListener) {
        listenersLock.writeLock().withLock {
            this.listeners.add(listener)
        }
    }

    fun removeListener(listener: INetworkListener) {
        listenersLock.writeLock().withLock {
            this.listeners.remove(listener)
        }
    }

    fun dispatchState(connected: Boolean) {
        if (this.connected != connected) {
            this.connected = connected
            // Listeners are copied under the read lock and called outside it, so a listener may
            // call addListener or removeListener from onStateChanged without waiting on the write
            // lock.
            val currentListeners = LinkedHashSet<INetworkListener>()
            listenersLock.readLock().withLock {
                currentListeners.addAll(listeners)
            }
            currentListeners.forEach {
                it.onStateChanged(connected)
            }
        }
    }

    fun start() {
        // Posted before the Wi‑Fi read, so registration still happens when
        // BaseApplication.mContext is null and the early return is taken.
        mainHandler.post(RegisterReceiverTask)
        wifiEnabled = BaseApplication.mContext?.let(ConnectivityState::isWifiEnabled) ?: return
    }

    fun stop() {
        mainHandler.post(UnregisterReceiverTask)
    }

    fun registerNetworkCallback() {
        val connectivityManager = connectivityManager() ?: return
        try {
            // Passing mainHandler makes onAvailable and onLost run on the main thread; a failure
            // to register is swallowed and leaves no callback in place.
            connectivityManager.registerDefaultNetworkCallback(networkCallback, mainHandler)
        } catch (ignore: Throwable) {
        }
    }

    fun unregisterNetworkCallback() {
        val connectivityManager = connectivityManager() ?: return
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (ignore: Throwable) {
        }
    }

    fun isNetworkConnected(): Boolean {
        return queryActiveNetwork()
    }

    private fun queryActiveNetwork(): Boolean {
        val connectivityManager = connectivityManager() ?: return false
        try {
            // False when there is no ConnectivityManager, no active network, or the query throws.
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        } catch (e: Throwable) {
        }
        return false
    }

    private val networkCallback = DefaultNetworkCallback()

    class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            BaseApplication.mContext?.also {
                wifiEnabled = ConnectivityState.isWifiEnabled(it)
            } ?: return
            dispatchState(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            BaseApplication.mContext?.also {
                wifiEnabled = ConnectivityState.isWifiEnabled(it)
            } ?: return
            dispatchState(false)
        }
    }

    class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            BaseApplication.mContext?.also {
                wifiEnabled = ConnectivityState.isWifiEnabled(it)
            } ?: return
            // Nothing from the broadcast intent is read; connectivity is queried again from the
            // active network.
            dispatchState(isNetworkConnected())
        }
    }

    private fun connectivityManager() : ConnectivityManager? {
        return ApplicationUtil.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as?
                ConnectivityManager
    }

    private object RegisterReceiverTask : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerNetworkCallback()
                return
            }
            ApplicationUtil.context?.registerReceiver(connectivityReceiver, connectivityFilter)
        }
    }

    private object UnregisterReceiverTask : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                unregisterNetworkCallback()
                return
            }
            ApplicationUtil.context?.unregisterReceiver(connectivityReceiver)
        }
    }
}
