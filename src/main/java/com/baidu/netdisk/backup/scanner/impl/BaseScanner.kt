/*
 * Runs a subclass's scan() on a background ThreadJob and hands the result, or a failure, to the
 * listener. startScan sets the scanning flag and launches a job unless one is already running.
 * invalidate either launches a job or, under the lock, marks rescanPending so the running job
 * starts one more pass when it ends. stopScan clears scanning, which makes startScanJob refuse to
 * start and lets a running job drop its result.
 */
package com.baidu.netdisk.backup.scanner.impl

import android.os.SystemClock
import com.baidu.netdisk.backup.scanner.IScanner
import com.baidu.netdisk.backup.task.find.FindFileResult
import com.baidu.netdisk.backup.task.find.IFindResultListener
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.ThreadJob

/**
 * 扫描器基类
 */
abstract class BaseScanner : IScanner {

    var listener: IFindResultListener? = null
    private var scanJob: ThreadJob? = null

    /**
     * Subclasses poll this to stop early. Only startScan and stopScan change it.
     */
    @Volatile
    private var scanning = false

    @Volatile
    private var rescanPending = false

    @Volatile
    private var scanComplete = false

    @Volatile
    var firstScan = true

    private val lock = Any()

    /**
     * Called when the source changes. A new job starts only while scanning is true, because
     * startScanJob returns otherwise.
     */
    override fun invalidate() {
        synchronized(lock) {
            if (scanJob?.isRunning() == true) {
                rescanPending = true
            } else {
                startScanJob()
            }
        }
    }

    override fun isScanComplete() = scanComplete

    override fun isScanning() = scanning

    override fun setFindListener(scanListener: IFindResultListener?) {
        this.listener = scanListener
    }

    override fun startScan() {
        if (scanning) {
            return
        }

        scanning = true

        // A job that is still running keeps scanJob set, so it is reused instead of starting a
        // second one.
        if (scanJob?.isRunning() != true) {
            rescanPending = false
            startScanJob()
        }
    }

    override fun stopScan() {
        scanning = false

        if (scanJob?.isRunning() == true) {
            scanJob?.interrupt()
            scanJob = null
        }
    }

    private fun startScanJob() {
        if (!scanning) {
            return
        }

        scanComplete = false

        scanJob = object : ThreadJob("BaseScanner") {
            override fun performExecute() {
                NetDiskLog.d(JOB_TAG, "start scan job")
                val start = SystemClock.elapsedRealtime()

                runCatching {
                    val scanResult = scan()

                    // runCatching is inline, so this return leaves performExecute itself and skips
                    // the rescan check and the end log.
                    if (isCancelled() || !scanning) {
                        return
                    }

                    scanComplete = true
                    listener?.onResult(scanResult)
                    firstScan = false
                }.onFailure { _ ->
                    listener?.onError()
                }

                // 扫描过程中收到过刷新请求，重新扫描一次
                synchronized(lock) {
                    // This is checked under the same lock as invalidate, so a request made during
                    // the pass is not lost. scanJob is cleared first so that the new job replaces
                    // it.
                    if (rescanPending) {
                        rescanPending = false
                        scanJob = null
                        startScanJob()
                    } else if (scanJob === this) {
                        scanJob = null
                    }
                }

                val end = SystemClock.elapsedRealtime()
                NetDiskLog.d(JOB_TAG, "end scan job spent time ${end - start}")
            }
        }.also { it.start() }
    }

    /**
     * 开始扫描文件
     */
    abstract fun scan(): FindFileResult

    companion object {
        private const val JOB_TAG = "BaseScanner"
    }
}
