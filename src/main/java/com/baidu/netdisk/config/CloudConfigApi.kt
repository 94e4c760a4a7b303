/*
 * Fetches an account's cloud ability list from the xpan multimedia REST endpoint. fetchCloudConfig
 * builds the absolute HTTPS URL and wraps it in a GET request with empty HttpParams. It then sends
 * the request through NetworkTaskWrapper, which parses the body into CloudConfigResponse with
 * CommonParser.
 */
package com.baidu.netdisk.config

import android.net.Uri
import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.base.network.NetworkTaskWrapper
import com.baidu.netdisk.model.ThirdAccount
import com.baidu.netdisk.network.BaseApi
import com.baidu.netdisk.network.CommonParser
import com.baidu.netdisk.network.exception.RemoteException
import com.baidu.netdisk.network.request.HttpParams
import org.json.JSONException
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

/**
 * The base constructor gets empty strings; the full URL is built inside fetchCloudConfig.
 */
class CloudConfigApi : BaseApi("", "", FallbackManager()) {

    /**
     * Network, TLS key-store and JSON parsing failures reach the caller as these checked
     * exceptions.
     */
    @Throws(
        RemoteException::class,
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        JSONException::class
    )
    fun fetchCloudConfig(account: ThirdAccount): CloudConfigResponse {
        // The account's space token is sent as the access_token query parameter, and Uri.Builder
        // encodes it.
        val url = Uri.Builder()
            .scheme("https")
            .encodedAuthority("pan.baidu.com")
            .appendPath("rest")
            .appendPath("2.0")
            .appendPath("xpan")
            .appendPath("multimedia")
            .appendQueryParameter("method", "getabilitylist")
            .appendQueryParameter("access_token", account.tokenInfo.spaceToken)
            .toString()

        val request = buildGetRequest(url, HttpParams())
        return NetworkTaskWrapper<CloudConfigResponse>().send(request, CommonParser(CloudConfigResponse::class.java))
    }

}
