/*
 * Static device helper whose getDCIMpath returns the Environment.DIRECTORY_DCIM folder name, not
 * an absolute path.
 */
package com.baidu.netdisk.kernel.util.deviceinfo;

import android.os.Environment;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * 相机照片目录相对于存储根目录的路径
     */
    public static String getDCIMpath() {
        return Environment.DIRECTORY_DCIM;
    }
}
