/*
 * Reaches two Environment methods by reflection, getSecondaryExternalStorageDirectory and
 * getSecondaryExternalStorageState, looking them up once when the class loads. Both public getters
 * call the cached Method statically with no arguments, and they return null when the lookup
 * failed. Exceptions thrown inside the invoked method are unwrapped: IOException, runtime
 * exceptions and errors are rethrown as themselves. Any other checked cause is reported through
 * ErrorReporter3, and the getter then returns null.
 */
package com.baidu.netdisk.kernel.util.storage;

import android.os.Environment;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ErrorReporter3;

/**
 * 获取次要存储设备信息的帮助类.
 */
class SecondaryStorageUtils {
    private static final String TAG = "SecondaryStorageUtils";
    /**
     * Stays null when the platform lacks the method; the matching getter then returns null without
     * invoking anything.
     */
    private static Method mGetSecondaryExternalStorageDirectory = null;
    private static Method mGetSecondaryExternalStorageState = null;

    static {
        initCompatibility();
    }

    public SecondaryStorageUtils() {
    }

    /**
     * 获取次要存储设备的文件路径.
     * @return 次要存储设备的文件路径
     * @throws IOException
     */
    public static File getSecondaryExternalStorageDirectory() throws IOException {
        Object result = null;
        try {
            if (mGetSecondaryExternalStorageDirectory != null) {
                // A null target invokes the method statically, and the null argument array means
                // it takes no parameters.
                result = mGetSecondaryExternalStorageDirectory.invoke(null, (Object[]) null);
            }
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                // Reported rather than thrown, which leaves result null.
                ErrorReporter3.report(ite);
            }
        } catch (IllegalAccessException ie) {
            NetDiskLog.e(TAG, "unexpected", ie);
        }

        return (File) result;
    }

    /**
     * 获取次要存储设备的状态.
     * @return 次要存储设备的状态
     * @throws IOException
     */
    public static String getSecondaryExternalStorageState() throws IOException {
        Object result = null;
        try {
            if (mGetSecondaryExternalStorageState != null) {
                result = mGetSecondaryExternalStorageState.invoke(null, (Object[]) null);
            }
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                ErrorReporter3.report(ite);
            }
        } catch (IllegalAccessException ie) {
            NetDiskLog.e(TAG, "unexpected", ie);
        }

        return result == null ? null : (String)result;
    }

    /**
     * 初始化反射获取次要存储设备路径或状态的API.
     */
    private static void initCompatibility() {
        try {
            // Both lookups share one try block. If the directory method is missing, the state
            // method is never looked up and both stay null; if only the state method is missing,
            // the directory method still works.
            mGetSecondaryExternalStorageDirectory = Environment.class
                    .getMethod("getSecondaryExternalStorageDirectory");
            mGetSecondaryExternalStorageState = Environment.class
                    .getMethod("getSecondaryExternalStorageState");
        } catch (NoSuchMethodException nsme) {
            // If they dont exist, we are on a unsupported phone
            NetDiskLog.e(TAG, "NoSuchMethodException", nsme);
        }
    }
}
