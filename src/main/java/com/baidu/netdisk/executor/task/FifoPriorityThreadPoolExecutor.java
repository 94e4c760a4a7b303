/*
 * Fixed-size pool whose unbounded PriorityBlockingQueue ranks wrapped tasks by priority, then by
 * submission order. Each task given to submit is wrapped in a PriorityFutureTask that carries a
 * priority and a number from this pool's counter, and compareTo ranks on those two.
 */
package com.baidu.netdisk.executor.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 按任务优先级执行的线程池，同一优先级先进先出
 */
public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private final AtomicLong sequence = new AtomicLong();

    public FifoPriorityThreadPoolExecutor(int poolSize) {
        super(poolSize, poolSize, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    /**
     * 队列无界，线程数只由核心线程数决定，所以两者一起调整
     */
    @Override
    public void setMaximumPoolSize(int maximumPoolSize) {
        // The order matters because ThreadPoolExecutor rejects a core size above the maximum, and
        // a maximum below the core size. When shrinking, the core size goes down first; when
        // growing, the maximum goes up first. For example, going from 4 to 2 sets the core to 2,
        // then the maximum to 2.
        if (maximumPoolSize < getCorePoolSize()) {
            setCorePoolSize(maximumPoolSize);
            super.setMaximumPoolSize(maximumPoolSize);
        } else {
            super.setMaximumPoolSize(maximumPoolSize);
            setCorePoolSize(maximumPoolSize);
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // A queued priority 3 task runs before a 0 task, and two 0 tasks run in the order they
        // were submitted.
        int priority = callable instanceof BaseCallable ? ((BaseCallable) callable).type : 0;
        return new PriorityFutureTask<T>(callable, priority, sequence.getAndIncrement());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask<T>(runnable, value, 0, sequence.getAndIncrement());
    }

    private static final class PriorityFutureTask<T> extends FutureTask<T>
            implements Comparable<PriorityFutureTask<?>> {
        private final int priority;
        private final long order;

        PriorityFutureTask(Callable<T> callable, int priority, long order) {
            super(callable);
            this.priority = priority;
            this.order = order;
        }

        PriorityFutureTask(Runnable runnable, T value, int priority, long order) {
            super(runnable, value);
            this.priority = priority;
            this.order = order;
        }

        @Override
        public int compareTo(PriorityFutureTask<?> another) {
            int result = Integer.compare(another.priority, priority);
            return result != 0 ? result : Long.compare(order, another.order);
        }
    }
}
