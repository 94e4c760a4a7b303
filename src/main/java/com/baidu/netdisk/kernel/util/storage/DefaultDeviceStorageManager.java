/*
 * Locates the secondary storage volume. getSecondaryStorageFile does the work, and the has,
 * available and path methods each call it again. Nothing is cached, so each answer follows the
 * volumes mounted at the time of the call.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * android标准设备存储管理器. 次要存储设备取自Context.getExternalFilesDirs的第二项所在的存储卷根目录.
 */
class DefaultDeviceStorageManager extends DeviceStorageManager {
    private static final String TAG = "DefaultDeviceStorageManager";
    private static final String ANDROID_DATA = "/Android/data/";

    private final Context mContext;

    public DefaultDeviceStorageManager(Context context) {
        mContext = context;
    }

    @Override
    public boolean hasSecondaryStorage() {
        return getSecondaryStorageFile() != null;
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        File secondaryStorageFile = getSecondaryStorageFile();
        // The mounted check runs against the chosen directory through
        // Environment.getExternalStorageState(File).
        return secondaryStorageFile != null
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(secondaryStorageFile));
    }

    @Override
    public File getSecondaryStorageFile() {
        if (mContext == null) {
            return null;
        }
        File[] dirs = mContext.getExternalFilesDirs(null);
        // An array shorter than two, or a null second entry, both mean there is no secondary
        // storage, and every caller then sees null or false.
        if (dirs == null || dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        // The app directory sits at <volume root>/Android/data/<package>/files.
        String path = dirs[1].getAbsolutePath();
        // Example: /storage/1234-ABCD/Android/data/pkg/files gives index 18 and the root
        // /storage/1234-ABCD.
        int index = path.indexOf(ANDROID_DATA);
        // If the marker is absent (-1) or starts the path (0), the app directory itself is
        // returned instead of a volume root.
        return index > 0 ? new File(path.substring(0, index)) : dirs[1];
    }

    @Override
    public String getSecondaryStoragePath() {
        File file = getSecondaryStorageFile();
        return file != null ? file.getAbsolutePath() : null;
    }
}
