/*
 * Lazily builds one shared set of executors for I/O, network and scheduled work, then hands them
 * out through getInstance() and three accessors, which return the same final pool objects on every
 * call.
 */
package com.valmera.evolvereader.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.NamedThreadFactory;

public class AppExecutors {
    /**
     * Volatile so that the double-checked locking in getInstance() never lets another thread see a
     * partly constructed instance.
     */
    public static volatile AppExecutors instance;

    public final ExecutorService ioExecutor;  // I/O操作
    public final ExecutorService networkExecutor;  // 网络请求
    public final ScheduledExecutorService scheduledExecutor;  // 定时任务

    public AppExecutors() {
        // I/O线程池 - 固定4个线程
        ioExecutor = Executors.newFixedThreadPool(4,
                new NamedThreadFactory(0));

        // 网络线程池 - 固定2个线程
        networkExecutor = Executors.newFixedThreadPool(2,
                new NamedThreadFactory(1));

        // 定时任务线程池 - 1个线程
        scheduledExecutor = Executors.newScheduledThreadPool(1,
                new NamedThreadFactory(2));
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing threads from each building a separate set of pools.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public ExecutorService io() {
        return ioExecutor;
    }

    public ExecutorService network() {
        return networkExecutor;
    }

    public ScheduledExecutorService scheduled() {
        return scheduledExecutor;
    }
}
