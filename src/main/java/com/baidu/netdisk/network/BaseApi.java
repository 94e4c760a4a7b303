/*
 * Base for API classes. A subclass keeps a domain, a path and a fallback manager, and turns a url
 * plus HttpParams into an HttpRequest through buildGetRequest or buildPostRequest. Both builders
 * end in addCommonHeader, which adds the User-Agent from RequestCommonParams. The built request is
 * then sent elsewhere, for example through NetworkTask.send.
 */
package com.baidu.netdisk.network;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.netdisk.base.network.FallbackManager;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.request.RequestCommonParams;

/**
 * 接口请求的基类，负责把地址与参数组装为HttpRequest
 */
@Keep
public class BaseApi {

    protected final String mDomain;

    protected final String mPath;

    protected final FallbackManager mFallbackManager;

    public BaseApi(String domain, String path, FallbackManager fallbackManager) {
        mDomain = domain;
        mPath = path;
        mFallbackManager = fallbackManager;
    }

    /**
     * The params are appended to the url's query, after any query the url already has.
     */
    protected HttpRequest buildGetRequest(String url, HttpParams params) {
        String fullUrl = url;
        if (params != null && !params.isEmpty()) {
            // Example: url a?x=1 with params k=v becomes a?x=1&k=v, and url a becomes a?k=v. A
            // null or empty params object leaves the url as it is.
            fullUrl = url + (url.contains("?") ? "&" : "?") + params.toEncodedString();
        }
        HttpRequest request = new HttpRequest(fullUrl);
        request.setMethod("GET");
        addCommonHeader(request);
        return request;
    }

    /**
     * The params are sent form-urlencoded as the POST body.
     */
    protected HttpRequest buildPostRequest(String url, HttpParams params) {
        HttpRequest request = new HttpRequest(url);
        request.setMethod("POST");
        request.setDoOutput(true);
        // A null params object still gives an empty, non-null body.
        request.setBody(params == null ? "" : params.toEncodedString());
        addCommonHeader(request);
        return request;
    }

    private static void addCommonHeader(HttpRequest request) {
        String userAgent = RequestCommonParams.getUserAgent();
        // The header is skipped while the user agent is empty, as it is before
        // RequestCommonParams.init has run.
        if (!TextUtils.isEmpty(userAgent)) {
            request.getHeader().put("User-Agent", userAgent);
        }
    }
}
