/*
 * Probes connectivity with a blocking HEAD request to a caller-supplied URL and keeps the verdict
 * in one static flag shared by every caller. syncCheck runs a probe on a fresh instance and then
 * reads the flag; isNoNetwork reads it without probing, and reset clears it, so the flag reflects
 * whichever probe or reset ran last.
 */
package com.baidu.netdisk.kernel.util.network;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络是否有网校验器.
 */
public class NetWorkVerifier {
    private static final String TAG = "NetWorkVerifier";
    /**
     * In milliseconds; applied separately to connecting and to reading, so a probe can wait up to
     * five seconds for each.
     */
    private static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    // 初始时为false,即默认视为有网络.
    private static AtomicBoolean isNoNetwork = new AtomicBoolean(false);

    private void checkNetWork(String url) {
        long timeCost = System.currentTimeMillis();
        NetDiskLog.d(TAG, "checkNetWork url::" + url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
            conn.setRequestMethod("HEAD");
            conn.setDoInput(true);
            // Installs a new CookieManager as the process-wide default handler on every probe,
            // replacing any handler set elsewhere.
            CookieHandler.setDefault(new CookieManager());
            conn.connect();
            String contentType = conn.getContentType();
            // Only a response whose Content-Type contains "image" counts as reachable; a reply
            // typed text/html, or one with no Content-Type, sets the flag to true.
            if (contentType != null && contentType.contains("image")) {
                isNoNetwork.compareAndSet(true, false);
            } else {
                isNoNetwork.compareAndSet(false, true);
            }
        } catch (Exception ex) {
            // Any failure, such as a timeout or a malformed URL, marks the network as absent.
            isNoNetwork.compareAndSet(false, true);
            NetDiskLog.e(TAG, "checkNetWorkException::" + ex.getMessage(), ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        NetDiskLog.d(TAG, "耗时:" + (System.currentTimeMillis() - timeCost));
    }

    /**
     * 无网络的时候告诉调用者:
     *     1. 第一次校验时没网
     *     2. 网络切换的时候,判断新网络确实不是通路的情况.
     * @return <code>true</code> 表示没网
     */
    public static boolean isNoNetwork() {
        return isNoNetwork.get();
    }

    /**
     * 重置网络状态值，将其置为默认状态，即false.
     */
    public static void reset() {
        isNoNetwork.compareAndSet(true, false);
    }

    /**
     * 同步阻塞的方式来校验是否有网络,从网络层面去校验.
     * 有具体的网络请求,有可能耗时.
     */
    public static boolean syncCheck(String url) {
        new NetWorkVerifier().checkNetWork(url);
        return isNoNetwork.get();
    }
}
