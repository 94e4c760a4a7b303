/*
 * Turns an HTTP response body into an object of the requested class using Gson.
 */
package com.baidu.netdisk.network

import androidx.annotation.Keep
import com.baidu.netdisk.network.parser.IApiResultParseable
import com.baidu.netdisk.network.response.HttpResponse
import com.google.gson.Gson
import java.io.IOException

@Keep
class CommonParser<T>(
        private val responseClazz: Class<T>) : IApiResultParseable<T> {

    @Throws(IOException::class)
    override fun parse(response: HttpResponse): T? {
        // A new Gson instance is created on every call, and parse errors thrown by Gson reach the
        // caller.
        return Gson().fromJson(response.content, responseClazz)
    }

}
