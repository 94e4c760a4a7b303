/*
 * Lists files for a caller, choosing listNasFiles or listFiles by request.fromExclusive. The order
 * is fixed: receiver check, then the request from the args bundle, then the account from
 * CommonResponseHandle.onInput, then a space-token match against ApaasBase. Only after all of
 * these does the network call run inside handle.request.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount

class FileListJob(private val args: Bundle, private val resultReceiver: ResultReceiver?) :
    BaseJob("GetFileListJob") {
    override fun performExecute() {
        // With no receiver there is nowhere to report anything, so the job ends before reading any
        // input.
        if (resultReceiver == null) {
            return
        }
        val request = args.getParcelable<FileListRequest>("task_input_request") ?: run {
            resultReceiver?.send(2, Bundle.EMPTY)
            null
        } ?: return
        val handle = CommonResponseHandle("GetFileListJob", resultReceiver)
        val account = handle.onInput(args) as ThirdAccount? ?: return
        val token = ApaasBase.instance.getToken()
        // Only requests for the account holding the current space token are served
        if (account.tokenInfo.spaceToken != token?.spaceToken) {
            resultReceiver?.send(2, Bundle.EMPTY)
            return
        }
        handle.request(account) {
            val response =
                if (request.fromExclusive) CloudFileApi().listNasFiles(request, account)
                else CloudFileApi().listFiles(request, account)
            // A null response still produces a reply: errno falls back to -1 and the message to an
            // empty string, and CloudFileListInfo receives the null response.
            ErrorInfo(
                response?.errno ?: -1,
                response?.alertmsg ?: ""
            ) to CloudFileListInfo(request, response)
        }
    }
}
