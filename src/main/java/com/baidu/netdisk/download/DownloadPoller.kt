/*
 * Owns the Timer that runs DownloadPollTask every 3000 ms, after a 3000 ms delay, while either
 * callback is set. Setting either callback replaces the timer with a new task that captures both
 * current callbacks.
 */
package com.baidu.netdisk.download

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import java.util.Timer

class DownloadPoller{
    private var timer:Timer? = null

    @Volatile private var statusCallback:ITransmitterCallBack<List<UserDownloadInfo>>? = null
    @Volatile private var processCallback:ITransmitterCallBack<List<UserDownloadInfo>>? = null

    /**
     * The old timer is cancelled first, so at most one poll timer runs. When both callbacks are
     * null, polling stops.
     */
    private fun rescheduleTimer(){
        timer?.cancel()
        timer = null

        if (statusCallback!=null || processCallback != null) {
            val tempTimer = Timer()
            tempTimer.schedule(DownloadPollTask(statusCallback, processCallback), 3000, 3000)
            timer = tempTimer
        }
    }

    @Synchronized
    fun setStatusCallback(statusCallback:ITransmitterCallBack<List<UserDownloadInfo>>?){
        this.statusCallback = statusCallback

        rescheduleTimer()
    }

    @Synchronized
    fun setProcessCallback(processCallback:ITransmitterCallBack<List<UserDownloadInfo>>?){
        this.processCallback = processCallback

        rescheduleTimer()
    }
}
