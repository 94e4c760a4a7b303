package com.baidu.netdisk.stats;

/**
 * 统计传递的参数key
 * 
 *
 */
public interface StatisticsKey {

    /**
     * 统计的次数
     */
    String STATISTICS_KEY_COUNT = "count";

    /**
     * 场景
     */
    String STATISTICS_KEY_OP = "op";

    /**
     * 类型
     */
    String STATISTICS_KEY_TYPE = "type";

    /**
     * 数据
     */
    String STATISTICS_KEY_VALUE = "value";

    /**
     * 其他
     */
    String STATISTICS_KEY_OTHER = "other";
}
