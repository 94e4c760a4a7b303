/*
 * A job queued by ApaasTransmit.getDownloadTaskIds that lists the download task IDs for one status
 * and user. It checks the status first, then the account, and answers the callback once with
 * either an error code or the ID list.
 */
package com.baidu.netdisk

import com.baidu.library.BND
import com.baidu.library.TaskStatus
import com.baidu.netdisk.download.DownloadStatus
import com.baidu.netdisk.download.NetdiskDownloadListResult
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

/**
 * @Description: 获取离线下载列表Job。
 */
class DownloadTaskIdsJob(private val downloadStatus: DownloadStatus, private val callback: ITransmitterCallBack<NetdiskDownloadListResult>, name: String) : BaseJob(name) {

    override fun performExecute() {
        // If no TaskStatus has the same value, it reports ERROR_PARAMS_ERROR and skips the account
        // check.
        val status = TaskStatus.values().firstOrNull { it.value == downloadStatus.value }
        if (status == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), null))
            return
        }
        val apaasBase = ApaasBase.getInstance()
        val token = apaasBase.getToken()
        val userinfo = apaasBase.getAccountInfo()
        if (token == null || userinfo == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
            return
        }
        // The user key is appId + thirdID, matching the other download calls.
        val uid = userinfo.appId + userinfo.thirdID
        // A null array from the library becomes an empty list, so a success always carries a
        // non-null NetdiskDownloadListResult.
        val result = BND.getInstance().bndGetTaskIds(uid, status)?.toList() ?: ArrayList()
        callback.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), NetdiskDownloadListResult(result)))
    }
}
