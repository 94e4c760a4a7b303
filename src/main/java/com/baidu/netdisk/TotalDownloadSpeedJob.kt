/*
 * A job queued by getTotalDownloadSpeed. It checks the account, then reports the library's total
 * download speed for that user.
 */
package com.baidu.netdisk

import com.baidu.library.BND
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

/**
 * @Description: 获取所有下载任务速度Job。
 */
class TotalDownloadSpeedJob(private val callback: ITransmitterCallBack<Int>, name: String) : BaseJob(name) {

    override fun performExecute() {
        val apaasBase = ApaasBase.getInstance()
        val token = apaasBase.getToken()
        val userinfo = apaasBase.getAccountInfo()
        if (token == null || userinfo == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
            return
        }
        // Builds the user key as appId + thirdID, like the other download calls.
        val uid = userinfo.appId + userinfo.thirdID
        val speed = BND.getInstance().bndGetTotalDownloadSpeed(uid)
        // A success always reports ERROR_DEFAULT with whatever speed the library returned. Only a
        // missing token or missing account info produces an error.
        val code = ErrorCode.ERROR_DEFAULT
        callback.onResult(TransmitterResult(ErrorInfo(code.mErrno, code.mErrmsg), speed))
    }
}
