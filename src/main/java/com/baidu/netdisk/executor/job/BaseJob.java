/*
 * Wraps a subclass's performExecute in start and end debug logs that give the elapsed
 * milliseconds. call returns null.
 */
package com.baidu.netdisk.executor.job;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * Job的基类，子类在performExecute中完成工作
 */
public abstract class BaseJob extends Job {
    private static final String TAG = "BaseJob";

    public BaseJob(String name) {
        super(name);
    }

    @Override
    public Void call() {
        long start = System.currentTimeMillis();
        NetDiskLog.d(TAG, name + " start");
        try {
            performExecute();
        } finally {
            NetDiskLog.d(TAG, name + " end, cost " + (System.currentTimeMillis() - start) + "ms");
        }
        return null;
    }

    protected abstract void performExecute();
}
