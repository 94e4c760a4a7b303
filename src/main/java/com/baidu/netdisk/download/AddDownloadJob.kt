/*
 * Creates and starts a download task in the BND SDK for one UserDownloadTask, then reports the
 * outcome through an optional callback. performExecute first checks the login token and account
 * info. It then fills a TaskCreateInfo from the task and the account, creates the task and writes
 * the returned id back into downloadTask. The task is started only when creation succeeded or the
 * task already existed. Each run delivers at most one result, and none when callback is null.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.library.ErrorCode
import com.baidu.library.TaskCreateInfo
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.google.gson.Gson

class AddDownloadJob(
        private val downloadTask: UserDownloadTask,
        private val callback: ITransmitterCallBack<UserDownloadTask>?
) : BaseJob("AddDownloadJob") {

    /**
     * Looks up the SDK's text for a code. A null code, as when the SDK returned no result, gets
     * the message for BNDSDK_ERROR.
     */
    private fun errorMessage(code: ErrorCode?): String {
        return BND.bndGetErrorMsg(
                if (code == null) ErrorCode.BNDSDK_ERROR
                else code
        )
    }

    override fun performExecute() {
        val loginToken = ApaasBase.instance.getToken()
        val prepareLoginAccount = ApaasBase.instance.getAccountInfo()
        // Without both a token and account info, no task is created and the callback gets
        // ERROR_ACCOUNT_INVALID with no data.
        if (loginToken == null || prepareLoginAccount == null) {
            callback?.onResult(TransmitterResult(
                    errorInfo = com.baidu.netdisk.external.ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), data = null)
            )
            return
        }

        val taskCreateInfo = TaskCreateInfo()
        taskCreateInfo.token = loginToken.spaceToken
        taskCreateInfo.localPath = downloadTask.localPath
        // The pid is built from appId and thirdID in the same way as in
        // GetDownloadTaskInfoListJob, so both must stay in step for listed tasks to match created
        // ones.
        taskCreateInfo.pid = prepareLoginAccount.appId + prepareLoginAccount.thirdID
        taskCreateInfo.fsid = downloadTask.fsid
        taskCreateInfo.fileSize = downloadTask.fileSize
        // An empty dlink sends an empty extraInfo. Otherwise the dlink is serialized as a JSON
        // object with a single dlink field.
        taskCreateInfo.extraInfo = if (downloadTask.dlink.isEmpty()) {
            ""
        } else {
            Gson().toJson(DownloadExtraInfo(downloadTask.dlink))
        }

        val taskResult = BND.getInstance().bndCreateTask(taskCreateInfo)
        val errCode = taskResult?.errCode
        // A null create result yields taskId -1, and that value is still written back to
        // downloadTask before the error check.
        val taskId = taskResult?.taskId ?: -1
        downloadTask.taskId = taskId
        NetDiskLog.d("AddDownloadJob", "bndCreateTask error = $errCode")

        // TASK_ERR_ALREADY_EXIST is handled like success, so adding an existing task starts it.
        // The reported code is then the start code, not the create code.
        if (errCode == ErrorCode.BNDSDK_SUCCESS || errCode == ErrorCode.TASK_ERR_ALREADY_EXIST) {
            val startCode = BND.getInstance().bndStartTask(taskId)
            NetDiskLog.d("AddDownloadJob", "bndStartTask error = $startCode")
            callback?.onResult(TransmitterResult(
                    errorInfo = ErrorInfo(startCode?.value ?: -1, errorMessage(startCode)),
                    data = downloadTask)
            )
        } else {
            // On create failure the task is not started. A null errCode becomes code -1 with the
            // BNDSDK_ERROR message.
            callback?.onResult(TransmitterResult(
                    errorInfo = ErrorInfo(errCode?.value ?: -1, errorMessage(errCode)),
                    data = downloadTask)
            )
        }
    }
}
