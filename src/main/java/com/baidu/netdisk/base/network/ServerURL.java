package com.baidu.netdisk.base.network;

/**
 * 网络请求用到的地址
 */
public class ServerURL extends CommonServerURL {

    /**
     * NetWorkVerifier sends a HEAD request here and counts the network as working only when the
     * answer is an image.
     */
    public static String getVerifierdefaultHostName() {
        return PRO_STR_HTTPS + PAN_DOMAIN + "/favicon.ico";
    }
}
