/*
 * Creates a remote folder as a background job that reports through a ResultReceiver. It reads a
 * CreateDirRequest and an account from the arguments and checks the account's space token against
 * the global one. Only then does it hand CreateDirAction to CommonResponseHandle.request.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount

/**
 * 功能: 创建文件夹
 */
class CreateDirJob(
    private val arguments: Bundle,
    private val receiver: ResultReceiver?
) : BaseJob("CreateDirJob") {
    override fun performExecute() {
        val receiver = receiver ?: return
        // A missing request under task_input_request is answered with code 2 before any account
        // handling.
        val request = arguments.getParcelable<CreateDirRequest>(
            "task_input_request"
        ) ?: return receiver.send(
            2,
            Bundle.EMPTY
        )

        CommonResponseHandle("CreateDirJob", receiver).apply {
            val validAccount = onInput<ThirdAccount>(arguments) ?: return
            // Answers with code 2 and no request when the account's space token differs from the
            // current global one.
            if (validAccount.tokenInfo.spaceToken != ApaasBase.instance.getToken()?.spaceToken) return receiver.send(2, Bundle.EMPTY)
            this.request(validAccount, CreateDirAction(validAccount, request))
        }
    }
}
