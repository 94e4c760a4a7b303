/*
 * A snapshot of backup progress: the overall state, task counts per status, the remote path and
 * whether cellular backup is on.
 */
package com.baidu.netdisk.backup

import androidx.annotation.Keep

import com.baidu.netdisk.backup.model.BackupState

@Keep
data class BackupInfo(
    val state: BackupState,
    val totalCount: Int,
    val uploadCount: Int,
    val failedCount: Int,
    val runningCount: Int,
    val pausedCount: Int,
    val remotePath: String,
    val isCellularBackup: Boolean
)
