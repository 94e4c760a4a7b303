/*
 * Prepares the BND SDK for downloads as a background job. It reads a ThirdAccount from the input
 * bundle and stops early if that account's space token differs from the one ApaasBase holds.
 * Otherwise, inside CommonResponseHandle.request, it sets the data path, then the user agent, then
 * the app id, and finally calls the SDK init. Each step yields an ErrorInfo, and the first one
 * that is not ERROR_DEFAULT is returned paired with null, so the later steps are skipped. The
 * companion helpers treat a null SDK result as BNDSDK_ERROR.
 */
package com.baidu.netdisk.download

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.library.BND
import com.baidu.library.ErrorCode
import com.baidu.library.Key
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.base.NetDiskRequestParamsCreator
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.external.ErrorCode as ExternalErrorCode

private const val TAG = "InitDownloadJob"

/**
 * InitDownloadJob 去初始化子工程各种环境
 *
 */
class InitDownloadJob(
    private val inputBundle: Bundle,
    private val resultReceiver: ResultReceiver,
) : BaseJob("InitDownloadJob") {

    override fun performExecute() {
        NetDiskLog.d(
            TAG,
            "InitDownloadJob performExecute"
        )
        val commonResponse = CommonResponseHandle(TAG, resultReceiver)
        // A null from onInput logs and returns before request is called, so no result is produced
        // through the request block.
        val thirdAccount =
            commonResponse.onInput(inputBundle) as ThirdAccount? ?: run {
                NetDiskLog.d(TAG, "input null")
                return
            }
        // token不一致也不请求
        if (thirdAccount.tokenInfo.spaceToken != ApaasBase.getInstance().getToken()?.spaceToken) {
            NetDiskLog.d(TAG, "token error")
            return
        }
        NetDiskLog.d(TAG, "InitDownloadJob request")
        // The steps run strictly in order and stop at the first failure, so initSdk is reached
        // only after all three parameters were set successfully.
        commonResponse.request(thirdAccount) {
            // 初始化下载路径
            var errorInfo = setDataPath()
            // The errno of ERROR_DEFAULT is the success value for every step here.
            if (errorInfo.errorCode != ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                NetDiskLog.d(TAG, "dataPathError")
                return@request Pair(errorInfo, null)
            }

            // 重置UA
            errorInfo = setUserAgent()
            if (errorInfo.errorCode != ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                NetDiskLog.d(TAG, "userAgentError")
                return@request Pair(errorInfo, null)
            }

            // 设置appid
            errorInfo = setAppId(thirdAccount)
            if (errorInfo.errorCode != ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                NetDiskLog.d(TAG, "appIDError")
                return@request Pair(errorInfo, null)
            }

            // 调用sdkInit
            NetDiskLog.d(TAG, "【NetDisk sdkinit】")
            errorInfo = initSdk()
            // The init result is returned whether or not it succeeded, because there is no later
            // step to guard.
            Pair(errorInfo, null)
        }
    }

    companion object {
        /**
         * Points the SDK's APP_DATA_PATH at the parent of the app's files directory, so a files
         * dir of .../files gives its containing directory.
         */
        fun setDataPath(): ErrorInfo {
            // 设置数据存储地址
            val error = BND.getInstance().bndSetParameter(
                Key.APP_DATA_PATH,
                BaseApplication.mContext.filesDir.parent
            ) ?: ErrorCode.BNDSDK_ERROR
            // The result of enabling debug mode is ignored and never changes the returned error.
            if (NetDiskLog.isDebug()) {
                BND.getInstance().bndSetParameter(Key.DEBUG_MODE, "1")
            }
            if (error.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                return ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            }
            // On failure, the message names the key that could not be set and keeps the SDK's
            // code.
            return ErrorInfo(error.value, "parameter ${Key.APP_DATA_PATH.name} set")
        }

        fun setUserAgent(): ErrorInfo {
            // If createUserAgent returns null, bndSetParameter is not called at all and the step
            // fails with BNDSDK_ERROR.
            val errorCode =
                NetDiskRequestParamsCreator().createUserAgent()?.let { userAgent ->
                    BND.getInstance().bndSetParameter(Key.USER_AGENT, userAgent)
                } ?: ErrorCode.BNDSDK_ERROR

            if (errorCode.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                return ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            }
            return ErrorInfo(
                errorCode.value,
                "parameter ${Key.USER_AGENT.name} set"
            )
        }

        fun setAppId(thirdAccount: ThirdAccount): ErrorInfo {
            // The app id comes from the account inside the ThirdAccount that passed the token
            // check.
            val errorCode =
                BND.getInstance().bndSetParameter(Key.APP_ID, thirdAccount.account.appId)
                    ?: ErrorCode.BNDSDK_ERROR
            if (errorCode.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                return ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            }
            return ErrorInfo(
                errorCode.value,
                "parameter ${Key.APP_ID.name} set"
            )
        }

        fun initSdk(): ErrorInfo {
            // Init is given the application context held in BaseApplication.mContext, and a null
            // return counts as BNDSDK_ERROR.
            val errorCode =
                BND.getInstance().bndSdkInit(BaseApplication.mContext)
                    ?: ErrorCode.BNDSDK_ERROR
            if (errorCode.value == ExternalErrorCode.ERROR_DEFAULT.mErrno) {
                NetDiskLog.d(TAG, "【NetDisk】ERROR_DEFAULT")
                return ExternalErrorCode.ERROR_DEFAULT.toErrorInfo()
            }
            // This log line is reached only on the failure path.
            NetDiskLog.d(TAG, "【NetDisk】sdk init")
            return ErrorInfo(errorCode.value, "sdk init")
        }
    }
}
