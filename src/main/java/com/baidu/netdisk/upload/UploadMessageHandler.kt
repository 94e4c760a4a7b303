/*
 * Turns upload update messages into state callbacks on an UploadOperation. A MESSAGE_UPLOAD_UPDATE
 * message carries the task id in arg1 and a raw state code in arg2. Each known code maps to an
 * IUploadState value, which is passed to onStateChange. Only the failure code reads the error
 * number and message from the message bundle; every other code passes a result built from
 * ERROR_DEFAULT. Other message kinds and unknown state codes are ignored.
 */
package com.baidu.netdisk.upload

import android.os.Message
import com.baidu.netdisk.base.utils.MessageUtil
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.IUploadState
import com.baidu.netdisk.kernel.android.ext.WeakReferenceHandler
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.checksum.model.ErrorResult
import com.baidu.netdisk.upload.checksum.model.UploadResult

internal class UploadMessageHandler (reference: UploadOperation) : WeakReferenceHandler<UploadOperation?>(reference) {

    override fun handleMessage(reference: UploadOperation?, msg: Message) {
        NetDiskLog.d("TransferHandler", "【Upload-Interface】 handleMessage reference:$reference")
        // With no operation to notify, the message is dropped after the log line.
        if (reference == null) {
            return
        }
        // 上传任务状态更新消息
        if (msg.what == MessageUtil.MESSAGE_UPLOAD_UPDATE) {
            val bundle = msg.data
            val errorNum = bundle?.getInt("extra_info_num")
            val errorMsg = bundle?.getString("extra_info")
            // Codes 100 and 104 both report STATE_RUNNING, so a pending task looks the same as an
            // uploading one to listeners.
            when (msg.arg2) {
                10 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_DELETED")
                    reference.onStateChange(IUploadState.STATE_DELETE,  msg.arg1, UploadResult.fromError(ErrorCode.ERROR_DEFAULT))
                }
                100 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_PENDING")
                    reference.onStateChange(IUploadState.STATE_RUNNING, msg.arg1, UploadResult.fromError(ErrorCode.ERROR_DEFAULT))
                }
                104 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_RUNNING")
                    reference.onStateChange(IUploadState.STATE_RUNNING, msg.arg1, UploadResult.fromError(ErrorCode.ERROR_DEFAULT))
                }
                105 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_PAUSE")
                    reference.onStateChange(IUploadState.STATE_PAUSED, msg.arg1, UploadResult.fromError(ErrorCode.ERROR_DEFAULT))
                }
                110 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_FINISHED")
                    reference.onStateChange(IUploadState.STATE_SUCCESS,  msg.arg1, UploadResult.fromError(ErrorCode.ERROR_DEFAULT))
                }
                106 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_FAILED errorNum $errorNum")
                    val taskId = msg.arg1
                    // A missing extra_info_num becomes -1 and a missing extra_info becomes an
                    // empty message. Because success compares the code with ERROR_DEFAULT's
                    // mErrno, -1 gives success false, while a bundle carrying exactly that errno
                    // gives success true even though the state is STATE_FAILED.
                    val errorCode = errorNum ?: -1
                    val errorMessage = errorMsg ?: ""
                    val result = UploadResult().apply {
                        success = errorCode == ErrorCode.ERROR_DEFAULT.mErrno
                        error = ErrorResult().apply {
                            errno = errorCode
                            errmsg = errorMessage
                        }
                    }
                    reference.onStateChange(IUploadState.STATE_FAILED, taskId, result)
                }
            }
        }
    }
}
