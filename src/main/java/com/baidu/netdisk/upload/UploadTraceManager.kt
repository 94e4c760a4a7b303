/*
 * Offers one shared instance, created lazily under synchronization, that holds a concurrent map of
 * UploadTaskTrace records keyed by Int for use from several threads.
 */
package com.baidu.netdisk.upload

import java.util.concurrent.ConcurrentHashMap

/**
 * 数据采集,多线程操作
 */
internal class UploadTraceManager {
    @JvmField
    val traces = ConcurrentHashMap<Int, UploadTaskTrace>()

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadTraceManager()
        }

        @JvmStatic
        fun getInstance(): UploadTraceManager {
            return sInstance
        }
    }
}
