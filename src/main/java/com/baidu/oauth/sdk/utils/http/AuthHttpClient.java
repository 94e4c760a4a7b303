/*
 * Sends GET, POST or method-chosen requests through one shared client object and reports progress
 * to a HttpCallback. Each public overload fills in defaults and funnels into a full-argument get,
 * post or request. Those check the context and network, store the arguments in a new request via
 * buildRequest, and hand it to the client with an anonymous handler that forwards to the callback.
 * The retryable flag is shared by get and post, so an instance retries at most one failure in
 * total, and nothing here sets it back to true.
 */
package com.baidu.oauth.sdk.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.oauth.sdk.auth.BdOauthSdk;
import com.baidu.oauth.sdk.utils.AppUtils;
import com.baidu.pass.http.b_2;
import com.baidu.pass.http.d_2;
import com.baidu.pass.http.g_2;
import com.baidu.pass.http.h_2;
import com.baidu.pass.http.i_2;
import com.baidu.pass.http.j_2;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求调用接口<br>
 * 该类包装了不同的网络请求方式。
 * 
 */
public class AuthHttpClient {

    /**
     * Fetched once in the constructor and used for every request of this instance.
     */
    private g_2 httpClient;

    /**
     * Taken from the auth info at construction; when it is null, every request ends in onError
     * -206 from checkNetwork.
     */
    private Context context;

    /**
     * Cleared by the first failure handled in get or post, or by a 304 in get; after that,
     * failures go straight to notifyFailure.
     */
    private boolean retryable = true;

    public AuthHttpClient() {
        httpClient = g_2.a();
        context = BdOauthSdk.getAuthInfo().getContext();
    }

    /**
     * Defaults: null params, headers, cookies and authInfoVersion, and a maxRecvLen of 0.
     */
    public void get(String url, HttpCallback callback) {
        get(url, null, callback);
    }

    /**
     * 网络请求的通用接口
     * 
     * @param urlString 基础地址
     * @param params 请求参数
     * @param callback 结果回调接口
     */
    public void get(final String urlString, final CommonParams params,
            final HttpCallback callback) {
        get(urlString, params, null, null, callback);
    }

    public void get(final String url, final CommonParams params, final List<HttpCookie> cookies,
            final String authInfoVersion, final HttpCallback callback) {
        get(url, params, null, cookies, authInfoVersion, 0, callback);
    }

    /**
     * 网络请求的通用接口
     * <p>
     * 请求失败时重试一次，服务端返回 304 时不重试
     * 
     * @param url 基础地址
     * @param params 请求参数
     * @param headers 请求头
     * @param cookies cookie 数据
     * @param authInfoVersion authInfo版本
     * @param maxRecvLen 最大接收长度
     * @param callback 结果回调接口
     */
    public void get(final String url, final CommonParams params, final HashMap<String, String> headers,
            final List<HttpCookie> cookies, final String authInfoVersion, final int maxRecvLen,
            final HttpCallback callback) {
        // onStart comes before the network check, so a rejected request still yields onStart,
        // onError, onFinish. A retry re-enters this method and calls onStart again.
        callback.onStart();

        if (!checkNetwork(callback)) {
            return;
        }

        final i_2 request = buildRequest(url, params, headers, cookies, authInfoVersion, maxRecvLen);
        this.httpClient.a(context, request, new d_2(Looper.getMainLooper(), callback.getEnabled()) {

            @Override
            public void a(int what, String msg, HashMap<String, String> headers) {
                callback.onSuccess(what, msg, headers);
            }

            @Override
            public void c(Throwable throwable, String msg) {
                // A b_2 failure whose a field equals 304 turns the retry off, so it is reported at
                // once.
                if (throwable instanceof b_2
                        && ((b_2) throwable).a == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    setRetryable(false);
                }
                // The flag is cleared before the same GET is re-issued, so the retry's own failure
                // is reported rather than retried. Example: fail, retry, fail gives one onError
                // with -201, or -203 for an SSL peer check failure.
                if (isRetryable()) {
                    setRetryable(false);
                    AuthHttpClient.this.get(url, params, headers, cookies, authInfoVersion, maxRecvLen, callback);
                } else {
                    notifyFailure(callback, throwable, msg);
                }
            }

            @Override
            public void c() {
                callback.onFinish();
            }

            @Override
            public void d() {
            }
        });

    }

    public h_2 request(final String url, final j_2 method, final com.baidu.pass.http.c_2 params,
            final List<HttpCookie> cookies, final String authInfoVersion, final int maxRecLen, final HttpCallback callback) {
        return request(url, method, params, null, cookies, authInfoVersion, maxRecLen, callback);
    }

