/*
 * Lets an object take a Priority and report it as an int.
 */
package com.baidu.netdisk.executor.job;

/**
 * 代表一个有优先级的对象
 *
 */
public interface Prioritized {
    
    void setPriority(Priority priority);

    int getPriority();
}
