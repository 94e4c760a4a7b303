/*
 * Merges count-change requests into at most one broadcast per two-second tick. requestUpdate
 * raises a flag and lazily starts a single repeating timer, whose task clears the flag and
 * broadcasts.
 */
package com.baidu.netdisk.upload.transmitter;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.Timer;
import java.util.TimerTask;

public final class TransferNumManager {
    private static TransferNumManager instance;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Shared with TransferNumTask, which reads and resets it on the timer thread.
     */
    boolean changed = false;

    private TransferNumManager() {
    }

    public static TransferNumManager getInstance() {
        if (instance == null) {
            instance =  new TransferNumManager();
        }
        return instance;
    }

    /**
     * 定时器检测数据是否修改，如果修改则广播
     */
    private synchronized void startTimer() {
        // Only the first call creates the timer; later calls just set the flag.
        if (timer != null) {
            return;
        }
        try {
            timer = new Timer();
            timerTask = new TransferNumTask(this);
            timer.schedule(timerTask, 0L, 2000L);
        } catch (Exception e) {
            NetDiskLog.d("TransferNumManager", "timer error ");
        }
    }

    public final synchronized void requestUpdate() {
        startTimer();
        changed = true;
    }

}
