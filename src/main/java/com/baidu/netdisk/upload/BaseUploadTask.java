/*
 * Base class for upload tasks. start() resets the retry and fail counters, then runs the subclass
 * hooks onPrepare and onTransmit in that order. Subclasses supply pause and cancel.
 * shouldBlockByNetwork reads the WiFi switch from the shared UploadConfig2.
 */
package com.baidu.netdisk.upload;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;

public abstract class BaseUploadTask {
    protected long lastSpeed;
    protected long reportedBytes;
    protected UploadConfig2 config;
    protected long lastCheckTime;
    public int retryCount;
    public int failCount;
    public int taskId;
    protected boolean paused;

    public BaseUploadTask(int taskId, UploadConfig2 config) {
        this.retryCount = 0;
        this.failCount = 0;

        this.paused = false;
        this.lastCheckTime = 0;

        this.taskId = taskId;
        this.config = config;
    }

    /**
     * Counters are zeroed before the hooks run, so onPrepare and onTransmit both see zero counts.
     * onPrepare always runs before onTransmit.
     */
    public void start() {
        this.retryCount = 0;
        this.failCount = 0;
        this.onPrepare();
        this.onTransmit();
    }

    public abstract void pause();

    public abstract void onPrepare();

    public abstract void onTransmit();

    public abstract void cancel();

    /**
     * Returns true only when the config's WiFi switch is on and the device is not on WiFi, so a
     * task may hold back uploads over mobile data.
     */
    public final boolean shouldBlockByNetwork() {
        return this.config.isWifiSwitchEnabled() && !ConnectivityState.isWifi(BaseApplication.getInstance());
    }
}
