/*
 * Reports whether external storage is mounted, treating any exception thrown while reading the
 * state as not mounted.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.os.Environment;

import com.baidu.netdisk.utils.StorageUtils;

/**
 * sdcard相关的帮助类
 *
 */
public class DeviceStorageUtils {
    private static final String TAG = "DeviceStorageUtils";

    /***
     * sdcard是否已挂载
     */
    public static boolean isSDCardExists() {
        boolean result = false;
        try {
            // The comparison is exact, so any other state, read-only mounting included, yields
            // false.
            result = Environment.MEDIA_MOUNTED.equals(StorageUtils.getExternalStorageState());
        } catch (final Exception e) {
            // 出错时视为不存在
        }
        return result;
    }
}
