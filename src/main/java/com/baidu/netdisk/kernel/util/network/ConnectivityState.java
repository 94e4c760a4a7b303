/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Every
 * public check goes through getActiveNetworkInfo, which gives null for a null context or a missing
 * service, and each check then treats null as not connected.
 */
package com.baidu.netdisk.kernel.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络连接状态
 */
public class ConnectivityState {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的是否为Wi-Fi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi needs both a connected active network and TYPE_WIFI, so a Wi-Fi network that is
        // still connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否已连上Wi-Fi
     */
    public static boolean isWifiEnabled(Context context) {
        // Delegates to isWifi, so it reflects a connected Wi-Fi network.
        return isWifi(context);
    }
}
