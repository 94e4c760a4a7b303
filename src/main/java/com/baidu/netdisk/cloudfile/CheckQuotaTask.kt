/*
 * Wraps one quota call as a function that returns the server errno and message as ErrorInfo, with
 * a missing message becoming empty, plus the QuotaInfo data.
 */
package com.baidu.netdisk.cloudfile

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.QuotaInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.userinfo.UserInfoApi

internal class CheckQuotaTask(
    private val account: ThirdAccount
) : () -> Pair<ErrorInfo, QuotaInfo?> {
    override fun invoke(): Pair<ErrorInfo, QuotaInfo?> = UserInfoApi().checkQuota(account).let {
        ErrorInfo(it.errno, it.alertmsg ?: "") to it.data
    }
}
