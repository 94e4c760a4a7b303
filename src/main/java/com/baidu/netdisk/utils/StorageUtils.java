/*
 * Thin wrappers over Android external-storage calls. setContext must be called before
 * getExternalFilesDir, because that method resolves its directory through the context stored here.
 */
package com.baidu.netdisk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    private static Context appContext;

    /**
     * get the storage path
     */
    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    public static File getExternalFilesDir() {
        return appContext.getExternalFilesDir("");
    }
}
