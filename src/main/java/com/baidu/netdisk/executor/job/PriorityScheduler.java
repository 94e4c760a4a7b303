/*
 * Wraps a ThreadControlExecutor that runs Jobs: the addJobWith methods tag each job and give it a
 * Priority level from 1 for low to 4 for concurrent before submitting it, while has and remove
 * pass a tag on to the executor. Once stop shuts the executor down, later submissions are dropped
 * without error and the scheduler cannot be restarted.
 */
package com.baidu.netdisk.executor.job;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.concurrent.ExecutorService;

import unnamed.ErrorReporter3;

/**
 * 该类用来管理Job调度
 *
 */
@Keep
public final class PriorityScheduler {
    private static final String TAG = "PriorityScheduler";

    /**
     * 如果调度器已经停止，则调度器不能重启
     */
    private volatile boolean isStop = false;

    /**
     * 调度器线程池控制器
     */
    private ThreadControlExecutor threadControlExecutor;

    /**
     * 构造方法
     * 
     * @param availableProcessors
     * 调度器线程池大小
     */
    public PriorityScheduler(int availableProcessors) {
        NetDiskLog.i(TAG, "lifo availableProcessors = " + availableProcessors);
        threadControlExecutor = new ThreadControlExecutor(availableProcessors);
    }

    public PriorityScheduler() {
        // Sizes the pool to the processor count the runtime reports.
        this(Runtime.getRuntime().availableProcessors());
    }

    public void addJobWithLow(Job task) {
        if (task != null) {
            task.setTag("low");
            task.setPriority(new Priority(1, true));
            submit(task);
        }
    }

    public void addJobWithMiddle(Job task) {
        if (task != null) {
            task.setTag("middle");
            task.setPriority(new Priority(2, true));
            submit(task);
        }
    }

    public void addJobWithHigh(Job task) {
        if (task != null) {
            task.setTag("high");
            task.setPriority(new Priority(3, true));
            submit(task);
        }
    }

    public void addJobWithConcurrent(Job task) {
        if (task != null) {
            task.setTag("concurrent");
            task.setPriority(new Priority(4, true));
            submit(task);
        }
    }

    public boolean has(String tag) {
        return threadControlExecutor.hasJob(tag);
    }

    public boolean remove(String tag) {
        return threadControlExecutor.removeJob(tag);
    }

    public void start() {
        // start does no other work; it only reports an error when called after stop.
        if (isStop) {
            ErrorReporter3.report("Can NOT restart after scheduler stopped");
        }
    }

    public void stop() {
        // The flag is volatile, so a start call on another thread sees it once stop has run.
        isStop = true;
        threadControlExecutor.shutdown();
    }

    /**
     * 将task提交给调度器调度
     * 
     * @param job
     * Job对象
     */
    public void submit(Job job) {
        if (job != null) {
            ExecutorService executor = this.threadControlExecutor;
            // A job arriving after shutdown is skipped here, with nothing returned or reported.
            if (executor != null && !executor.isShutdown()) {
                this.threadControlExecutor.submit(job);
            }
        }
    }

    public boolean isMiddleQueueEmpty() {
        return threadControlExecutor.isMiddleQueueEmpty();
    }
}
