/*
 * Process-wide singleton facade for counting statistics events. It holds no state of its own; each
 * updateCount overload forwards its arguments to a matching static method on StatisticsCounter.
 */
package com.baidu.netdisk.statistics;

import androidx.annotation.Keep;

@Keep
public class NetdiskStatisticsLogForMutilFields {

    private static volatile NetdiskStatisticsLogForMutilFields instance;

    public void updateCount(int index, String key, String... extra) {
        StatisticsCounter.updateCountByIndex(index, key, extra);
    }

    public void updateCount(String key, int value) {
        StatisticsCounter.updateCountValue(key, value);
    }

    public void updateCount(String key, String... extra) {
        StatisticsCounter.updateCountKeys(key, extra);
    }

    /**
     * When ignore is true, the counter receives the key tagged with an ignore marker; otherwise
     * the key passes through unchanged.
     */
    public void updateCount(String key, boolean ignore, String... extra) {
        StatisticsCounter.updateCountFlagged(key, ignore, extra);
    }

    /**
     * Double-checked locking on the class; the volatile instance keeps callers from seeing a
     * half-built object.
     */
    public static NetdiskStatisticsLogForMutilFields getInstance() {
        if (instance == null) {
            synchronized (NetdiskStatisticsLogForMutilFields.class) {
                if (instance == null) {
                    instance = new NetdiskStatisticsLogForMutilFields();
                }
            }
        }
        return instance;
    }
}
