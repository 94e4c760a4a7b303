/*
 * Runs the backup queue as a singleton, with its lifecycle work serialised on one background
 * HandlerThread. The send*Message methods post what codes, and handleMessage runs start, pause,
 * resume, stop, startNextTask or updateTaskCount for them on that thread. start registers the
 * foreground and network listeners and calls resume, which resets stalled rows in the database,
 * starts scans and file monitors, then asks for a count refresh and the next task. tryNext posts a
 * single "next task" message, and startNextTask then starts at most one BackupTaskJob, held in
 * currentTask until onJobPause or resetCurrentTask clears it. State, state codes and counts live
 * in BackupStateManager, whose changes are forwarded to listener.
 */
package com.baidu.netdisk.backup.task

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.BackupManager
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentExtensions
import com.baidu.netdisk.backup.db.provider.BackupProviderHelper
import com.baidu.netdisk.backup.db.provider.BackupProviderUtils
import com.baidu.netdisk.backup.monitor.FileMonitor
import com.baidu.netdisk.backup.monitor.ForegroundDetector
import com.baidu.netdisk.backup.monitor.IForegroundListener
import com.baidu.netdisk.backup.monitor.INetworkListener
import com.baidu.netdisk.backup.monitor.ForegroundDetector.ImmediateForegroundCheck
import com.baidu.netdisk.backup.monitor.NetworkMonitor
import com.baidu.netdisk.backup.report.BackupReporter
import com.baidu.netdisk.backup.scanner.ScannerManager
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.network.ConnectivityState
import kotlin.math.max

/**
 * Implements both listener interfaces so that start and stop can register and unregister this
 * object with ForegroundDetector and NetworkMonitor.
 */
internal object BackupTaskManager : IForegroundListener, INetworkListener {
    private const val TAG: String = "BackupTaskManager"

    /**
     * Receives every state change and a fresh BackupInfo on every count change through the
     * BackupStateManager listeners set in init; when null, nothing is notified.
     */
    @JvmStatic
    var listener: IBackupListener? = null

    /**
     * Volatile because the handler thread writes these flags while tryNext and sendUpdateCount
     * read them on whatever thread calls them.
     */
    @Volatile
    private var started: Boolean = false

    @Volatile
    private var paused: Boolean = false

    /**
     * Set to false by resume; tryNext only posts work while it is false.
     */
    @Volatile
    private var taskRunning: Boolean = false

    private val handlerThread: HandlerThread = HandlerThread("backup_task_manager", Process.THREAD_PRIORITY_BACKGROUND)

    private val handler: Handler

    /**
     * The one job in flight. While it is non-null, tryNext and startNextTask both do nothing.
     */
    @JvmStatic
    private var currentTask: BackupTaskJob? = null

    /**
     * Shared by the file monitor and by scan completion, so that new files or a finished scan
     * refresh the counts and try to start the next task.
     */
    private val resumeCallback: () -> Unit = {
        requestUpdateCount()
        requestTryNext()
    }

    private val taskMonitor: FileMonitor = FileMonitor(resumeCallback)

