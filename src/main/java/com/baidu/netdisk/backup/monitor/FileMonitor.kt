/*
 * Keeps at most one monitor group per backup type, holding one observer per configured path plus
 * the filter they share. Starting a type first stops its old group, so calling start again reloads
 * the paths and the filter. Observers of all types feed the single monitorJob.
 */
package com.baidu.netdisk.backup.monitor

import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.AcceptAllScanFilter
import com.baidu.netdisk.backup.scanner.filter.VideoScanFilter
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/**
 * 自动备份的文件监听器
 *
 */
class FileMonitor(internal val scanCallback: () -> Unit) {

    private val monitorGroups = HashMap<BackupType, TypeMonitorGroup>()
    internal val monitorJob = FileMonitorJob()

    /**
     * 开启文件监听
     */
    fun startMonitoring(type: BackupType) {
        // 如果已经在监听就先停止
        stopMonitoring(type)
        if (!BackupPathConfig.canBackup(type)) {
            // 检查该 type 是否可以备份，可以备份才允许监听
            return
        }
        val paths = BackupPathConfig.getPaths(type)
        if (paths.isEmpty() || monitorGroups.containsKey(type)) {
            // 不需要监听
            return
        }
        NetDiskLog.d("FileMonitor", "start type = $type, paths = $paths")
        // Video paths are filtered by VideoScanFilter, and every other type accepts all files.
        val group = TypeMonitorGroup(type, arrayListOf(), when (type) {
            BackupType.VIDEO -> VideoScanFilter()
            else -> AcceptAllScanFilter()
        })
        monitorGroups[type] = group
        group.observers += paths.map { path -> BackupFileObserver(this, path, group) }
        group.observers.forEach { observer -> observer.startWatching() }
    }

    /**
     * 停止文件监听
     */
    fun stopMonitoring(type: BackupType) {
        NetDiskLog.d("FileMonitor", "stop type = $type")
        // With no group for the type, the elvis branch returns before remove. Otherwise every
        // observer stops watching before the entry is dropped.
        monitorGroups[type]?.let {
            it.observers.forEach { observer -> observer.stopWatching() }
            it.observers.clear()
        } ?: return
        monitorGroups.remove(type)
    }
}
