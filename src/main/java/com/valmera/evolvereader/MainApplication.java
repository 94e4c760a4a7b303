/*
 * Application entry point that, on creation, fetches the InitManager singleton, attaches a logging
 * callback, runs the synchronous initialization tasks and registers activity lifecycle callbacks.
 */
package com.valmera.evolvereader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.valmera.evolvereader.manager.InitManager;

import unnamed.AppActivityLifecycleCallbacks;
import unnamed.InitLogCallback;

public class MainApplication extends Application {

    public static final int defaultFlag = 0;

    public InitManager initManager;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    /**
     * Returns null until onCreate has run.
     */
    public InitManager getInitManager() {
        return initManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initManager = InitManager.getInstance(this);
        // Registered before syncEssentialInitialization, so the callback is already in place when
        // those tasks run.
        initManager.registerCallback(new InitLogCallback(this));
        // 主动触发同步等级的初始化任务
        initManager.syncEssentialInitialization();

        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks(0));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("MainApplication", "onLowMemory call");
    }
}
