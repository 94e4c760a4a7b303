/*
 * Static counting entry points; the flagged variant rewrites the key and then routes through
 * updateCountKeys.
 */
package com.baidu.netdisk.statistics;

import unnamed.MiscUtils;

public class StatisticsCounter {

    public static void updateCountByIndex(int index, String key, String... extra) {
    }

    public static void updateCountValue(String key, int value) {
    }

    public static void updateCountKeys(String key, String... extra) {
    }

    public static void updateCountFlagged(String key, boolean ignore, String... extra) {
        String k;
        // A true ignore tags the key with "&type::ignore" using MiscUtils.concat; false keeps the
        // key as is, and extra values pass through either way.
        if (ignore) {
            k = MiscUtils.concat(key, "&type::ignore");
        } else {
            k = key;
        }
        updateCountKeys(k, extra);
    }
}
