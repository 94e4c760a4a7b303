/*
 * Process-wide holder of the HTTP client: one eagerly created instance. Its volatile field lets a
 * client set on one thread be read by NetworkTask on another. Until setHttpClient runs,
 * getHttpClient returns null and every send fails.
 */
package com.baidu.netdisk.network.okhttp;

import androidx.annotation.Keep;

/**
 * 保存ApaasBase.setNetworkClient设置的HTTP客户端
 */
@Keep
public class NetworkExecutorHelper {

    private static final NetworkExecutorHelper INSTANCE = new NetworkExecutorHelper();

    private volatile IProxyNetdiskHttpClient httpClient;

    private NetworkExecutorHelper() {
    }

    public static NetworkExecutorHelper getInstance() {
        return INSTANCE;
    }

    public IProxyNetdiskHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(IProxyNetdiskHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
