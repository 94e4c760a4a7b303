/*
 * Base for named tasks that may carry a tag. Each instance takes the next number from a static
 * counter when it is built. Its Priority gives the value and LIFO flag that ThreadControlExecutor
 * orders waiting work by.
 */
package com.baidu.netdisk.executor.job;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 交给PriorityScheduler调度的任务
 */
public abstract class Job implements Callable<Void>, Prioritized {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    protected final String name;

    private String tag;

    /**
     * By default the priority is 0, and among jobs of equal priority the later one runs first.
     */
    private Priority priority = new Priority(0, true);

    /**
     * 加入顺序，同一优先级的任务按它排序
     */
    final long sequence = SEQUENCE.getAndIncrement();

    public Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority.value;
    }

    boolean isLifo() {
        return priority.lifo;
    }
}