    init {
        // Must run before reading looper, because HandlerThread.getLooper returns null for a
        // thread that has not started.
        handlerThread.start()
        handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                NetDiskLog.d(TAG, "handleMessage ${msg.what}")
                // The codes match the send*Message methods (0 to 3) and the deduplicated posts
                // from tryNext (4) and sendUpdateCount (5).
                when (msg.what) {
                    0 -> start(this@BackupTaskManager)
                    1 -> requestPause()
                    2 -> requestResume()
                    3 -> stop(this@BackupTaskManager)
                    4 -> startNextTask()
                    5 -> updateTaskCount()
                    else -> super.handleMessage(msg)
                }
            }
        }
        BackupStateManager.setStateListener { backupState ->
            listener?.onStateChanged(backupState)
        }
        // The raw counts are ignored; each change republishes a full BackupInfo built by
        // getBackupInfo.
        BackupStateManager.setCountListener { _, _, _ ->
            listener?.onTaskCountChanged(getBackupInfo())
        }
    }

    /**
     * Does work only when not already started. Failed rows are deleted and server-succeeded rows
     * are marked before the queue resumes; without a helper for the current account that cleanup
     * is skipped.
     */
    fun start(manager: BackupTaskManager) {
        NetDiskLog.d(TAG, "onStart")
        if (!started) {
            started = true

            val helper = BackupProviderUtils.createForCurrentAccount()
            if (helper != null) {
                helper.deleteFailedTasks()
                helper.markServerSucceededTasks()
            }
            ForegroundDetector.addListener(manager)
            NetworkMonitor.addListener(manager)
            (ApplicationUtil.context as? Application)?.registerActivityLifecycleCallbacks(ForegroundDetector)
            // Posted to the main handler; stop later clears it, along with anything else queued
            // there, through removeCallbacksAndMessages(null).
            ForegroundDetector.mainHandler.post(ImmediateForegroundCheck)
            NetworkMonitor.start()
            resume()
        }
    }

    /**
     * pause must come before started is cleared, because pause returns early when not started and
     * would then leave scans and monitors running.
     */
    fun stop(manager: BackupTaskManager) {
        NetDiskLog.d(TAG, "onStop")
        pause()
        if (started) {
            started = false
            // State 0 with code 0 is what getBackupInfo reports after stop.
            BackupStateManager.setBackupState(0, 0)
            ScannerManager.clearScanners()
            ForegroundDetector.removeListener(manager)
            NetworkMonitor.removeListener(manager)
            (ApplicationUtil.context as? Application)?.unregisterActivityLifecycleCallbacks(ForegroundDetector)
            ForegroundDetector.mainHandler.removeCallbacksAndMessages(null)
            NetworkMonitor.stop()
        }
    }

    @JvmStatic
    fun isStarted(): Boolean = started

    @JvmStatic
    fun isPaused(): Boolean = paused

    @JvmStatic
    fun sendStartMessage() {
        handler.sendEmptyMessage(0)
    }

    @JvmStatic
    fun sendPauseMessage() {
        handler.sendEmptyMessage(1)
    }

    @JvmStatic
    fun sendResumeMessage() {
        handler.sendEmptyMessage(2)
    }

    @JvmStatic
    fun sendStopMessage() {
        handler.sendEmptyMessage(3)
    }

    @JvmStatic
    fun tryNext() {
        NetDiskLog.d(TAG, "sendTryNext")
        // Requires started, not paused and no current job. Otherwise the call is dropped, and a
        // later resumeCallback or resume call retries.
        if (started && !paused && currentTask == null) {
            if (!taskRunning) {
                // state 1 / code 2004: waiting for a usable network
                if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
                    BackupStateManager.setBackupState(1, 2004)
                } else if (!NetworkMonitor.wifiEnabled && BackupManager.isWifiOnly()) {
                    BackupStateManager.setBackupState(1, 2004)
                } else {
                    if (BackupStateManager.getState() != 2) {
                        BackupStateManager.setBackupState(2, 1000)
                    }
                    // Removing first leaves at most one message 4 queued, however often tryNext is
                    // called.
                    handler.removeMessages(4)
                    handler.sendEmptyMessage(4)
                }
            }
        }
    }

    @JvmStatic
    fun onJobPause() {
        NetDiskLog.d(TAG, "onJobPause")
        currentTask = null
    }

    @JvmStatic
    fun getBackupInfo(): BackupInfo {
        val state = BackupStateManager.getBackupState()
        val total = BackupStateManager.total
        val succeeded = BackupStateManager.succeed
        val failed = BackupStateManager.failed
        val pending = max(total - succeeded - failed, 0)
        // In state 3 all pending tasks are reported as paused and none as running. In any other
        // state it is the reverse.
        val runningCount = if (state.getState() == 3) 0 else pending
        val pausedCount = if (state.getState() == 3) pending else 0
        val originTag = BackupPaths.originTag
        // True only while backup is not WiFi-only, the state is 2 and a network is connected.
        val isCellularBackup = !BackupManager.isWifiOnly() && BackupStateManager.getState() == 2 && ConnectivityState.isConnected(BaseApplication.mContext)
        return BackupInfo(state, total, succeeded, failed, runningCount, pausedCount, originTag, isCellularBackup)
    }

    fun getTaskMonitor(): FileMonitor = taskMonitor

    fun getCurrentTask(): BackupTaskJob? = currentTask

    fun resetCurrentTask() {
        currentTask = null
    }

    fun requestUpdateCount() {
        sendUpdateCount()
    }

    fun requestTryNext() {
        tryNext()
    }

    fun requestPause() {
        pause()
    }

    fun requestResume() {
        resume()
    }

    /**
     * Runs only on the handler thread, through message 4.
     */
    fun startNextTask() {
        NetDiskLog.d(TAG, "onTryNext")
        // tryNext checks for a running job on its caller's thread, so a second message can arrive after a job
        // has started here; this check on the handler thread keeps it to one job at a time.
        if (currentTask != null) return
        val helper = BackupProviderHelper(AccountUtils.getInstance().getBduss(), BaseApplication.getInstance())
        val task = helper.queryNextPendingTask()
        // Acts only in state 2. If pause ran after tryNext posted the message, the state is 3 and
        // nothing starts.
        if (BackupStateManager.getBackupState().getState() == 2) {
            if (task != null) {
                if (BackupStateManager.getBackupState().getStateCode() != 1001) {
                    BackupStateManager.setBackupState(2, 1001)
                }
                val job = BackupTaskJob(task)
                job.start()
                currentTask = job
            } else {
                NetDiskLog.d(TAG, "task is null")
                // With no pending row, finished scans mean the queue is done (state 4, code 1003).
                // Otherwise the state stays 2 with code 1000 until resumeCallback fires after a
                // scan.
                if (ScannerManager.isAllScansComplete()) {
                    BackupStateManager.setBackupState(4, 1003)
                    BackupReporter.flush()
                } else if (BackupStateManager.getBackupState().getStateCode() != 1000) {
                    BackupStateManager.setBackupState(2, 1000)
                }
            }
        }
    }

    /**
     * The total sums every state's count; key 4 is the succeeded count and key 5 the failed count.
     * For example, {0:2, 4:5, 5:1} gives total 8, succeeded 5 and failed 1.
     */
    fun updateTaskCount() {
        NetDiskLog.d(TAG, "onUpdateCount")
        val helper = BackupProviderUtils.createForCurrentAccount()
        if (helper != null) {
            val states = helper.queryStateCount()
            BackupStateManager.setCount(states.values.sum(), states[4]?.toInt() ?: 0, states[5]?.toInt() ?: 0)
        }
    }

    /**
     * Detaches the switch listeners and the scan completion callback before stopping scans, so no
     * callback queues new work during the pause. currentTask is not touched here.
     */
    private fun pause() {
        NetDiskLog.d(TAG, "onPause")
        if (!started || paused) return
        paused = true
        BackupPathConfig.setTypeSwitchListener(null)
        BackupPathConfig.setDocumentSwitchListener(null)
        ScannerManager.setCompletionCallback(null)
        ScannerManager.stopAllScans()
        for (type in BackupType.values()) {
            taskMonitor.stopMonitoring(type)
        }
        BackupStateManager.setBackupState(3, 1002)
    }

    /**
     * Also runs when already resumed, so its setup is repeated on each resume message while
     * started.
     */
    private fun resume() {
        NetDiskLog.d(TAG, "onResume")
        if (started) {
            paused = false
            taskRunning = false
            val helper = BackupProviderUtils.createForCurrentAccount()
            if (helper != null) {
                // Rows stuck in states 2 or 3, and rows that failed only for lack of network or
                // while waiting for WiFi, are reset so that they are queued again.
                helper.resetStateByState(2)
                helper.resetStateByState(3)
                helper.resetFailedStateByErrorCode(ErrorCode.ERROR_NETWORK_NO_CONNECTION.mErrno)
                helper.resetFailedStateByErrorCode(ErrorCode.ERROR_WAITING_FOR_WIFI.mErrno)
            }
            // Turning a type on or off starts or stops its scan and monitor. A running job of that
            // type is cancelled either way, and the next task is tried.
            BackupPathConfig.setTypeSwitchListener { type, newValue ->
                if (newValue) {
                    ScannerManager.startScan(type)
                    taskMonitor.startMonitoring(type)
                } else {
                    ScannerManager.stopScan(type)
                    taskMonitor.stopMonitoring(type)
                }
                var task = currentTask
                if (task != null && task.backupTask.backupType == type.type) {
                    task.cancelUpload()
                    resetCurrentTask()
                    requestUpdateCount()
                    requestTryNext()
                }
            }
            BackupPathConfig.setDocumentSwitchListener { extensions, _ ->
                var task = currentTask
                // Cancels a running document job whose extension is no longer in the
                // selected extension set.
                if (task != null && (task.backupTask.backupType == BackupType.DOCUMENT.type && !DocumentExtensions.extensionsOf(extensions).contains(task.backupTask.extension))) {
                    task.cancelUpload()
                    resetCurrentTask()
                    requestUpdateCount()
                    requestTryNext()
                }
            }
            // Reinstalled here because pause cleared it.
            ScannerManager.setCompletionCallback(resumeCallback)
            for (type in BackupType.values()) {
                // A type is scanned only when it is enabled and its privilege checker returns
                // ERROR_DEFAULT's errno.
                if (BackupManager.isEnabled(type) && PrivilegeCheckerFactory.forType(type).check() == ErrorCode.ERROR_DEFAULT.mErrno) {
                    ScannerManager.startScan(type)
                    taskMonitor.startMonitoring(type)
                }
            }
            BackupReporter.flush()
            sendUpdateCount()
            tryNext()
        }
    }

    /**
     * Dropped while stopped or paused. Otherwise it keeps at most one message 5 queued.
     */
    private fun sendUpdateCount() {
        NetDiskLog.d(TAG, "sendUpdateCount")
        if (started && !paused) {
            handler.removeMessages(5)
            handler.sendEmptyMessage(5)
        }
    }

    /**
     * Going to the background pauses, unless the state is already 3, and records the
     * key_pause_auto_resume flag. Coming back resumes only when that flag is set, so a pause that
     * was already in place before backgrounding is not undone.
     */
    override fun onChanged(isForeground: Boolean) {
        val autoResume = PersonalConfig.getInstance().getBoolean("key_pause_auto_resume", false)
        NetDiskLog.d(TAG, "onChanged foreground $isForeground autoResume $autoResume")
        if (!isForeground && BackupStateManager.getState() != 3) {
            BackupTaskManager.sendPauseMessage()
            PersonalConfig.getInstance().putBoolean("key_pause_auto_resume", true)
        } else if (isForeground && autoResume) {
            PersonalConfig.getInstance().putBoolean("key_pause_auto_resume", false)
            BackupTaskManager.sendResumeMessage()
        }
    }

    override fun onStateChanged(connected: Boolean) {
        val backupState = BackupStateManager.getBackupState()
        // Resumes only out of the state 1 / code 2004 wait that tryNext sets when it finds no
        // usable network.
        if (connected && backupState.getState() == 1 && backupState.getStateCode() == 2004) {
            BackupTaskManager.sendResumeMessage()
        }
    }
}
