/*
 * Reports one request's outcome to a ResultReceiver. Input is read from a bundle, the work runs
 * inside request, and the result or thrown error is sent back with code 1 for success or 2 for
 * failure. Login and token errors are first passed to a global callback.
 */
package com.baidu.netdisk

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.annotation.Keep
import com.baidu.netdisk.cloudfile.constant.NetdiskErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.ThirdAccount

@Keep
class CommonResponseHandle(private val tag: String, private val receiver: ResultReceiver?) {

    /**
     * 功能请求异常
     */
    private fun onException(receiver: ResultReceiver?, throwable: Throwable) {
        NetDiskLog.e(tag, throwable.message)
        val extras = Bundle()
        // A thrown error always reports error code -1, with an empty message when the throwable
        // has none.
        extras.putParcelable("task_result_error_key", ErrorInfo(-1,
            throwable.message ?: ""))
        receiver?.send(2, extras)
    }

    /**
     * 功能请求成功
     */
    private fun onSuccess(receiver: ResultReceiver?, errorInfo: ErrorInfo, data: Parcelable?) {
        NetDiskLog.d(tag, "errorInfo = $errorInfo, data = $data")
        val extras = Bundle()
        extras.putParcelable("task_result_error_key", errorInfo)
        extras.putParcelable("com.baidu.netdisk.RESULT", data)
        // Code 1 is sent whenever send returned, even if errorInfo carries a failure code, so
        // receivers must inspect the error info.
        receiver?.send(1, extras)
    }

    /**
     * 接口请求入参
     */
    fun <T : Parcelable?> onInput(data: Bundle) : T? {
        val params = data.getParcelable<T>("task_input_data_key")
        // Missing input is answered at once with code 2 and an empty bundle; callers must stop on
        // null, since the receiver has already been told.
        if (null == params) {
            receiver?.send(2, Bundle.EMPTY)
        }
        return params
    }

    fun onPreSuccess(errorInfo: ErrorInfo, tokenInfo: AccountTokenInfo?) {
        // Only results with token info and an UN_LOGIN or TOKEN_INVALID code reach the
        // token-invalid callback, which may be absent.
        if (tokenInfo != null) {
            if (errorInfo.errorCode == NetdiskErrorCode.UN_LOGIN || errorInfo.errorCode == NetdiskErrorCode.TOKEN_INVALID) {
                val result = TransmitterResult(errorInfo, tokenInfo)
                ApaasBase.instance.getTokenInvalidCallback()?.onResult(result)
            }
        }
    }

    fun <T : Parcelable?> request(thirdAccount: ThirdAccount, send: () -> Pair<ErrorInfo, T?>) {
        runCatching {
            send.invoke()
        }.onFailure {
            onException(receiver, it)
        }.onSuccess {
            val errorInfo = it?.first
            // This runs before onSuccess, so the token callback fires before the receiver hears of
            // the result.
            onPreSuccess(errorInfo!!, thirdAccount.tokenInfo)
            onSuccess(receiver, errorInfo, it?.second)
        }
    }
}
