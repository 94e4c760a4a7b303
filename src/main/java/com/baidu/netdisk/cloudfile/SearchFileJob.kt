/*
 * Runs a file search for a SearchFileRequest. The request is read from the args bundle, the
 * account is resolved by CommonResponseHandle.onInput, and work continues only when its space
 * token equals ApaasBase's current one. Inside the request block, the response list and hasMore
 * become SearchFileData, which is wrapped with the original request in SearchFileResult and paired
 * with an ErrorInfo.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount

class SearchFileJob(private val args: Bundle, private val resultReceiver: ResultReceiver) :
    BaseJob("SearchFileJob") {
    override fun performExecute() {
        val commonResponseHandle = CommonResponseHandle("SearchFileJob", resultReceiver)
        val request = args.getParcelable<SearchFileRequest>("task_input_request") ?: run {
            resultReceiver.send(2, Bundle.EMPTY)
            null
        } ?: return
        val account = commonResponseHandle.onInput(args) as ThirdAccount? ?: return
        val token = ApaasBase.instance.getToken()
        // Only requests for the account holding the current space token are served
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            resultReceiver.send(2, Bundle.EMPTY)
            return
        }
        commonResponseHandle.request(account) {
            val response = CloudFileApi().searchFiles(account, request)
            // hasMore is passed through unchanged, and the original request travels with the data
            // in the result.
            val categoryFileData = SearchFileData(response.list, response.hasMore)
            val searchFileResult = SearchFileResult(request, categoryFileData)
            val errorInfo = ErrorInfo(response.errno, response.alertmsg ?: "")
            errorInfo to searchFileResult
        }
    }

}
