/*
 * Secondary storage manager that takes the secondary directory and its state from the reflective
 * Environment calls in SecondaryStorageUtils. It turns any exception into a logged false or null
 * result.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.os.Environment;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.File;

/**
 * YI系列设备存储管理器
 */
class YiDeviceStorageManager extends DeviceStorageManager {
    private static final String TAG = "YiDeviceStorageManager";
    
    public YiDeviceStorageManager() {
    }

    @Override
    public boolean hasSecondaryStorage() {
        // The directory is read afresh on each call. It is compared with the default path as an
        // absolute path string, so the same directory reached through a differently written path
        // still counts as separate storage.
        File secondarySD = getSecondaryStorageFile();
        if (secondarySD == null) {
            return false;
        }
        
        // getSecondaryExternalStorageDirectory返回的值可能等同于默认存储路径, 此时视为没有次要存储设备.
        if (secondarySD.getAbsolutePath().equals(getDefaultStoragePath())) {
            return false;
        }
        
        return true;
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        try {
            String state = SecondaryStorageUtils.getSecondaryExternalStorageState();
            if (state != null) {
                // Compared ignoring case; a null state or any exception yields false.
                return Environment.MEDIA_MOUNTED.equalsIgnoreCase(state);
            }
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public File getSecondaryStorageFile() {
        try {
            // Exceptions from the reflective call are logged and treated as no secondary storage,
            // so callers never see the IOException.
            File file = SecondaryStorageUtils.getSecondaryExternalStorageDirectory();
            if (file != null) {
                return file;
            }
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
        }
        return null;
    }
    
    @Override
    public String getSecondaryStoragePath() {
        File file = getSecondaryStorageFile();
        if (file != null) {
            return file.getAbsolutePath();
        }
        
        return null;
    }
}