    public h_2 request(final String url, final j_2 method, final com.baidu.pass.http.c_2 params,
            final HashMap<String, String> headers,
            final List<HttpCookie> cookies, final String authInfoVersion, final int maxRecLen, final HttpCallback callback) {

        // Unlike get and post, onStart is posted to the main looper. When called from the main
        // thread, it runs after this method returns and after any onError and onFinish that
        // checkNetwork delivers at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });

        if (!checkNetwork(callback)) {
            // Callers get null when the check fails, and otherwise the object returned by the
            // client's a call.
            return null;
        }

        final i_2 request = buildRequest(url, method, params, headers, cookies, authInfoVersion, maxRecLen);
        return httpClient.a(context, request, new d_2(Looper.getMainLooper(), callback.getEnabled()) {

            @Override
            public void a(int what, String msg, HashMap<String, String> headers) {
                // An exception thrown from the caller's onSuccess is turned into an onError report
                // instead of propagating out of the handler.
                try {
                    callback.onSuccess(what, msg, headers);
                } catch (Throwable e) {
                    c(e, msg);
                }
            }

            @Override
            public void c(Throwable throwable, String msg) {
                // No retry on this path.
                notifyFailure(callback, throwable, msg);
            }

            @Override
            public void c() {
                callback.onFinish();
            }

            @Override
            public void d() {
            }
        });
    }

    public void post(String url, CommonParams params, List<HttpCookie> cookies, String authInfoVersion,
            HttpCallback callback) {
        post(url, params, null, cookies, authInfoVersion, 0, callback);
    }

    public void post(final String url, final CommonParams params, final HashMap<String, String> headers,
            final List<HttpCookie> cookies, final String authInfoVersion, final int maxRecLen,
            final HttpCallback callback) {
        callback.onStart();

        if (!checkNetwork(callback)) {
            return;
        }
        final i_2 request = buildRequest(url, params, headers, cookies, authInfoVersion, maxRecLen);
        httpClient.b(context, request, new d_2(Looper.getMainLooper(), callback.getEnabled()) {

            @Override
            public void a(int what, String msg, HashMap<String, String> headers) {
                callback.onSuccess(what, msg, headers);
            }

            @Override
            public void c(Throwable throwable, String msg) {
                // Unlike get, there is no 304 check here: any first failure on this instance
                // re-issues the POST once with the same arguments.
                if (isRetryable()) {
                    setRetryable(false);
                    AuthHttpClient.this.post(url, params, headers, cookies, authInfoVersion, maxRecLen, callback);
                } else {
                    notifyFailure(callback, throwable, msg);
                }
            }

            @Override
            public void c() {
                callback.onFinish();
            }

            @Override
            public void d() {
            }
        });
    }

    /**
     * 异步 POST 请求
     * 
     * @param url 基础地址，不带动态参数
     * @param params 除统一参数以外，动态参数列表
     * @param callback 结果回调
     */
    public void post(String url, CommonParams params, HttpCallback callback) {
        // Null cookies and authInfoVersion, which the full form receives along with null headers
        // and a maxRecLen of 0.
        post(url, params, null, null, callback);
    }

    /**
     * Picks the code by the throwable's simple class name: SSLPeerUnverifiedException gives -203,
     * and any other throwable or null gives -201. Matching by simple name counts any class with
     * that name, whatever its package.
     */
    private void notifyFailure(HttpCallback callback, Throwable throwable, String error) {
        // -203: SSL 校验失败，-201: 网络请求失败
        int code;
        if (throwable != null) {
            if ("SSLPeerUnverifiedException".equals(throwable.getClass().getSimpleName())) {
                code = -203;
            } else {
                code = -201;
            }
        } else {
            code = -201;
        }

        callback.onError(throwable, code, error);
    }

    /**
     * Returns false only after delivering onError and onFinish, so callers just return. A null
     * context is reported as -206 before isNetworkAvailable is given it. No network gives -203,
     * the same code notifyFailure uses for SSL failures.
     */
    private boolean checkNetwork(HttpCallback callback) {
        if (context == null) {
            callback.onError(null, -206, "SDK\u672a\u521d\u59cb\u5316");
            callback.onFinish();
            return false;
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            callback.onError(null, -203, "\u7f51\u7edc\u5f02\u5e38");
            callback.onFinish();
            return false;
        }
        return true;
    }

    boolean isRetryable() {
        return retryable;
    }

    void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * Builds through the c_2 overload, then stores the method in the g field; only request uses
     * this form.
     */
    private i_2 buildRequest(String url, j_2 method, com.baidu.pass.http.c_2 params,
                                           HashMap<String, String> headers,
                                           List<HttpCookie> cookies, String authInfoVersion,
                                           int maxRecLen) {
        i_2 request = buildRequest(url, params, headers, cookies, authInfoVersion, maxRecLen);
        request.g = method;
        return request;

    }

    /**
     * Stores every argument in a fresh request without checks, so nulls and a 0 length pass
     * through as given.
     */
    private i_2 buildRequest(String url, com.baidu.pass.http.c_2 params,
                                               HashMap<String, String> headers,
                                               List<HttpCookie> cookies, String authInfoVersion,
                                               int maxRecLen) {
        i_2 request = new i_2();
        request.a = url;
        request.d = params;
        request.h = headers;
        request.b = cookies;
        request.c = authInfoVersion;
        request.e = maxRecLen;
        return request;
    }

    /**
     * Same assignments as the c_2 overload; get and post pass CommonParams, so Java picks this
     * more specific overload for them.
     */
    private i_2 buildRequest(String url, CommonParams params,
                                               HashMap<String, String> headers,
                                               List<HttpCookie> cookies, String authInfoVersion,
                                               int maxRecLen) {
        i_2 request = new i_2();
        request.a = url;
        request.d = params;
        request.h = headers;
        request.b = cookies;
        request.c = authInfoVersion;
        request.e = maxRecLen;
        return request;
    }
}
