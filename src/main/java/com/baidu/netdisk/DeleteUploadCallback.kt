/*
 * Turns the delete result from the upload operation into a TransmitterResult for the deleteUpload
 * caller. Only the error is kept, and no payload is sent.
 */
package com.baidu.netdisk

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.checksum.model.UploadResult

/*
* 对IUpload 删除上传回调的包装
*/
internal class DeleteUploadCallback : IUploadCallback {

    private val callback: ITransmitterCallBack<Any>

    constructor(callback: ITransmitterCallBack<Any>) {
        this.callback = callback
    }

    /**
     * Copies errno and errmsg unchanged into an ErrorInfo, logs it, then forwards it with a null
     * payload.
     */
    override fun onResult(uploadResult: UploadResult) {
        val error = uploadResult.error
        val errorInfo = ErrorInfo(error.errno, error.errmsg)

        NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 deleteUpload::callback = $errorInfo")
        callback.onResult(
                TransmitterResult(errorInfo, null)
        )
    }
}
