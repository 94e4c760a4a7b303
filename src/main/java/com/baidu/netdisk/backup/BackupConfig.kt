/*
 * Backup settings in which each field is nullable and defaults to null, so any of them may be left
 * out.
 */
package com.baidu.netdisk.backup

import androidx.annotation.Keep

@Keep
data class BackupConfig(
    val isWifiOnly: Boolean? = null,

    val backupType: Int? = null,

    val documentBackupType: Int? = null,
    val libraryChangeObserve: Boolean? = null,
)
