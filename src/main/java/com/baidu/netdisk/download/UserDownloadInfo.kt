/*
 * Snapshot of a single task, as returned by info queries and listeners; every field is nullable
 * and mutable.
 */
package com.baidu.netdisk.download

import androidx.annotation.Keep

@Keep
data class UserDownloadInfo (
    var status: DownloadStatus?,
    var fileSize: Long?,
    var downloadedSize: Long?,
    var downloadSpeed: Int?,
    var taskId: Int?,
    var fsId: Long?,
    var errorCode: Int?
)
