/*
 * Unbound service that hosts the upload scheduler. When BaseApplication.isEnableStartService is
 * set, onCreate starts a TaskScheduler, hands it to the stats engine and initializes the scheduler
 * helper. onStart then maps each intent action from Actions to one helper call. With the flag off,
 * onCreate returns early and onStart ignores every intent. onDestroy stops the TaskScheduler if it
 * was created and stops the helper only while the flag is set.
 */
package com.baidu.netdisk.upload.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.executor.task.TaskScheduler;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.stats.NetdiskStatsEngine;

import unnamed.ErrorReporter3;
import unnamed.MiscUtils;

public class NetdiskService extends Service {

    /**
     * Created in the constructor, so it exists even when onCreate returns early; each helper
     * method checks its inner scheduler for null.
     */
    private MultiTaskSchedulerHelper schedulerHelper;

    /**
     * Stays null when onCreate returns on a disabled flag, which is why onDestroy checks it.
     */
    private TaskScheduler scheduler;

    public NetdiskService(){
        schedulerHelper = new MultiTaskSchedulerHelper();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

    public void onCreate() {

        NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService onCreate 开始");
        super.onCreate();
        // Fills the shared context before the enable check, so it is set even when the service
        // then stays idle.
        if (BaseApplication.mContext == null) {
            BaseApplication.mContext = getApplicationContext();
        }
        if (!BaseApplication.isEnableStartService) {
            NetDiskLog.d("NetdiskService",
                    "【Upload-SDK】 !NetDiskApplication.isEnableStartService true");
            return;
        }

        //*************************初始化调度器*****************/
        scheduler = new TaskScheduler();
        scheduler.start();
        NetdiskStatsEngine.getInstance().setScheduler(scheduler);
        // init returns without a scheduler when bduss or uid is empty; ACTION_INITIAL_SCHEDULERS
        // can retry later.
        schedulerHelper.init(getApplicationContext());
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent occurs when the system restarts the service without redelivering one.
        if (intent == null || !BaseApplication.isEnableStartService) {

            return;
        }

        String action = intent.getAction();
        NetDiskLog.d("NetdiskService", "【Upload-SDK】 action " + action);
        if (Actions.ACTION_RESTART_SCHEDULERS.equals(action)) {

            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 重启调度器 ");
            schedulerHelper.restart();
        } else if (Actions.ACTION_RESET_SCHEDULERS.equals(action)) {

            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 恢复调度器 ");
            schedulerHelper.clearWaitingForConfirm2G();
        } else if (Actions.ACTION_INITIAL_SCHEDULERS.equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 初始化调度器 ");
            // The guard keeps a repeated initial action from building a second scheduler over a
            // running one.
            if (!schedulerHelper.isInited()) {

                schedulerHelper.init(getApplicationContext());
            }
        } else if (Actions.ACTION_DESTROY_SCHEDULERS.equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 停止调度器 ");
            schedulerHelper.destroy();
        } else if (Actions.ACTION_SET_SCHEDULERS_TASK_COUNT.equals(action)) {
            //设置传输器的最大并发数
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 设置传输器的最大并发数 ");
            // For example, an intent carrying only this action sets the concurrency to 2.
            int count = intent.getIntExtra(Actions.KEY_SCHEDULERS_TASK_COUNT,
                    2);
            schedulerHelper.setMultiTaskCount(count);
        } else if (!TextUtils.isEmpty(action) && NetDiskLog.isDebug()) {
            ErrorReporter3.report(MiscUtils.concat(action, " unhandled"));
        }

    }

    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            scheduler.stop();
        }
        if (!BaseApplication.isEnableStartService) {
            return;
        }
        // Calls stop rather than destroy, so the helper keeps its scheduler reference.
        schedulerHelper.stop();
    }
}
