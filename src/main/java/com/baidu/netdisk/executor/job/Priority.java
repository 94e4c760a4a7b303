/*
 * Immutable pair of a priority value and an ordering flag for jobs of equal priority.
 */
package com.baidu.netdisk.executor.job;

/**
 * 任务优先级，数值越大越先执行
 */
public final class Priority {

    public final int value;

    /**
     * 同一优先级内后加入的任务先执行
     */
    public final boolean lifo;

    public Priority(int value, boolean lifo) {
        this.value = value;
        this.lifo = lifo;
    }
}
