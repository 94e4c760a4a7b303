/*
 * Builds the backup folder paths from a prefix that includes the device model from Build.MODEL,
 * fixed once when the object loads.
 */
package com.baidu.netdisk.backup.constant

import android.os.Build

import unnamed.MiscUtils

/**
 * The values are joined with MiscUtils.concat.
 */
object BackupPaths {
    @JvmStatic
    val originTag = "/来自：" + Build.MODEL

    @JvmStatic
    val originDir = originTag

    private val backupRootDir = originDir

    private val audioBackupDir = MiscUtils.concat(backupRootDir, "/音频备份")

    @JvmStatic
    val documentBackupDir = MiscUtils.concat(backupRootDir, "/文档备份")
}
