/*
 * Keeps a process-wide, in-memory "Wi-Fi only" flag behind a lazily created singleton; callers
 * fetch getInstance and then read or set the flag, and each change is logged. The flag starts
 * false.
 */
package com.baidu.netdisk.base.utils;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 
 * @fileName NetConfigUtil.java
 * @description 缓存用户网络配置项数据，包括是否仅WIFI
 */
public class NetConfigUtil {

    private static final String TAG = "NetConfigUtil";

    // 单例实现
    private static volatile NetConfigUtil sInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static NetConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (NetConfigUtil.class) {
                if (sInstance == null) {
                    NetDiskLog.d(TAG, "【Upload-SDK】 sInstance=null");
                    sInstance = new NetConfigUtil();
                }
            }
        }
        return sInstance;
    }

    // 是否仅WIFI，默认否
    private volatile boolean isWifiOnly = false;

    public boolean isWiFiOnlyChecked() {
        return isWifiOnly;
    }

    /**
     * 重置当前仅WIFI上传配置值
     */
    public void resetWifiOnlyCheck() {
        // Sets the flag to true, not back to its initial false.
        isWifiOnly = true;

        NetDiskLog.d(TAG, "【Upload-SDK】 重置仅WiFi上传 isWifiOnly=" + isWifiOnly + " sInstance=" + sInstance);
    }

    public void setWiFiOnlyCheckedConfig(boolean isChecked) {
        NetDiskLog.d(TAG, "setWiFiOnlyCheckedConfig:" + isChecked);
        this.isWifiOnly = isChecked;

        NetDiskLog
                .d(TAG, "【Upload-SDK】 设置仅WiFi上传 isChecked=" + isChecked + " isWifiOnly=" + isWifiOnly + " sInstance=" +
                        sInstance);
    }

}
