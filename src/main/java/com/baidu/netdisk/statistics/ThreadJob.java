/*
 * Statistics job that runs through the shared task scheduler, either at once or after a delay on
 * the main thread, and can be cancelled in either state. start stores the scheduler's Future,
 * while a delayed start posts a Runnable that calls start later. cancel and both start methods
 * lock this same object, so they never interleave.
 */
package com.baidu.netdisk.statistics;

import androidx.annotation.Keep;

import com.baidu.netdisk.executor.task.TaskSchedulerSingleIns;

import java.util.concurrent.Future;

@Keep
public abstract class ThreadJob extends BaseReportTask {
    private static final String TAG = ThreadJob.class.getSimpleName();
    private volatile Future<?> mFuture;
    private volatile Runnable mDelayRunnable;

    public ThreadJob(String name) {
        super(1, 5000, true, name);
    }

    /**
     * Calls cancel() first, then cancels the Future if the job is scheduled, or removes the
     * pending delayed start otherwise. For example, start(300) followed by cancel within 300 ms
     * returns true.
     */
    public boolean cancel(boolean mayInterrupt) {
        synchronized (this) {
            cancel();
            if (this.mFuture != null) {
                if (!this.mFuture.isCancelled()) {
                    return this.mFuture.cancel(mayInterrupt);
                }
                return false;
            } else {
                if (this.mDelayRunnable != null) {
                    MainThreadHandler.getMainHandler().removeCallbacks(this.mDelayRunnable);
                    return true;
                }
                return false;
            }
        }
    }

    public void interrupt() {
        cancel(true);
    }

    public synchronized void start() {
        this.mFuture = TaskSchedulerSingleIns.getInstance().addJobWithThread(this);
    }

    public synchronized void start(long delayMillis) {
        // A zero or negative delay schedules the job immediately instead of posting it.
        if (delayMillis > 0) {
            this.mDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    ThreadJob.this.start();
                }
            };
            MainThreadHandler.getMainHandler().postDelayed(this.mDelayRunnable, delayMillis);
        } else {
            start();
        }
    }
}
