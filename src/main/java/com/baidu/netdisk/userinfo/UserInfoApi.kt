/*
 * Builds and sends three calls to pan.baidu.com for a ThirdAccount, each authorized with the
 * account's spaceToken as access_token. Each method builds an https URL with Uri.Builder, fills
 * HttpParams and builds a POST or GET request through BaseApi. It then gets the parsed reply from
 * NetworkTaskWrapper.send with a CommonParser for the expected response type. checkQuota maps the
 * parsed total and used into a QuotaResponse, getUserInfo returns the parsed response unchanged,
 * and reportActive discards the reply. The methods share no state, and each waits for send to
 * return.
 */
package com.baidu.netdisk.userinfo

import android.net.Uri
import androidx.annotation.Keep
import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.base.network.NetworkTaskWrapper
import com.baidu.netdisk.cloudfile.QuotaResponse
import com.baidu.netdisk.model.QuotaInfo
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.BaseApi
import com.baidu.netdisk.network.CommonParser
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.network.request.HttpParams
import com.baidu.netdisk.network.response.Response
import org.json.JSONException
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

/**
 * Class for get user info request.
 */
@Keep
class UserInfoApi: BaseApi("", "", FallbackManager()) {

    fun checkQuota(input: ThirdAccount): QuotaResponse {
        val urlBuilder = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("api")
            .appendPath("quota")
        val url = urlBuilder.toString()

        val params = HttpParams()
        params.add("access_token", input.tokenInfo.spaceToken)
        params.add("checkfree", "0")
        params.add("checkexpire", "0")

        val request = buildPostRequest(url, params)
        val spaceQuotaResponse = NetworkTaskWrapper<SpaceQuotaResponse>()
            .send(request, CommonParser(SpaceQuotaResponse::class.java)) as SpaceQuotaResponse
        // errno and alertmsg are copied from the parsed body so callers see the server's error
        // code and message next to the quota.
        return QuotaResponse(QuotaInfo(spaceQuotaResponse.total, spaceQuotaResponse.used)).apply {
            errno = spaceQuotaResponse.errno
            alertmsg = spaceQuotaResponse.alertmsg
        }
    }

    fun getUserInfo(account: ThirdAccount): UserInfoResponse? {
        val urlBuilder = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("nas")
        val url = urlBuilder.toString()

        val params = HttpParams()
        params.add("method", "uinfo")
        params.add("access_token", account.tokenInfo.spaceToken)

        val request = buildPostRequest(url, params)
        return NetworkTaskWrapper<UserInfoResponse>().send(request, CommonParser(UserInfoResponse::class.java)) as UserInfoResponse?
    }

    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    fun reportActive(input: ThirdAccount) {
        val urlBuilder = Uri.Builder().scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("api")
            .appendPath("report")
            .appendPath("user")
        val url = urlBuilder.toString()

        val params = HttpParams()
        params.add("access_token", input.tokenInfo.spaceToken)
        params.add("action", "android_apaas_active")
        params.add("appid", input.account.appId)

        val request = buildGetRequest(url, params)
        NetworkTaskWrapper<Response>().send(request, CommonParser(Response::class.java))
    }

}
