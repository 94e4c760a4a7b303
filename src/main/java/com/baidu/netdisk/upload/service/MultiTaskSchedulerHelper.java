/*
 * Holds one MultiTaskScheduler and runs its lifecycle under this helper's monitor. init builds the
 * scheduler from the current account's bduss and uid, registers its content observer, clears the
 * 2G wait, resets the network verifier, starts its update HandlerThread and runs the scheduler on
 * a new thread. restart, clearWaitingForConfirm2G, setMultiTaskCount and stop act on that instance
 * and do nothing while it is null. destroy stops it and drops the reference, so isInited turns
 * false and a later init can build a fresh one.
 */
package com.baidu.netdisk.upload.service;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.network.NetWorkVerifier;
import com.baidu.netdisk.upload.task.MultiTaskScheduler;

/**
 * 管理调度器的初始化，开始和结束
 */
public final class MultiTaskSchedulerHelper {

    /**
     * Null until init sees a non-empty bduss and uid, and null again after destroy; isInited
     * reports exactly this.
     */
    private MultiTaskScheduler scheduler;

    public MultiTaskSchedulerHelper() {

    }

    /**
     * 初始化管理调度器
     */
    public final synchronized void init(Context context) {
        NetDiskLog.d("MultiTaskSchedulerHelper", "【Upload-SDK】 MultiTaskSchedulerHelper 初始化调度器");
        String bduss = AccountUtils.getInstance().getBduss();
        NetDiskLog.d("MultiTaskSchedulerHelper", "【Upload-SDK】 MultiTaskSchedulerHelper init bduss empty:"
                + TextUtils.isEmpty(bduss));
        // An empty bduss or uid returns early and leaves scheduler untouched, so isInited stays
        // false and a later ACTION_INITIAL_SCHEDULERS retries init.
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        String uid = AccountUtils.getInstance().getUid();
        NetDiskLog.d("MultiTaskSchedulerHelper", "【Upload-SDK】 MultiTaskSchedulerHelper init uid:" + uid);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        scheduler = MultiTaskScheduler.create(context, bduss, uid);
        // Passing true also delivers changes on URIs below notifyUri to the scheduler's observer.
        scheduler.resolver.registerContentObserver(scheduler.notifyUri, true, scheduler.contentObserver);
        scheduler.isWaitingForConfirm2G = false;
        // Same reset pair as restart: the network verifier is reset and the 2G wait is cleared.
        NetWorkVerifier.reset();
        // The update thread is started before new Thread(scheduler), so it already exists when the
        // scheduler's run begins.
        scheduler.updateThread = new HandlerThread("MultiTaskScheduler-UpdateThread");
        scheduler.updateThread.start();
        new Thread(scheduler).start();
    }

    /**
     * 设置调度器最大并发数
     * */
    public final synchronized void setMultiTaskCount(int count) {
        NetDiskLog.d("MultiTaskSchedulerHelper", "setMultiTaskCount:" + count);
        if (scheduler != null) {
            // The count is stored as given with no range check; from NetdiskService an intent
            // without the extra sets 2.
            scheduler.multiTaskCount = count;
        }
    }

    /**
     * 判断调度器是否已经初始化
     */
    public final boolean isInited() {
        // Locks the same monitor as the synchronized methods, so it sees the reference written by
        // init or cleared by destroy.
        synchronized (this) {
            NetDiskLog.d("MultiTaskSchedulerHelper", "isInited");
            return scheduler != null;
        }
    }


    /**
     * stop leaves the reference in place, so isInited still reports true and restart can call
     * schedule on the stopped scheduler; destroy is the variant that also nulls it.
     */
    public final synchronized void stop() {
        NetDiskLog.d("MultiTaskSchedulerHelper",
                "stop");
        if (scheduler != null) {
            scheduler.stop();
        }
    }

    /**
     * 重启调度器
     */
    public final synchronized void restart() {
        NetDiskLog.d("MultiTaskSchedulerHelper",
                "【Upload-SDK】 重启调度器 restartTask()");
        if (scheduler != null) {
            NetDiskLog.d("MultiTaskScheduler", "【Upload-SDK】 重启调度器 restart()");
            NetWorkVerifier.reset();
            scheduler.isWaitingForConfirm2G = false;
            // schedule runs on the caller's thread while the helper's monitor is held.
            scheduler.schedule();
        }
    }

    /**
     * 停止调度器
     */
    public final synchronized void destroy() {
        NetDiskLog.d("MultiTaskSchedulerHelper",
                "【Upload-SDK】MultiTaskSchedulerHelper destroy");
        if (scheduler != null) {
            scheduler.stop();
        }
        scheduler = null;
    }

    /**
     * Clears only the 2G wait flag, without the verifier reset or schedule call that restart adds.
     */
    public final synchronized void clearWaitingForConfirm2G() {

        if (scheduler != null) {
            scheduler.isWaitingForConfirm2G = false;
            NetDiskLog.d("MultiTaskScheduler", "set isWaitingForConfirm2G=false");
        }
    }
}
