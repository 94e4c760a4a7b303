/*
 * Fixed-size pool whose queue is ordered by Job priority. newTaskFor wraps each submitted Job in a
 * JobFutureTask that keeps the Job, and JOB_ORDER ranks those wrappers. hasJob and removeJob scan
 * the waiting queue by the Job's tag, so a task a thread has already taken is neither found nor
 * removed.
 */
package com.baidu.netdisk.executor.job;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按Job优先级取任务的线程池
 */
public class ThreadControlExecutor extends ThreadPoolExecutor {

    private static final Comparator<Runnable> JOB_ORDER = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            boolean lhsJob = lhs instanceof JobFutureTask;
            boolean rhsJob = rhs instanceof JobFutureTask;
            if (lhsJob && rhsJob) {
                return ((JobFutureTask<?>) lhs).compareTo((JobFutureTask<?>) rhs);
            }
            // In a mixed pair, Boolean.compare puts the plain Runnable (false) ahead of the
            // JobFutureTask (true). Two plain Runnables compare equal.
            return Boolean.compare(lhsJob, rhsJob);
        }
    };

    public ThreadControlExecutor(int poolSize) {
        super(poolSize, poolSize, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, JOB_ORDER));
        // The core size equals the maximum, and core threads may time out after 60 s idle, so an
        // idle pool shrinks to no threads.
        allowCoreThreadTimeOut(true);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        if (callable instanceof Job) {
            return new JobFutureTask<T>((Job) callable, callable);
        }
        return super.newTaskFor(callable);
    }

    /**
     * 等待队列中是否有该tag的任务
     */
    public boolean hasJob(String tag) {
        for (Runnable runnable : getQueue()) {
            if (runnable instanceof JobFutureTask && tagEquals(((JobFutureTask<?>) runnable).job, tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从等待队列中移除该tag的所有任务
     */
    public boolean removeJob(String tag) {
        boolean removed = false;
        Iterator<Runnable> iterator = getQueue().iterator();
        while (iterator.hasNext()) {
            Runnable runnable = iterator.next();
            if (runnable instanceof JobFutureTask && tagEquals(((JobFutureTask<?>) runnable).job, tag)) {
                ((JobFutureTask<?>) runnable).cancel(false);
                // The task is cancelled before it is removed, so a caller blocked in get receives
                // a CancellationException instead of waiting for a task that will never run.
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    public boolean isMiddleQueueEmpty() {
        return !hasJob("middle");
    }

    private static boolean tagEquals(Job job, String tag) {
        return tag == null ? job.getTag() == null : tag.equals(job.getTag());
    }

    private static final class JobFutureTask<T> extends FutureTask<T> implements Comparable<JobFutureTask<?>> {
        final Job job;

        JobFutureTask(Job job, Callable<T> callable) {
            super(callable);
            this.job = job;
        }

        @Override
        public int compareTo(JobFutureTask<?> another) {
            // The arguments are swapped so that a larger value sorts first. Comparing a priority 5
            // job with a priority 2 job computes compare(2, 5), which is negative, so the 5 job
            // leaves the queue first.
            int result = Integer.compare(another.job.getPriority(), job.getPriority());
            if (result != 0) {
                return result;
            }
            // Ties follow this job's own lifo flag. With lifo set, sequence 7 comes before
            // sequence 3; without it, 3 comes first.
            if (job.isLifo()) {
                return Long.compare(another.job.sequence, job.sequence);
            }
            return Long.compare(job.sequence, another.job.sequence);
        }
    }
}
