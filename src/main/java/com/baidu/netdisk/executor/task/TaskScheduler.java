/*
 * Owns one FifoPriorityThreadPoolExecutor, sized at construction and by default to the processor
 * count. stop shuts the pool down, and start replaces a shut-down pool with a new one of the same
 * size. submitForResult hands tasks to whichever pool is current, and the synchronized methods
 * keep the pool from being swapped during a submit.
 */
package com.baidu.netdisk.executor.task;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务调度器，在自己的线程池中执行BaseCallable
 */
public class TaskScheduler {
    private static final String TAG = "TaskScheduler";

    protected ThreadPoolExecutor threadPoolExecutor;

    private final int poolSize;

    public TaskScheduler(int poolSize) {
        this.poolSize = poolSize;
        this.threadPoolExecutor = new FifoPriorityThreadPoolExecutor(poolSize);
    }

    public TaskScheduler() {
        this(Runtime.getRuntime().availableProcessors());
    }

    public synchronized void start() {
        if (threadPoolExecutor.isShutdown()) {
            threadPoolExecutor = new FifoPriorityThreadPoolExecutor(poolSize);
        }
        NetDiskLog.d(TAG, "start poolSize = " + poolSize);
    }

    public synchronized void stop() {
        NetDiskLog.d(TAG, "stop");
        // Interrupts running tasks and drops queued ones without running them.
        threadPoolExecutor.shutdownNow();
    }

    /**
     * 调度器停止后提交的任务不执行，返回null
     */
    public synchronized Future<?> submitForResult(BaseCallable task) {
        if (task == null || threadPoolExecutor.isShutdown()) {
            return null;
        }
        return threadPoolExecutor.submit(task);
    }
}
