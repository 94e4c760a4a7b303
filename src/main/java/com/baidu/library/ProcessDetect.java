package com.baidu.library;

/**
 * ExecUtil.detect 的结果
 */
public enum ProcessDetect {

    /**
     * 进程存在
     */
    ALIVE,

    /**
     * 进程不存在
     */
    DEAD,

    /**
     * 无法判断
     */
    FAILED
}
