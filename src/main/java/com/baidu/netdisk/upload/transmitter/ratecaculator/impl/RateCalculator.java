/*
 * Sums the bytes reported to calculate into a window that starts on the first call. Once at least
 * one second has passed, it turns the window into bytes per second, smooths that value and opens a
 * new window. Between window closes the last smoothed rate is returned. calculate and
 * calculateSmoothRate share this state under the instance lock.
 */
package com.baidu.netdisk.upload.transmitter.ratecaculator.impl;

import android.os.SystemClock;

import com.baidu.netdisk.upload.transmitter.ratecaculator.IRateCalculator;

/**
 * Speed over windows of at least one second; the smooth rate averages each new rate with the
 * previous one.
 */
public final class RateCalculator implements IRateCalculator {

    private static final long WINDOW_MS = 1000L;

    /**
     * -1 means no call has opened a window yet.
     */
    private long windowStart = -1L;

    private long windowBytes;

    private long rate;

    /**
     * -1 means no rate has been smoothed yet, so the first rate is taken as it is.
     */
    private long smoothRate = -1L;

    @Override
    public synchronized long calculate(long bytes) {
        long now = SystemClock.elapsedRealtime();
        if (windowStart < 0) {
            windowStart = now;
        }
        windowBytes += bytes;
        long timePassed = now - windowStart;
        // For example, 300000 bytes over 1500 ms gives 200000 B/s, and with a previous smooth rate
        // of 100000 the result becomes 150000.
        if (timePassed >= WINDOW_MS) {
            rate = calculateSmoothRate(timePassed, calculateRealRate(windowBytes, timePassed));
            windowStart = now;
            windowBytes = 0;
        }
        // Returns 0 until the first window closes.
        return rate;
    }

    @Override
    public long calculateRealRate(long bytes, long timePassed) {
        // Zero or negative elapsed time gives 0, which also avoids dividing by zero.
        if (timePassed <= 0) {
            return 0L;
        }
        return bytes * 1000L / timePassed;
    }

    @Override
    public synchronized long calculateSmoothRate(long timePassed, long rate) {
        if (smoothRate < 0) {
            smoothRate = rate;
        } else {
            // Integer division rounds down, so averaging 3 and 4 gives 3.
            smoothRate = (smoothRate + rate) / 2;
        }
        return smoothRate;
    }
}
