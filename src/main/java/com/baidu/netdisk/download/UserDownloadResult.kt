/*
 * Pairs a nullable task id with its ErrorInfo in bulk start, pause and delete results.
 */
package com.baidu.netdisk.download

import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ErrorInfo

@Keep
data class UserDownloadResult (
        var taskId: Int?,
        var errorInfo: ErrorInfo
)
