/*
 * Judges the battery low from the sticky ACTION_BATTERY_CHANGED intent. Charging or full is never
 * low, and missing or invalid extras count as enough power.
 */
package com.baidu.netdisk.kernel.android.monitor.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.netdisk.BaseApplication;

/**
 * 电量查询
 */
public final class BatteryMonitor {

    /**
     * 低于这个百分比且未充电时为低电量
     */
    private static final int LOW_POWER_PERCENT = 15;

    private BatteryMonitor() {
    }

    /**
     * Reads the sticky battery broadcast; without a context or a battery state the power counts
     * as enough.
     */
    public static boolean isLowPower() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return false;
        }
        // With a null receiver nothing is registered; the call only returns the last sticky
        // broadcast, so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return false;
        }
        // Integer division rounds down. A level of 29 on a scale of 200 gives 14 percent, which is
        // low; a level of 30 gives exactly 15, which is not.
        return level * 100 / scale < LOW_POWER_PERCENT;
    }
}
