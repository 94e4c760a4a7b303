/*
 * Holds process-wide static state for the SDK: the application Context returned by getInstance,
 * the enable flag, and the scheduler service classes and manager that callers store through the
 * setters. The private constructor keeps the class from being instantiated.
 */
package com.baidu.netdisk;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * SDK进程级的全局对象：应用Context、调度服务类与调度管理器
 */
@Keep
public class BaseApplication {

    /**
     * 应用Context，由ApaasBase.init或NetdiskService.onCreate设置
     */
    public static Context mContext;

    /**
     * 为false时NetdiskService不启动调度器
     */
    public static volatile boolean isEnableStartService;

    private static Class<?> sSchedulerService;

    private static Class<?> sAppBackgroundSchedulerService;

    private static SchedulerManager sSchedulerManager;

    private BaseApplication() {
    }

    /**
     * Returns null until mContext has been set.
     */
    public static Context getInstance() {
        return mContext;
    }

    public static void setSchedulerService(Class<?> service) {
        sSchedulerService = service;
    }

    public static void setAppBackgroundSchedulerService(Class<?> service) {
        sAppBackgroundSchedulerService = service;
    }

    public static void setSchedulerManager(SchedulerManager manager) {
        sSchedulerManager = manager;
    }
}
