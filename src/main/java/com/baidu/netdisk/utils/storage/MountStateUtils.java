/*
 * Reports whether external storage is mounted, returning false for any other state or when reading
 * the state throws.
 */
package com.baidu.netdisk.utils.storage;

import android.os.Environment;

import com.baidu.netdisk.utils.StorageUtils;

public class MountStateUtils {
    public static boolean isSdCardMounted(){
        boolean isMount = false;
        try {
            isMount = Environment.MEDIA_MOUNTED.equals(StorageUtils.getExternalStorageState());//判断sd卡是否存在
        } catch (Exception e) {

        }
        return isMount;
    }
}
