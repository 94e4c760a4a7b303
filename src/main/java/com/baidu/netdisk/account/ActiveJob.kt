/*
 * A background job that reports the account as active. It reads a ThirdAccount from its bundle
 * through CommonResponseHandle. It calls UserInfoApi.reportActive only when that account's space
 * token still matches the current ApaasBase token. A null account or a mismatched token does
 * nothing. The network, security and JSON exceptions are declared to escape performExecute.
 */
package com.baidu.netdisk.account

import android.os.Bundle
import android.os.ResultReceiver

import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.CommonResponseHandle
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.userinfo.UserInfoApi

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

import org.json.JSONException

private const val TAG = "ActiveJob"

class ActiveJob(val bundle: Bundle, private val receiver: ResultReceiver?) :
    BaseJob(TAG) {

    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    override fun performExecute() {
        val account =
            CommonResponseHandle(TAG, receiver).onInput<ThirdAccount>(bundle)
        if (account != null) {
            val token = ApaasBase.getInstance().getToken()
            // This compares against the token at run time, not the one captured when the job was
            // scheduled, so a changed token skips the report.
            if (account.tokenInfo.spaceToken == token?.spaceToken) {
                val userInfoApi = UserInfoApi()
                userInfoApi.reportActive(account)
            }
        }
    }
}
