package com.baidu.library;

/**
 * 离线下载管理使用的内部常量
 */

public enum Operation {

    /**
     * 开始
     */
    BND_START(1),

    /**
     * 暂停
     */
    BND_STOP(2),

    /**
     * 删除
     */
    BND_REMOVE(3),

    /**
     *  其它，不可识别 int = 0x64
     */
    UNRESOLVED(100);

    /**
     * 当前值
     */
    public int value;

    /**
     * Codes are fixed: 1 to 3 for operations, 100 for UNRESOLVED.
     */
    Operation(int value) {
        this.value = value;
    }
}
