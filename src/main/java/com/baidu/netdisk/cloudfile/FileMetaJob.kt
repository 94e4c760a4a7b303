/*
 * Fetches metadata for the files named in a FileMetaRequest. It logs the start, reads the request
 * from the args bundle, resolves the account through CommonResponseHandle.onInput and checks its
 * space token against ApaasBase's current token before querying. Inside
 * commonResponseHandle.request, the block wraps the response list in FileMetaData and
 * FileMetaResult and pairs them with an ErrorInfo built from errno and alertmsg.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.ThirdAccount

class FileMetaJob(private val args: Bundle, private val resultReceiver: ResultReceiver) :
    BaseJob("GetFileMetaJob") {
    override fun performExecute() {
        NetDiskLog.d("NetDisk_GetFileMetaJob", " GetFileMetaJob start")
        val commonResponseHandle = CommonResponseHandle("GetFileMetaJob", resultReceiver)
        // A missing request sends code 2 with an empty bundle, then run's null triggers the
        // return.
        val request: FileMetaRequest = args.getParcelable("task_input_request") ?: run {
            resultReceiver.send(2, Bundle.EMPTY)
            null
        } ?: return
        // Input is checked request first, then account, so a bundle missing both reports only the
        // request failure.
        val account = commonResponseHandle.onInput(args) as ThirdAccount?
            ?: return
        val token = ApaasBase.instance.getToken()
        // Only requests for the account holding the current space token are served
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            resultReceiver.send(2, Bundle.EMPTY)
            return
        }
        commonResponseHandle.request(account) {
            val fileMetaResponse = CloudFileApi().queryFileMetas(account, request)
            val fileMetaData = FileMetaData(fileMetaResponse.list)
            val fileMetaResult =
                FileMetaResult(request, fileMetaData)
            val errorInfo = ErrorInfo(fileMetaResponse.errno, fileMetaResponse.alertmsg ?: "")
            errorInfo to fileMetaResult
        }
    }
}
