/*
 * Immutable record of one backup task: file identity, size and modification time, three flags,
 * backup type and state, error codes, offset and rate.
 */
package com.baidu.netdisk.backup.model

data class BackupTask(
    val id: Long,
    val filePath: String,
    val fileName: String,
    val extension: String,
    val fileSize: Long,
    val modifyTime: Long,
    val isCompressed: Boolean,
    val isServer: Boolean,
    val isReport: Boolean,
    val backupType: Int,
    val backupState: Int,
    val errorCode: Int,
    val originalErrorCode: Int,
    val offset: Long,
    val rate: Long
)
