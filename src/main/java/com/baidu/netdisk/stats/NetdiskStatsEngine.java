/*
 * Lazily created singleton that holds the task scheduler for stats work. getInstance uses
 * double-checked locking on the class, and the volatile instance field makes the fully built
 * object visible to other threads.
 */
package com.baidu.netdisk.stats;

import com.baidu.netdisk.executor.task.TaskScheduler;

/**
 * 统计引擎，统计任务在NetdiskService提供的调度器上执行
 */
public final class NetdiskStatsEngine {

    private static volatile NetdiskStatsEngine instance;

    private volatile TaskScheduler scheduler;

    private NetdiskStatsEngine() {
    }

    public static NetdiskStatsEngine getInstance() {
        if (instance == null) {
            synchronized (NetdiskStatsEngine.class) {
                if (instance == null) {
                    instance = new NetdiskStatsEngine();
                }
            }
        }
        return instance;
    }

    public void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
