/*
 * Tracks whether the app is in the foreground and tells registered listeners whenever that state
 * flips. Activity start and stop callbacks keep a count of started activities, and any started
 * activity means foreground. With none started, the first running app process is checked through
 * ActivityManager. While that check still says foreground, it is repeated on the main thread every
 * three seconds.
 */
package com.baidu.netdisk.backup.monitor

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.baidu.netdisk.kernel.ApplicationUtil
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * 前后台探测器
 *
 */
object ForegroundDetector : Application.ActivityLifecycleCallbacks {

    private val lock = ReentrantReadWriteLock()

    /**
     * Last state given to listeners. setForeground compares against it, so listeners hear only
     * real changes.
     */
    @Volatile
    private var foreground = false

    /**
     * Guarded by lock: add and remove take the write lock, and notifyListeners copies the set
     * under the read lock.
     */
    private val listeners = mutableSetOf<IForegroundListener>()

    @Volatile
    private var startedActivityCount = 0

    val mainHandler = Handler(Looper.getMainLooper())

    object ImmediateForegroundCheck : Runnable {
        override fun run() {
            refreshForegroundState()
        }
    }

    private object DelayedForegroundCheck : Runnable {
        override fun run() {
            refreshForegroundState()
        }
    }

    fun refreshForegroundState() {
        if (startedActivityCount > 0) {
            setForeground(true)
            return
        }

        val activityManager = ApplicationUtil.context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val packageName = activityManager?.let { ApplicationUtil.packageName }
        // Without an ActivityManager or a package name, the app is treated as being in the
        // background.
        val isForeground = if (activityManager == null || packageName.isNullOrEmpty()) {
            false
        } else {
            val processInfo = activityManager.runningAppProcesses?.firstOrNull()
            processInfo != null &&
                    processInfo.processName.orEmpty().startsWith(packageName) &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }

        setForeground(isForeground)
        if (!isForeground) {
            return
        }

        // 仍在前台时，3 秒后再检查一次
        mainHandler.removeCallbacksAndMessages(null)
        // All pending callbacks were cleared just above, so only this one delayed check stays
        // queued and repeated refreshes don't stack timers.
        mainHandler.postDelayed(DelayedForegroundCheck, 3000)
    }

    private fun notifyListeners() {
        val foreground = foreground
        val list = mutableSetOf<IForegroundListener>()
        // Listeners are copied under the read lock and called outside it. A listener can therefore
        // add or remove listeners from onChanged without blocking on the write lock.
        lock.read {
            list.addAll(listeners)
        }
        list.forEach { it.onChanged(foreground) }
    }

    fun addListener(listener: IForegroundListener) {
        lock.write {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: IForegroundListener) {
        lock.write {
            listeners.remove(listener)
        }
    }

    private fun setForeground(value: Boolean) {
        if (foreground == value) return
        foreground = value
        notifyListeners()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        refreshForegroundState()
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The count never goes below zero, even for a stop that has no matching start.
        if (startedActivityCount > 0) {
            startedActivityCount--
        }
        refreshForegroundState()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }
}
