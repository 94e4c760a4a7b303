/*
 * Fetches one task's info from the SDK and gives the callback a UserDownloadInfo, matching the SDK
 * status to a DownloadStatus by its value.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

class GetDownloadTaskInfoJob(
        private val taskId: Int,
        private val callback: ITransmitterCallBack<UserDownloadInfo>
) : BaseJob("GetDownloadTaskInfoJob") {

    override fun performExecute() {
        val info = BND.getInstance().bndGetTaskInfo(taskId)

        // Missing info, a null status, or a status value with no DownloadStatus match all give
        // ERROR_UNKNOW with null data. Only a matched status yields data, under ERROR_DEFAULT.
        val result = if (info?.status != null) {
            val status = DownloadStatus.values().find {
                it.value == info.status.value
            }
            if (status == null) {
                TransmitterResult<UserDownloadInfo>(errorInfo = ErrorCode.ERROR_UNKNOW.toErrorInfo(), data = null)
            } else {
                TransmitterResult(errorInfo = ErrorCode.ERROR_DEFAULT.toErrorInfo(),
                        data = UserDownloadInfo(status, info.fileSize, info.downloadSize, info.downloadSpeed, taskId, info.fsid, info.errCode.value))
            }
        } else {
            TransmitterResult<UserDownloadInfo>(errorInfo = ErrorCode.ERROR_UNKNOW.toErrorInfo(), data = null)
        }
        callback.onResult(result)
    }
}
