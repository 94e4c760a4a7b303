/*
 * Mutable description of one request, filled by BaseApi and NetworkTask and read by the
 * IProxyNetdiskHttpClient implementation. The url is fixed at construction; method, headers, body
 * and timeouts are set afterwards. getHeader returns the live map, so puts on it change the
 * request directly.
 */
package com.baidu.netdisk.network.request;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 交给IProxyNetdiskHttpClient执行的请求
 */
@Keep
public class HttpRequest {

    private final String url;

    /**
     * Defaults to GET. NetworkTask compares this field with "GET" exactly, and sends any other
     * value, lower-case get included, through executePost.
     */
    private String method = "GET";

    private HashMap<String, String> header = new HashMap<>();

    /**
     * Null until setBody is called. BaseApi's POST builder always sets it, and NetworkTask sends a
     * null body as an empty string.
     */
    private String body;

    private int connectionTimeout;

    private int readTimeout;

    private boolean useByteTransfer;

    private boolean doOutput;

    private boolean useCaches;

    private boolean allowUserInteraction;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    /**
     * The map is kept, not copied, so entries put into it later are sent too.
     */
    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setUseByteTransfer(boolean useByteTransfer) {
        this.useByteTransfer = useByteTransfer;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    public void setAllowUserInteraction(boolean allowUserInteraction) {
        this.allowUserInteraction = allowUserInteraction;
    }
}
