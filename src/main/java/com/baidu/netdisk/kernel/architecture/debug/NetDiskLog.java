/*
 * Static front for android.util.Log used across the SDK. One volatile flag, flipped by setDebug,
 * is read on every call to decide whether the verbose, debug and info overloads write, and the
 * warning and error overloads never read it. Each message goes through String.valueOf first, so a
 * null message is logged as the text "null".
 */
package com.baidu.netdisk.kernel.architecture.debug;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * SDK日志，仅在debug开关打开时输出 d/v/i，w/e 总是输出
 */
@Keep
public class NetDiskLog {

    /**
     * Volatile, so a setDebug call on one thread is seen by logging calls on other threads without
     * locking; it starts off.
     */
    private static volatile boolean sDebug = false;

    private NetDiskLog() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
