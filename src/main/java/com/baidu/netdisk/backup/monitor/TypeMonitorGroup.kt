package com.baidu.netdisk.backup.monitor

import android.os.FileObserver
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.IScanFilter

/**
 * @Desc 文件类型的监听组合
 */
class TypeMonitorGroup(
    internal val backupType: BackupType,
    internal val observers: ArrayList<FileObserver>,
    internal val filter: IScanFilter
)
