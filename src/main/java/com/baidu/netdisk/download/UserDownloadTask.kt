/*
 * Describes a file for addDownloadTask; taskId defaults to -1 and status to UNRESOLVED, and both
 * can change, as can dlink.
 */
package com.baidu.netdisk.download

import androidx.annotation.Keep

@Keep
data class UserDownloadTask (
    val fsid: Long,
    val fileSize: Long,
    val localPath: String,
    val server_filename: String,
    val category: Int,
    var dlink: String = "",
    var taskId: Int = -1,
    var status: DownloadStatus = DownloadStatus.UNRESOLVED
)
