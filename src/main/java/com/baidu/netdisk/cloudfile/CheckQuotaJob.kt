/*
 * Runs a quota check in a background job and reports through a ResultReceiver; the account from
 * the arguments must have a space token matching the global one before CheckQuotaTask runs.
 */
package com.baidu.netdisk.cloudfile

import android.os.Bundle
import android.os.ResultReceiver

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount

class CheckQuotaJob(private val arguments: Bundle, private val receiver: ResultReceiver?) :
    BaseJob("CheckQuotaJob") {
    override fun performExecute() {
        // Without a receiver the result cannot be reported, so the job ends at once.
        val checkReceiver = receiver ?: return
        CommonResponseHandle("CheckQuotaJob", checkReceiver).apply {
            val validAccount = onInput<ThirdAccount>(arguments) ?: return
            // Answers with code 2, with no request made, unless the account's space token matches
            // the current global token.
            if (validAccount.tokenInfo.spaceToken != ApaasBase.instance.getToken()?.spaceToken) return checkReceiver.send(2, Bundle.EMPTY)
            request(validAccount, CheckQuotaTask(validAccount))
        }
    }
}
