/*
 * NetworkTask calls executeGet for GET requests and the String overload of executePost for every
 * other method. It turns a null return from either call into an IOException.
 */
package com.baidu.netdisk.network.okhttp;

import androidx.annotation.Keep;

import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.response.HttpResponse;

/**
 * 由接入方实现的HTTP客户端，SDK的网络请求都经由它发出
 */
@Keep
public interface IProxyNetdiskHttpClient {

    HttpResponse executeGet(HttpRequest request);

    HttpResponse executePost(HttpRequest request, byte[] body);

    HttpResponse executePost(HttpRequest request, String body);
}
