/*
 * Runs a background job that fetches the account's profile and sends the outcome through a
 * ResultReceiver. It reads a ThirdAccount from the input bundle via CommonResponseHandle and
 * checks its spaceToken against the token ApaasBase holds. It then hands request a block that
 * calls UserInfoApi.getUserInfo and pairs an ErrorInfo with a UserInfo.
 */
package com.baidu.netdisk.userinfo

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.model.UserInfo

/**
 * Class for get user info.
 */
class GetUserInfoJob(private val inputBundle: Bundle, private val resultReceiver: ResultReceiver?)
    : BaseJob("GetUserInfoJob") {

    override fun performExecute() {
        // Without a receiver there is nowhere to send a result, so the job ends before any parsing
        // or network call.
        if (resultReceiver == null) {
            return
        }
        val responseHandle = CommonResponseHandle("GetUserInfoJob", resultReceiver)
        // A null account from onInput ends the job here, so no request is made.
        val account = responseHandle.onInput(inputBundle) as ThirdAccount? ?: return
        // Answers with code 2 unless the account's token equals the current one; a null current
        // token matches only a null spaceToken.
        if (account.tokenInfo.spaceToken != ApaasBase.getInstance().getToken()?.spaceToken) {
            resultReceiver.send(2, Bundle.EMPTY)
            return
        }
        responseHandle.request(account) request@ {
            val userInfoResponse = UserInfoApi().getUserInfo(account)
            // Fields are copied even when the response is null, in which case every UserInfo field
            // is null.
            val userInfo = UserInfo(
                userInfoResponse?.baiduName,
                userInfoResponse?.netdiskName,
                userInfoResponse?.avatarUrl,
                userInfoResponse?.vipType,
                userInfoResponse?.uk
            )
            // -1 when no response was received
            val errorInfo = ErrorInfo(
                userInfoResponse?.errno ?: -1,
                userInfoResponse?.alertmsg ?: ""
            )
            return@request errorInfo to userInfo
        }
    }
}
