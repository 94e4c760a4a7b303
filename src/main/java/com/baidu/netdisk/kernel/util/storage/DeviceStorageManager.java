/*
 * Base for device storage managers that say where the default and secondary storage live and
 * whether a path falls under either. The default-storage methods here read StorageUtils and may be
 * overridden, while the secondary-storage methods are left to subclasses. Instances come from the
 * static create and recreate methods. These lazily build one shared DeviceStorageManagerFactory
 * and ask it for a manager, so callers receive the factory's cached instance rather than a new
 * object.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.netdisk.kernel.util.file.FileUtils;
import com.baidu.netdisk.utils.StorageUtils;

import java.io.File;

import unnamed.MiscUtils;

/**
 * 设备存储管理器基类.
 */
public abstract class DeviceStorageManager {
    private static final String TAG = "DeviceStorageManager";
    public static final String ROOT = "/";
    /**
     * Built once under the class lock; volatile so that threads skipping the lock see a fully
     * constructed factory.
     */
    private static volatile DeviceStorageManagerFactory sDeviceStorageManagerFactory;

    /**
     * 判断文件是否在次要存储空间.
     * @param path 文件路径
     * @return 是:true 否:false
     */
    public boolean isInSecondaryStorage(String path) {
        boolean isInSecondaryStorage = false;

        // Returns false without looking at the path when the subclass reports no secondary
        // storage, when path is null, or when the storage path is empty.
        if (hasSecondaryStorage()) {
            if (path != null) {
                String secondaryStoragePath = getSecondaryStoragePath();
                if (!TextUtils.isEmpty(secondaryStoragePath)) {
                    // PATH_CONNECTOR is appended only if it is missing, so it is never doubled.
                    // The match then needs the storage path followed by the connector, not just
                    // any string that begins with the storage path's characters.
                    if (!secondaryStoragePath.endsWith(FileUtils.PATH_CONNECTOR)) {
                        secondaryStoragePath = MiscUtils.concat(secondaryStoragePath, FileUtils.PATH_CONNECTOR);
                    }
                    isInSecondaryStorage = path.startsWith(secondaryStoragePath);
                }
            }
        }

        return isInSecondaryStorage;
    }

    /**
     * 判断文件是否在默认存储空间.
     * @param path 文件路径
     * @return 是:true 否:false
     */
    public boolean isInDefaultStorage(String path) {
        boolean isInDefaultStorage = false;

        // Same test as isInSecondaryStorage, applied to the default storage path.
        if (hasDefaultStorage()) {
            if (path != null) {
                String defaultStoragePath = getDefaultStoragePath();
                if (!TextUtils.isEmpty(defaultStoragePath)) {
                    if (!defaultStoragePath.endsWith(FileUtils.PATH_CONNECTOR)) {
                        defaultStoragePath = MiscUtils.concat(defaultStoragePath, FileUtils.PATH_CONNECTOR);
                    }
                    isInDefaultStorage = path.startsWith(defaultStoragePath);
                }
            }
        }

        return isInDefaultStorage;
    }

    /**
     * 创建设备存储管理器.
     */
    public static DeviceStorageManager createDevicesStorageManager(Context context) {
        // Double-checked locking: the first caller that finds no factory creates it and asks it
        // for a manager while still holding the lock; later calls go straight to creator.
        if (sDeviceStorageManagerFactory == null) {
            synchronized(DeviceStorageManager.class) {
                if (sDeviceStorageManagerFactory == null) {
                    sDeviceStorageManagerFactory = new DeviceStorageManagerFactory();
                    return sDeviceStorageManagerFactory.creator(context);
                }
            }
        }

        return sDeviceStorageManagerFactory.creator(context);
    }

    /**
     * 重新创建设备存储管理器.
     */
    public static DeviceStorageManager recreateDevicesStorageManager(Context context) {
        // Same lazy factory setup as createDevicesStorageManager, but recreator discards the
        // factory's cached managers first, so a fresh manager is built with this context.
        if (sDeviceStorageManagerFactory == null) {
            synchronized(DeviceStorageManager.class) {
                if (sDeviceStorageManagerFactory == null) {
                    sDeviceStorageManagerFactory = new DeviceStorageManagerFactory();
                    return sDeviceStorageManagerFactory.recreator(context);
                }
            }
        }

        return sDeviceStorageManagerFactory.recreator(context);
    }

    /**
     * 是否有次要存储设备.
     * @return 有:true 无:false
     */
    public abstract boolean hasSecondaryStorage();

    /**
     * 此次要存储设备是否可用.
     * @return 可用:true 不可用:false
     */
    public abstract boolean isSecondaryStorageAvailable();

    /**
     * 获取次要存储设备的文件.
     * @return 次要存储设备的文件
     */
    public abstract File getSecondaryStorageFile();

    /**
     * 获取次要存储设备的文件路径.
     * @return 次要存储设备的文件路径
     */
    public abstract String getSecondaryStoragePath();

    /**
     * 是否有默认存储设备.
     * @return 有:true 无:false
     */
    public boolean hasDefaultStorage() {
        // Checks only that StorageUtils returns a directory; whether it is mounted is answered
        // separately by isDefaultStorageAvailable.
        return getDefaultStorageFile() != null;
    }

    /**
     * 此默认存储设备是否可用.
     * @return 可用:true 不可用:false
     */
    public boolean isDefaultStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(StorageUtils.getExternalStorageState());
    }

    /**
     * 获取默认存储设备的文件.
     * @return 默认存储设备的文件
     */
    public File getDefaultStorageFile() {
        return StorageUtils.getStorageDirectory();
    }

    /**
     * 获取默认存储设备的文件路径.
     * @return 默认存储设备的文件路径
     */
    public String getDefaultStoragePath() {
        File defaultStorageFile = getDefaultStorageFile();
        if (defaultStorageFile != null) {
            return defaultStorageFile.getAbsolutePath();
        }

        return null;
    }
}
