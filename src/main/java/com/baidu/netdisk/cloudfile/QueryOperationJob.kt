/*
 * Reports the state of a file operation task named by a QueryOperationRequest. The request is read
 * from the bundle, the account is resolved through CommonResponseHandle.onInput, and its space
 * token must match ApaasBase's. Then the request block calls CloudFileApi.queryOperation. The
 * result carries the task's errno, error, status, progress, item list and total, while the outer
 * ErrorInfo carries the response-level errno and alert message.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount

class QueryOperationJob(private val args: Bundle, private val resultReceiver: ResultReceiver) :
    BaseJob("FileOperationJob") {
    override fun performExecute() {
        val commonResponseHandle =
            CommonResponseHandle("FileOperationJob", resultReceiver)
        val request = args.getParcelable<QueryOperationRequest>("task_input_request") ?: run {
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
            val response = CloudFileApi().queryOperation(account, request)
            // Task-level errno and error are stored apart from response.errno, so the caller
            // receives both codes separately.
            val result = QueryOperationResult(
                response.taskErrno, response.taskError,
                response.status, response.progress, response.list, response.total
            )
            val errorInfo = ErrorInfo(response.errno, response.alertmsg ?: "")
            errorInfo to result

        }
    }

}
