/*
 * Watches one directory for files that finish writing or are moved into it. Each accepted file
 * goes to the monitor's shared job for reporting. The filter and backup type come from the group
 * that this observer shares with the other observers of its type.
 */
package com.baidu.netdisk.backup.monitor

import android.os.FileObserver
import com.baidu.netdisk.backup.task.find.DefaultFindResultListener
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.io.File

/**
 * 自动备份的文件监听器
 *
 */
class BackupFileObserver(
    private val monitor: FileMonitor,
    private val path: String,
    private val group: TypeMonitorGroup
) : FileObserver(path, FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO) {

    override fun onEvent(event: Int, name: String?) {
        // A null name means the event concerns the watched directory itself, not a file inside it.
        if (name != null && ((event and CLOSE_WRITE) > 0 || (event and MOVED_TO) > 0)) {
            val file = File(path, name)
            NetDiskLog.d("BackupFileObserver", "file: $file ")
            val filter = group.filter
            // The existence check drops files that were deleted or moved away between the event
            // and this callback.
            if (file.exists() && filter.acceptFile(file.absolutePath)) {
                NetDiskLog.d("FileMonitor", "onFindFile file = $file")
                val listener = DefaultFindResultListener(group.backupType, monitor.scanCallback)
                monitor.monitorJob.pendingResults.add(file to listener)
                monitor.monitorJob.start()
            }
        }
    }
}
