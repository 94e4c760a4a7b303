/*
 * Runs one HTTP exchange. send takes a prepared HttpRequest and its parser, adds the extra
 * headers, sets the timeouts, hands the request to the client registered in NetworkExecutorHelper,
 * and returns what the parser produces. appendHeader must be called before send for its headers to
 * go out. The response is closed whether parsing returns or throws.
 */
package com.baidu.netdisk.network;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient;
import com.baidu.netdisk.network.okhttp.NetworkExecutorHelper;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.response.HttpResponse;

import java.io.IOException;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;

/**
 * 通过NetworkExecutorHelper中的HTTP客户端发出一个请求，并用解析器解析结果
 */
public class NetworkTask<T> {

    private static final String TAG = "NetworkTask";

    private final int timeOut;

    private final IFallbackInterceptor fallbackInterceptor;

    /**
     * appendHeader replaces this list rather than merging into it; null means no extra headers.
     */
    private List<Pair<String, String>> headers;

    public NetworkTask(int timeOut, IFallbackInterceptor fallbackInterceptor) {
        this.timeOut = timeOut;
        this.fallbackInterceptor = fallbackInterceptor;
    }

    public void appendHeader(List<Pair<String, String>> headers) {
        this.headers = headers;
    }

    /**
     * params[0] is the HttpRequest and params[1] its IApiResultParseable. A GET request is sent
     * without a body, any other method with the request body.
     */
    @SuppressWarnings("unchecked")
    public T send(Object... params) throws IOException, JSONException, RemoteException {
        HttpRequest request = (HttpRequest) params[0];
        IApiResultParseable<T> parser = (IApiResultParseable<T>) params[1];
        IProxyNetdiskHttpClient client = NetworkExecutorHelper.getInstance().getHttpClient();
        // No client has been registered through NetworkExecutorHelper.setHttpClient, so the
        // request cannot be sent.
        if (client == null) {
            throw new IOException("http client not set");
        }
        if (headers != null) {
            // Put into the request's own map, so an extra header overrides a same-named one
            // already there, such as the User-Agent set by BaseApi.
            for (Pair<String, String> header : headers) {
                request.getHeader().put(header.getFirst(), header.getSecond());
            }
        }
        // One value serves as both the connect timeout and the read timeout.
        request.setConnectionTimeout(timeOut);
        request.setReadTimeout(timeOut);
        NetDiskLog.d(TAG, request.getMethod() + " " + request.getUrl());
        HttpResponse response;
        if ("GET".equals(request.getMethod())) {
            response = client.executeGet(request);
        } else {
            // Any method other than exactly "GET" goes through the String overload of executePost,
            // and a null body is sent as an empty string.
            response = client.executePost(request, request.getBody() == null ? "" : request.getBody());
        }
        if (response == null) {
            throw new IOException("no response: " + request.getUrl());
        }
        try {
            return parser.parse(response);
        } finally {
            response.close();
        }
    }
}
