/*
 * Lazily creates a single Handler bound to the main looper and shares it with every caller.
 */
package com.baidu.netdisk.statistics;

import android.os.Handler;
import android.os.Looper;

class MainThreadHandler {

    private volatile static Handler mainHandler = null;

    public MainThreadHandler() {
    }

    public static Handler getMainHandler() {
        // Double-checked locking: volatile lets other threads see the finished handler, and the
        // inner check stops a second one being built.
        if (mainHandler == null) {
            synchronized (MainThreadHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
