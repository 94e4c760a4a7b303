/*
 * Background job that turns files queued by observers into single-file find results, passing each
 * result to the listener queued with it.
 */
package com.baidu.netdisk.backup.monitor

import com.baidu.netdisk.backup.task.find.FindFileInfo
import com.baidu.netdisk.backup.task.find.FindFileResult
import com.baidu.netdisk.backup.task.find.IFindResultListener
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.ThreadJob
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import kotlin.Pair

/**
 * @Desc 文件监听的 job
 */
class FileMonitorJob : ThreadJob("FileMonitor") {

    internal val pendingResults = LinkedBlockingQueue<Pair<File, IFindResultListener>>()

    override fun performExecute() {
        NetDiskLog.d("MonitorJob","performExecute")
        val tmp = ArrayList<Pair<File, IFindResultListener>>()
        // drainTo takes everything queued so far. Files added while this loop runs wait for the
        // next execution.
        pendingResults.drainTo(tmp)
        tmp.forEach {
            // Size and modification time are read here, not when the event fired, so a file that
            // is gone by now reports 0 for both.
            it.second.onResult(FindFileResult(arrayListOf(FindFileInfo(
                path = it.first.absolutePath,
                name = it.first.name,
                extension = it.first.extension,
                size = it.first.length(),
                mTime = it.first.lastModified()
            ))))
        }
    }
}
