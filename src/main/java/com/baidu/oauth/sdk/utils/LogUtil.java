/*
 * Writes SDK logs under one fixed tag: debug messages carry the caller's tag as a prefix, and
 * errors carry their stack trace.
 */
package com.baidu.oauth.sdk.utils;

import android.util.Log;

/**
 * OAuth SDK 的日志输出
 */
public class LogUtil {

    private static final String TAG = "BdOauthSdk";

    public static void logMessage(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void log(String tag, Object[] messages) {
        StringBuilder sb = new StringBuilder();
        // Elements are joined with no separator.
        for (Object message : messages) {
            sb.append(message);
        }
        logMessage(tag, sb.toString());
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
