/*
 * Callbacks for changes in backup state and in task counts.
 */
package com.baidu.netdisk.backup

import com.baidu.netdisk.backup.model.BackupState

interface IBackupListener {

    fun onStateChanged(state: BackupState)

    fun onTaskCountChanged(backupInfo: BackupInfo)
}
