/*
 * Delivers a job's result to an ITransmitterCallBack on the main thread. The base
 * WeakRefResultReceiver, given a main-looper Handler, calls the success or failure hook; both run
 * the base hook first and then unpack the same bundle into one TransmitterResult holding an
 * ErrorInfo and a typed result.
 */
package com.baidu.netdisk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.util.WeakRefResultReceiver

internal class CallbackResultReceiver<T : Parcelable>(callback: ITransmitterCallBack<T>?) :
    WeakRefResultReceiver<ITransmitterCallBack<T>>(
        callback, Handler(Looper.getMainLooper())
    ) {
    private fun deliverResult(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        val result =
            resultData?.getParcelable<Parcelable>("com.baidu.netdisk.RESULT")?.let {
                // The cast to T is unchecked because of erasure, so a wrong type only fails where
                // the callback uses the value.
                it as T
            }
        // Either value may be null, and both are null when resultData is null; the callback gets
        // them as they are.
        val error = resultData?.getParcelable<ErrorInfo>("task_result_error_key")
        back.onResult(TransmitterResult<T>(error, result))
    }

    override fun onHandlerSuccessResult(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        super.onHandlerSuccessResult(back, resultData)
        deliverResult(back, resultData)
    }

    override fun onHandlerFailedResult(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        super.onHandlerFailedResult(back, resultData)
        deliverResult(back, resultData)
    }
}
