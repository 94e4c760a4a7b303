/*
 * A task that records its own lifecycle. call skips the work if cancel came first, sets running
 * and timestamps around performExecute, then logs the cost. FifoPriorityThreadPoolExecutor uses
 * type as the queue priority.
 */
package com.baidu.netdisk.executor.task;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.concurrent.Callable;

/**
 * 交给TaskScheduler执行的任务，子类在performExecute中完成工作
 */
public abstract class BaseCallable implements Callable<Object> {
    private static final String TAG = "BaseCallable";

    protected final int type;

    protected final int timeout;

    protected final boolean flag;

    protected final String name;

    private volatile boolean cancelled;

    private volatile boolean running;

    private long startTime;

    private long endTime;

    public BaseCallable(int type, int timeout, boolean flag, String name) {
        this.type = type;
        this.timeout = timeout;
        this.flag = flag;
        this.name = name;
    }

    public BaseCallable(String name) {
        this(0, 0, false, name);
    }

    @Override
    public Object call() throws Exception {
        // cancel only sets the flag checked here. It keeps a task that has not started from
        // running but does not stop one already inside performExecute.
        if (cancelled) {
            return null;
        }
        startTime = System.currentTimeMillis();
        running = true;
        try {
            performExecute();
        } finally {
            running = false;
            endTime = System.currentTimeMillis();
            reportThreadStatics();
        }
        return null;
    }

    protected abstract void performExecute() throws Exception;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 是否正在执行
     */
    public boolean isRunning() {
        return running;
    }

    public String getName() {
        return name;
    }

    /**
     * 记录任务的执行耗时
     */
    public void reportThreadStatics() {
        NetDiskLog.d(TAG, name + " cost " + (endTime - startTime) + "ms");
    }
}
