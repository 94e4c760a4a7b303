/*
 * Adapts an OkHttp Response to the SDK's HttpResponse, so the SDK reads status, headers, length
 * and body from the call made by ProxyNetdiskHttpClient. Body access goes through OkHttp's
 * one-shot ResponseBody, so a response body can be read only once, through either a stream or
 * getContent.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import com.baidu.netdisk.network.response.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * OkHttp Response的HttpResponse适配器实现
 * 用于适配OkHttp的网络请求客户端返回的Response对象
 */
public class OkHttpResponse extends HttpResponse {

    // The underlying OkHttp response object
    public final Response response;

    public OkHttpResponse(Response response) {
        super("utf-8");
        this.response = response;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return response.body().byteStream();
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        return response.body().byteStream();
    }

    @Override
    public String getContent() throws IOException {
        // Reads the whole body into memory and closes it, so no stream can be read afterwards.
        return response.body().string();
    }

    @Override
    public String getHeader(String name) {
        return response.header(name);
    }

    @Override
    public void close() {
        // Closes the base first, then releases the OkHttp response and its connection.
        super.close();
        response.close();
    }

    @Override
    public long getContentLength() {
        // OkHttp gives -1 when the length is unknown.
        return response.body().contentLength();
    }

    @Override
    public int getResponseCode() throws IOException {
        return response.code();
    }

    /**
     * Exposes the wrapped response for callers that need OkHttp details.
     */
    public Response getResponse() {
        return response;
    }

}
