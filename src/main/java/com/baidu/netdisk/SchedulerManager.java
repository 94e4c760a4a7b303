/*
 * Pairs the Context a scheduler service runs in with that service's class; both are fixed at
 * construction.
 */
package com.baidu.netdisk;

import android.content.Context;

/**
 * 持有调度服务所在的Context与服务类
 */
public class SchedulerManager {

    private final Context context;

    private final Class<?> serviceClass;

    public SchedulerManager(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }
}
