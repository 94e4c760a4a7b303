package com.baidu.netdisk.upload

import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.transmit.UploadTaskModel
import java.util.Timer

/**
 * Runs an UploadStateTimerTask every three seconds, after a first delay of three seconds, and
 * replaces any earlier timer. setCallback must be called before startPolling, because without a
 * callback no polling starts.
 */
class UploadStateTimer {

    @Volatile
    private var callback: ITransmitterCallBack<List<UploadTaskModel>>? = null

    private var timer:Timer? = null


    @Synchronized
    fun startPolling() {
        // The task keeps this callback, so a later setCallback takes effect only on the next
        // startPolling.
        val task = UploadStateTimerTask(this, callback ?: return)
        stopTimer()
        val tempTimer = Timer()
        tempTimer.schedule(task, 3000L, 3000L)
        timer = tempTimer
    }

    @Synchronized
    fun setCallback(callback: ITransmitterCallBack<List<UploadTaskModel>>?) {
        this.callback = callback
    }


    @Synchronized
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }
}
