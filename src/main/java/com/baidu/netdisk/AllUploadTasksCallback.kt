/*
 * Adapts an upload operation result for getAllUploadTasks. The UploadResult error becomes an
 * ErrorInfo, and all task groups are merged into one list that is passed to the caller's callback.
 */
package com.baidu.netdisk

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.checksum.model.UploadResult

/*
* 对IUpload 获取所有上传task list 回退的包装
*/
internal class AllUploadTasksCallback : IUploadCallback {

    private val callback: ITransmitterCallBack<List<UploadTaskModel>>

    constructor(callback: ITransmitterCallBack<List<UploadTaskModel>>) {
        this.callback = callback
    }

    /**
     * Group keys are dropped and null entries are removed. For example, groups {a: [t1, null], b:
     * [t2]} become [t1, t2], and an empty map gives an empty list. The error is logged before the
     * result is forwarded.
     */
    override fun onResult(uploadResult: UploadResult) {
        val error = uploadResult.error
        val errorInfo = ErrorInfo(error.errno, error.errmsg)

        NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 getAllUploadTasks::callback = $errorInfo")

        callback.onResult(
                TransmitterResult(errorInfo, uploadResult.taskGroups.values.flatten().filterNotNull())
        )
    }
}
