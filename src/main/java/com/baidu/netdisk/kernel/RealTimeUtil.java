/*
 * Returns wall-clock epoch milliseconds, which move whenever the system clock is set.
 */
package com.baidu.netdisk.kernel;

public final class RealTimeUtil {

    private RealTimeUtil() {
    }

    /**
     * 当前时间，毫秒
     */
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
