/*
 * Lazily creates, with double-checked locking, a process-wide holder of a cached thread pool. A
 * task reuses an idle thread or gets a new one, so no task waits in a queue.
 */
package com.baidu.netdisk.executor.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 进程内共用的任务调度器
 */
public final class TaskSchedulerSingleIns {

    private static volatile TaskSchedulerSingleIns instance;

    private final ExecutorService threadExecutor = Executors.newCachedThreadPool();

    private TaskSchedulerSingleIns() {
    }

    public static TaskSchedulerSingleIns getInstance() {
        if (instance == null) {
            synchronized (TaskSchedulerSingleIns.class) {
                if (instance == null) {
                    instance = new TaskSchedulerSingleIns();
                }
            }
        }
        return instance;
    }

    /**
     * 每个任务都在自己的线程上立即执行
     */
    public Future<?> addJobWithThread(BaseCallable task) {
        return threadExecutor.submit(task);
    }
}
