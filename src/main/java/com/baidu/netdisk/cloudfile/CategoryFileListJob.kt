/*
 * Runs one category file listing for a caller. It reads a CategoryFileListRequest from the args
 * bundle, resolves the account through CommonResponseHandle.onInput, and goes on only when that
 * account's space token equals the one ApaasBase currently holds. The network call runs inside
 * responseHandle.request, whose block returns an ErrorInfo paired with the result object for the
 * handle to deliver.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount

class CategoryFileListJob(private val args: Bundle, private val resultReceiver: ResultReceiver) :
    BaseJob("GetCategoryListJob") {
    override fun performExecute() {
        val responseHandle = CommonResponseHandle("GetCategoryListJob", resultReceiver)
        val request: CategoryFileListRequest =
            args.getParcelable("task_input_request") ?: run {
                resultReceiver.send(2, Bundle.EMPTY)
                null
            } ?: return
        val account = responseHandle.onInput(args) as ThirdAccount?
            ?: return
        val token = ApaasBase.instance.getToken()
        // Only requests for the account holding the current space token are served
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            resultReceiver.send(2, Bundle.EMPTY)
            return
        }
        responseHandle.request(account) {
            val response = CloudFileApi().listCategoryFiles(account, request)
            val categoryFileData = CloudCategoryFileData(response.list, response.hasMore)
            val fileListResult = CloudCategoryFileListResult(request, categoryFileData)
            // A null alertmsg becomes an empty string, so ErrorInfo always gets a non-null
            // message.
            val errorInfo = ErrorInfo(response.errno, response.alertmsg ?: "")
            errorInfo to fileListResult
        }
    }
}
