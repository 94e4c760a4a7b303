/*
 * Checks the signed-in account and then hands a request to the background scheduler as a Job. Both
 * entry points read the account info and token from ApaasBase. If either is missing, they report
 * ERROR_ACCOUNT_INVALID straight to the callback. Otherwise they wrap the callback in a
 * CallbackResultReceiver, check the network, and pack the request and a ThirdAccount into a
 * Bundle. The caller's newJob factory turns that bundle into a low-priority job, which later
 * answers through the receiver. The two methods differ in how the request is stored and in whether
 * the network check is optional.
 */
package com.baidu.netdisk

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver

import androidx.annotation.Keep

import com.baidu.netdisk.base.service.BaseServiceHelper
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.executor.job.Job
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.ThirdAccount

import java.io.Serializable

@Keep
class ServiceHelper {

    fun <T : Parcelable> execute(
        context: Context,
        request: BaseRequest?,
        callback: ITransmitterCallBack<T>?,
        newJob: (bundle: Bundle, receiver: ResultReceiver) -> Job
    ) {
        val accountInfo = ApaasBase.getInstance().getAccountInfo()
        val accessToken = ApaasBase.getInstance().getToken()
        // A missing account or token ends here with a synchronous callback and no scheduled job;
        // since callback may be null, the failure may only be logged.
        if (accountInfo == null || accessToken == null) {
            val errorInfo = ErrorInfo(
                ErrorCode.ERROR_ACCOUNT_INVALID.mErrno,
                ErrorCode.ERROR_ACCOUNT_INVALID.mErrmsg!!
            )
            callback?.onResult(TransmitterResult<T>(errorInfo, null))
            NetDiskLog.d("NetDisk_ServiceHelper", "callback=$callback errorInfo=$errorInfo")
            return
        }
        val resultReceiver = CallbackResultReceiver<T>(callback)
        // A null request, or one with isCheckNetwork false, skips the network check.
        if (request?.isCheckNetwork == true && !BaseServiceHelper.isNetWorkAvailable(
                context,
                resultReceiver
            )
        ) {
            NetDiskLog.d("NetDisk_ServiceHelper", "NetWork Not Available resultReceiver=$resultReceiver")
            return
        }
        val thirdAccount = ThirdAccount(accountInfo, accessToken)
        // The request and the account reach the job only through this bundle, under these two
        // keys.
        val bundle = Bundle().apply {
            putParcelable("task_input_request", request)
            putParcelable("task_input_data_key", thirdAccount)
        }
        NetDiskLog.d("NetDisk_ServiceHelper", "[NetDisk]  schedule $newJob")
        NetdiskExecutor.getInstance().scheduler.addJobWithLow(newJob(bundle, resultReceiver))
    }

    fun <T : Parcelable> executeBySerializable(
        context: Context,
        request: Serializable,
        callback: ITransmitterCallBack<T>,
        newJob: (bundle: Bundle, receiver: ResultReceiver) -> Job
    ) {
        val accountInfo = ApaasBase.getInstance().getAccountInfo()
        val accessToken = ApaasBase.getInstance().getToken()

        if (accountInfo == null || accessToken == null) {
            val errorInfo = ErrorInfo(
                ErrorCode.ERROR_ACCOUNT_INVALID.mErrno,
                ErrorCode.ERROR_ACCOUNT_INVALID.mErrmsg!!
            )
            callback.onResult(TransmitterResult<T>(errorInfo, null))
            return
        }
        val resultReceiver = CallbackResultReceiver<T>(callback)
        // Unlike execute, this always checks the network.
        if (!BaseServiceHelper.isNetWorkAvailable(context, resultReceiver)) {
            return
        }
        val thirdAccount = ThirdAccount(accountInfo, accessToken)
        val bundle = Bundle().apply {
            putSerializable("task_input_request", request)
            putParcelable("task_input_data_key", thirdAccount)
        }
        NetdiskExecutor.getInstance().scheduler.addJobWithLow(newJob(bundle, resultReceiver))
    }
}
