/*
 * Submits the InnerFileOperation read from the args bundle to CloudFileApi.manageFiles for the
 * resolved account. The account comes from CommonResponseHandle.onInput, and its space token must
 * match ApaasBase's current token. Inside commonResponseHandle.request, the block turns the
 * response's task id and per-file info into an OperationResult and pairs it with an ErrorInfo.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.InnerFileOperation
import com.baidu.netdisk.external.operation.OperationResult
import com.baidu.netdisk.model.ThirdAccount
import java.io.Serializable

class FileOperationJob(private val args: Bundle, private val resultReceiver: ResultReceiver) :
    BaseJob("FileOperationJob") {
    override fun performExecute() {
        val commonResponseHandle = CommonResponseHandle("FileOperationJob", resultReceiver)
        // An absent value, or one of another type, makes the safe cast yield null, and the job
        // returns without sending anything to resultReceiver. The generic argument is not checked
        // at runtime.
        val operation =
            args.getSerializable("task_input_request") as? InnerFileOperation<Serializable> ?: return
        val account = commonResponseHandle.onInput(args) as ThirdAccount? ?: return
        val token = ApaasBase.instance.getToken()
        // Only requests for the account holding the current space token are served
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            resultReceiver.send(2, Bundle.EMPTY)
            return
        }
        commonResponseHandle.request(account) {
            val operationResponse = CloudFileApi().manageFiles(account, operation)
            // The task id and file list pass through as received, while errno and alertmsg go only
            // into the ErrorInfo.
            val operationResult = OperationResult(operationResponse.taskId, operationResponse.files)
            ErrorInfo(
                operationResponse.errno,
                operationResponse.alertmsg ?: ""
            ) to operationResult
        }
    }
}
