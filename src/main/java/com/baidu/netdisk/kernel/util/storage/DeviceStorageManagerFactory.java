/*
 * Chooses and caches the storage manager for this device. It picks a
 * HuaweiU8800DeviceStorageManager when the model name is u8800 and that manager's fixed secondary
 * directory exists, and a DefaultDeviceStorageManager otherwise. Managers are held in static
 * fields, so they outlive any one factory, and recreator clears them before choosing again.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;
import android.os.Build;

/**
 * 设备存储管理器基类工厂.
 */
class DeviceStorageManagerFactory {
    private static final String TAG = "DeviceStorage";
    private static final String HUAWEI_U8800 = "u8800";
    /**
     * Lowercased once at class load, so the match against HUAWEI_U8800 ignores case in the model
     * string.
     */
    private static final String DEVICE_NAME = Build.MODEL.toLowerCase();
    private static DefaultDeviceStorageManager sDefaultDeviceStorageManager;
    private static YiDeviceStorageManager sYiDeviceStorageManager;
    private static HuaweiU8800DeviceStorageManager sHuaweiU8800DeviceStorageManager;
    private Boolean mIsYiDevice = null;

    public DeviceStorageManagerFactory() {
    }

    /**
     * 判断是否为华为U8800型号.
     * @return 是:true 否:false
     */
    private boolean isHuaweiU8800Device() {
        // A throwaway manager is built only to test whether its secondary directory exists; a
        // u8800 without that directory gets the default manager.
        if (DEVICE_NAME != null && DEVICE_NAME.equals(HUAWEI_U8800)) {
            HuaweiU8800DeviceStorageManager huaweiU8800DeviceStorageManager = new HuaweiU8800DeviceStorageManager();
            return huaweiU8800DeviceStorageManager.isSecondaryStorageAvailable();
        }

        return false;
    }

    /**
     * 创建设备存储管理器.
     * @param context application context
     * @return 设备存储管理器
     */
    public DeviceStorageManager creator(Context context) {
        // The device check runs on every call, so if the directory later disappears the default
        // manager is returned even though a Huawei instance stays cached.
        if (isHuaweiU8800Device()) {
            // 华为U8800(荣耀)设备存储管理器
            if (sHuaweiU8800DeviceStorageManager == null) {
                sHuaweiU8800DeviceStorageManager = new HuaweiU8800DeviceStorageManager();
            }
            return sHuaweiU8800DeviceStorageManager;
        } else {
            // The context is used only when the default manager is first built; later calls reuse
            // that instance whatever context they pass.
            if (sDefaultDeviceStorageManager == null) {
                // android标准设备存储管理器
                sDefaultDeviceStorageManager = new DefaultDeviceStorageManager(context);
            }
            return sDefaultDeviceStorageManager;
        }
    }

    /**
     * 重新创建设备存储管理器.
     * @param context application context
     * @return 设备存储管理器
     */
    public DeviceStorageManager recreator(Context context) {
        sDefaultDeviceStorageManager = null;
        sYiDeviceStorageManager = null;
        sHuaweiU8800DeviceStorageManager = null;

        return creator(context);
    }
}
