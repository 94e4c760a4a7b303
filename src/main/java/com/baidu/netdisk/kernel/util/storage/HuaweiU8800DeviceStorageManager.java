/*
 * Secondary storage manager for a device whose secondary storage is the fixed directory
 * /HWUserData; default-storage behaviour is inherited from the base class.
 */
package com.baidu.netdisk.kernel.util.storage;

import java.io.File;

/**
 * 华为Ideos系列u8800(荣耀)设备存储管理器.
 */
class HuaweiU8800DeviceStorageManager extends DeviceStorageManager {
    private static final String TAG = "HuaweiU8800DeviceStorageManager";
    private static final String SECONDARY_STORAGE_PATH = "/HWUserData";

    public HuaweiU8800DeviceStorageManager() {
    }

    @Override
    public boolean hasSecondaryStorage() {
        // Always claims secondary storage, even when the directory is absent; callers that need it
        // to exist must also check isSecondaryStorageAvailable.
        return true;
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        File secondaryStorageFile = getSecondaryStorageFile();
        return secondaryStorageFile != null && secondaryStorageFile.exists();
    }

    @Override
    public File getSecondaryStorageFile() {
        return new File(getSecondaryStoragePath());
    }

    @Override
    public String getSecondaryStoragePath() {
        return SECONDARY_STORAGE_PATH;
    }
}
