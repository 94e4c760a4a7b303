/*
 * Lists the current account's tasks in a given status and delivers them to the callback as
 * UserDownloadInfo items. The requested DownloadStatus is matched to the SDK's TaskStatus by
 * value. The account pid is built as in AddDownloadJob, and each SDK entry is converted field by
 * field. DownloadPollTask runs this job with DownloadStatus.ALL, so that value needs a TaskStatus
 * counterpart for polling to see any tasks.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.library.TaskStatus
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

class GetDownloadTaskInfoListJob(
        private val downloadStatus: DownloadStatus,
        private val callback: ITransmitterCallBack<List<UserDownloadInfo>>
) : BaseJob("getDownloadTaskInfo") {

    override fun performExecute() {
        val taskStatus = TaskStatus.values()
                .find { it.value == downloadStatus.value }
        // A DownloadStatus with no TaskStatus of the same value fails with ERROR_PARAMS_ERROR
        // before any account or SDK call.
        if (taskStatus == null) {
            val result = TransmitterResult<List<UserDownloadInfo>>(
                    errorInfo = ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), data = null)
            callback.onResult(result)
            return
        }

        val loginToken = ApaasBase.instance.getToken()
        val prepareLoginAccount = ApaasBase.instance.getAccountInfo()

        // A missing token or missing account info gives ERROR_ACCOUNT_INVALID with null data.
        if (loginToken == null || prepareLoginAccount == null) {
            if (callback == null) return
            callback.onResult(TransmitterResult(
                    errorInfo = ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), data = null))
            return
        }
        val pid = prepareLoginAccount.appId + prepareLoginAccount.thirdID
        // A null list from the SDK ends the job with ERROR_UNKNOW. An empty list is not an error
        // and yields empty data under ERROR_DEFAULT.
        val list = BND.getInstance().bndGetTaskInfos(pid, taskStatus) ?: run {
            callback.onResult(TransmitterResult(
                    errorInfo = ErrorCode.ERROR_UNKNOW.toErrorInfo(), data = null))
            return
        }
        val downloadInfoList = ArrayList<UserDownloadInfo>()
        for (info in list) {
            // Tasks with an unmapped status are kept with a null status
            val status = DownloadStatus.values().
                    find {
                        it.value == info.status.value
                    }
            // Numeric fields are converted with toLong and toInt. Unlike GetDownloadTaskInfoJob,
            // an unmatched status does not fail the job.
            downloadInfoList.add(UserDownloadInfo(
                    status,
                    info.fileSize.toLong(),
                    info.downloadSize.toLong(),
                    info.downloadSpeed.toInt(),
                    info.taskId.toInt(),
                    info.fsid.toLong(),
                    info.errCode.value))
        }

        val result = TransmitterResult<List<UserDownloadInfo>>(
                errorInfo = ErrorCode.ERROR_DEFAULT.toErrorInfo(),
                data = downloadInfoList)
        callback.onResult(result)
    }
}
