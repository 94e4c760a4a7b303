/*
 * Serves the SDK's HTTP requests with one OkHttp client per instance. Each SDK request becomes a
 * blocking OkHttp call, and the reply is wrapped in OkHttpResponse. Headers from the SDK's map are
 * copied by toHeaders, and POST bodies get a media type chosen by body kind. Any exception, such
 * as a network or URL error, goes to ErrorReporter3 and becomes a null return, so the SDK sees
 * null instead of an exception.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.text.TextUtils;

import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.response.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.ErrorReporter3;

/**
 * 百度网盘SDK的代理HTTP客户端实现
 * 用于处理网盘服务的网络请求，基于OkHttp库实现
 */
public class ProxyNetdiskHttpClient implements IProxyNetdiskHttpClient{

    /**
     * Owned by this instance and built with OkHttp's default settings.
     */
    public final OkHttpClient client;
    public static final MediaType formUrlEncodedType =
            MediaType.parse("application/x-www-form-urlencoded");
    public static final MediaType multipartType =
            MediaType.parse("multipart/form-data; boundary=--");

    public ProxyNetdiskHttpClient() {
        // 初始化OkHttpClient实例
        this.client = new OkHttpClient();
    }

    // 将自定义 Map<String, String> 转换为 OkHttp Headers
    public static Headers toHeaders(HashMap<String, String> headerMap) {
        // Entries with an empty key or value are skipped, so {"Accept":"x", "Range":""} yields
        // only Accept; a null or empty map gives empty headers.
        Headers.Builder  builder = new Headers.Builder();
        if (headerMap == null || headerMap.isEmpty()) {
            return builder.build();
        }

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * execute() blocks the calling thread until the response arrives.
     */
    @Override
    public HttpResponse executeGet(HttpRequest request) {
        try {
            Request okHttpRequest = new Request.Builder()
                    .url(request.getUrl())
                    .headers(toHeaders(request.getHeader()))
                    .build();
            // A non-2xx status still returns a response; only an exception gives null.
            return new OkHttpResponse(client.newCall(okHttpRequest).execute());
        } catch (Exception e) {
            ErrorReporter3.report(e);
        }
        return null;
    }

    /**
     * Byte bodies are sent as multipart/form-data, under the request's own Content-Type when it names one (the
     * block upload puts its boundary there). String bodies use the form-urlencoded type.
     */
    @Override
    public HttpResponse executePost(HttpRequest request, byte[] body) {
        try {
            // The HashMap lookup is case-sensitive, so only an entry spelled exactly
            // "Content-Type" is used.
            String type = request.getHeader() == null ? null : request.getHeader().get("Content-Type");
            RequestBody requestBody = RequestBody.create(
                    body, TextUtils.isEmpty(type) ? multipartType : MediaType.parse(type));
            Request okHttpRequest = new Request.Builder()
                    .url(request.getUrl())
                    .headers(toHeaders(request.getHeader()))
                    .post(requestBody)
                    .build();
            return new OkHttpResponse(client.newCall(okHttpRequest).execute());
        } catch (Exception e) {
            ErrorReporter3.report(e);
        }
        return null;
    }

    @Override
    public HttpResponse executePost(HttpRequest request, String body) {
        try {
            // Every string body is sent as form-urlencoded, whatever Content-Type the request's
            // headers carry.
            RequestBody requestBody = RequestBody.create(
                    body, formUrlEncodedType);
            Request okHttpRequest = new Request.Builder()
                    .url(request.getUrl())
                    .headers(toHeaders(request.getHeader()))
                    .post(requestBody)
                    .build();
            return new OkHttpResponse(client.newCall(okHttpRequest).execute());
        } catch (Exception e) {
            ErrorReporter3.report(e);
        }
        return null;
    }
}
