/*
 * Exposes upload, offline download and auto-backup operations behind one singleton, reached
 * through the companion's instance. Download calls are wrapped as jobs on the NetdiskExecutor
 * scheduler, and each answers its callback when the job runs. Backup calls check login and answer
 * synchronously. Upload calls delegate to UploadOperation, using small wrapper callbacks that turn
 * UploadResult into TransmitterResult. init must run before upload state events arrive: it binds
 * and starts the scheduler service, registers the upload adapter and adds mUploadListener, which
 * forwards each state change to the callback set by setUploadStateCallback. uninit undoes those
 * steps.
 */
package com.baidu.netdisk

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.baidu.library.BND
import com.baidu.library.Key
import com.baidu.library.TaskStatus
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.BackupConfig
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.BackupManager
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.backup.monitor.ForegroundDetector
import com.baidu.netdisk.backup.task.BackupStateManager
import com.baidu.netdisk.backup.task.BackupTaskManager
import com.baidu.netdisk.base.ApaasServicePicker
import com.baidu.netdisk.base.network.NetStateChangeReceiver
import com.baidu.netdisk.base.network.getNetworkType
import com.baidu.netdisk.base.utils.MessageUtil
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.download.AddDownloadJob
import com.baidu.netdisk.download.DownloadStatus
import com.baidu.netdisk.download.GetDownloadTaskInfoJob
import com.baidu.netdisk.download.GetDownloadTaskInfoListJob
import com.baidu.netdisk.download.IDownloadFile
import com.baidu.netdisk.download.DownloadPoller
import com.baidu.netdisk.download.NetdiskDownloadConfig
import com.baidu.netdisk.download.NetdiskDownloadListResult
import com.baidu.netdisk.download.UserDownloadInfo
import com.baidu.netdisk.download.UserDownloadResult
import com.baidu.netdisk.download.UserDownloadTask
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.IUploadState
import com.baidu.netdisk.external.operation.ApaasLifecycleObserver
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.UploadConfig
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.statistics.NetdiskStatisticsLogForMutilFields
import com.baidu.netdisk.transmit.IUploadFile
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.UploadOperation
import com.baidu.netdisk.upload.UploadStateTimer
import com.baidu.netdisk.upload.UploadTraceManager
import com.baidu.netdisk.upload.checksum.model.UploadModelConverter
import com.baidu.netdisk.upload.checksum.model.UploadResult
import com.baidu.netdisk.upload.service.NetdiskJobService
import com.baidu.netdisk.upload.service.NetdiskJobServiceMirroring1
import com.baidu.netdisk.upload.service.NetdiskService
import com.baidu.netdisk.upload.service.NetdiskServiceMirroring1
import com.baidu.netdisk.upload.service.NetdiskServiceMirroring2
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy
import com.baidu.netdisk.upload.base.ResultCallbackAdapter
import java.util.ArrayList

/**
 * Description: ApaasTransmit是离线Upload、OfflineDownload对外API接口类
 */
@Keep
class ApaasTransmit private constructor() : IBackupFile,
                    IDownloadFile,
                    ApaasLifecycleObserver,
                    IUploadFile {

    //接收上传状态回调接口
    @Volatile
    private var uploadStateCallback: ITransmitterCallBack<UploadTaskModel>? = null

    /**
     * Shared by startUpload, deleteUpload and getAllUploadTasks. Its adapter and listeners list
     * are registered in init and removed in uninit.
     */
    private val upload = UploadOperation()
    /**
     * Holds the process and status callbacks set by setDownloadSpeedCallback and
     * setDownloadStateCallback.
     */
    private val downloadInfoPolling = DownloadPoller()
    /**
     * Started by startUpload and resumeUpload. It delivers to the callback given to
     * setUploadProcessCallback.
     */
    private val uploadInfoPolling = UploadStateTimer()

    /**
     * Kept as one object so that uninit unbinds the same connection that init bound.
     */
    private val mConnection = TransmitConnection()

    /**
     * Held in one field so that init's contains check and uninit's remove match the same object.
     * It forwards each upload state change and records success and failure statistics.
     */
    private var mUploadListener: IUploadListener = object : IUploadListener {
        override fun onStateChange(state: Int, taskID: Int, uploadResult: UploadResult) {
            val error = uploadResult.error
            val errorInfo = ErrorInfo(error.errno, error.errmsg)
            NetDiskLog.d("ApaasTransmit",
                    "【Upload-SDK】" +
                            " IUploadListener::callback = $errorInfo，" +
                            "state = $state, taskID = $taskID")
            // Looks the task up with a proxy built from the current account's bduss and uid. When
            // no task has this ID, the event is neither forwarded nor counted.
            val task = UploadTaskManagerProxy(AccountUtils.getInstance().bduss, AccountUtils.getInstance().uid).getTaskByID(taskID)
            if (task != null) {
                val model = UploadModelConverter.toUploadTaskModel(task)
                // Replaces the converted model's state with the state carried by this event.
                model.state = state
                // Read through the synchronized getter. With no callback set, the event is not
                // forwarded, but the statistics below still run.
                getUploadStateCallback()?.onResult(TransmitterResult(errorInfo, model))
                when (state) {
                    // 上传成功
                    IUploadState.STATE_SUCCESS -> {
                        val trace = UploadTraceManager.getInstance().traces.get(taskID)
                        // Without a trace for this task, duration and pause count both fall back
                        // to 0.
                        val duration = trace?.durationTime ?: 0L
                        val pauseNumer = trace?.hasPaused ?: 0
                        NetdiskStatisticsLogForMutilFields.getInstance().updateCount(
                                "upload_task_success", task.filePath, task.id.toString(), duration.toString(), pauseNumer.toString())
                    }
                    // 上传失败
                    IUploadState.STATE_FAILED -> {
                        NetdiskStatisticsLogForMutilFields.getInstance().updateCount(
                                "upload_task_fail", task.filePath, task.id.toString())
                    }
                }

            }
        }
    }

    /**
     * Every download method here queues a job with addJobWithMiddle. Results reach the callback
     * from the job's performExecute when the scheduler runs it.
     */
    override fun addDownloadTask(downloadTask: UserDownloadTask, callback: ITransmitterCallBack<UserDownloadTask>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(AddDownloadJob(downloadTask, callback))
    }

    override fun cleanDownloadSdk(listener: ITransmitterCallBack<Any>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("cleanDownloadSdk"){
            override fun performExecute() {
                // A null return from the clean call is reported as BNDSDK_ERROR. The listener gets
                // that code's value and message, with no payload.
                val errCode = BND.getInstance().bndSdkClean() ?: com.baidu.library.ErrorCode.BNDSDK_ERROR
                val result = TransmitterResult<Any>(ErrorInfo(errCode.value, getDownloadErrMsg(errCode)), null)
                listener?.onResult(result)
            }
        })
    }

    override fun deleteAllDownloadTask(downloadStatus: DownloadStatus, isDeleteFile: Boolean, callback: ITransmitterCallBack<List<UserDownloadResult>>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("deleteAllDownloadTask") {
            override fun performExecute() {
                // Maps the public DownloadStatus to the library TaskStatus with the same value. If
                // nothing matches, the result is ERROR_PARAMS_ERROR, and no account check is made.
                val status = TaskStatus.values().firstOrNull { it.value == downloadStatus.value }
                if (status == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), null))
                    return
                }
                val apaasBase = ApaasBase.getInstance()
                val token = apaasBase.getToken()
                val userinfo = apaasBase.getAccountInfo()
                // Both the token and the account info must be present. The token is only checked,
                // not passed on.
                if (token == null || userinfo == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
                    return
                }
                // The user key passed to the library is appId + thirdID. Every per-user download
                // call here builds it the same way.
                val uid = userinfo.appId + userinfo.thirdID
                val result = BND.getInstance().bndRemoveAllTask(uid, status, isDeleteFile)
                // A null result means the bulk call failed as a whole and is reported as
                // ERROR_UNKNOW. Otherwise the overall code is ERROR_DEFAULT, and the per-task
                // entries carry each task's own outcome.
                if (result == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
                    return
                }
                val taskResults = ArrayList<UserDownloadResult>()
                result.forEach {
                    // A task whose errCode is null is reported with errno -1 and the BNDSDK_ERROR
                    // message from getDownloadErrMsg.
                    val errCode = it.errCode
                    taskResults.add(UserDownloadResult(it.taskId, ErrorInfo(errCode?.value
                            ?: -1, getDownloadErrMsg(errCode))))
                }
                callback?.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), taskResults))
            }
        })
    }

    override fun deleteDownloadTask(taskId: Int, isDeleteFile: Boolean, callback: ITransmitterCallBack<Any>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("deleteDownloadTask") {
            override fun performExecute() {
                // Uses the same null-to-BNDSDK_ERROR fallback as cleanDownloadSdk.
                val errCode = BND.getInstance().bndRemoveTask(taskId, isDeleteFile) ?: com.baidu.library.ErrorCode.BNDSDK_ERROR
                val result = TransmitterResult<Any>(ErrorInfo(errCode.value, getDownloadErrMsg(errCode)), null)
                callback?.onResult(result)
            }
        })
    }

    override fun deleteUpload(taskIds: List<Int>, callback: ITransmitterCallBack<Any>) {
        // Runs a delete job against the shared upload operation. DeleteUploadCallback turns its
        // result into a TransmitterResult with no payload.
        UploadOperation.DeleteUploadTaskJob(upload, taskIds, DeleteUploadCallback(callback), "NetdiskUpload").start()
    }

    override fun getAllUploadTasks(callback: ITransmitterCallBack<List<UploadTaskModel>>) {
        // AllUploadTasksCallback flattens the returned task groups into one list.
        upload.scheduleCallback(AllUploadTasksCallback(callback))
    }

    override fun getBackUpConfig(): BackupConfig {
        // Sums the type value of every selected BackupType into one mask, which setBackUpConfig
        // decodes bit by bit. The sum equals a bitwise OR only while each type is a distinct
        // single bit. For example, if PHOTO.type were 1 and VIDEO.type were 2, selecting both
        // would give 3.
        var backupType = 0
        for (value in BackupType.values()) {
            if (BackupManager.isBackupTypeSelected(value)) {
                backupType += value.type
            }
        }

        // Builds the document-type mask the same way. The documentBackupType branch of
        // setBackUpConfig decodes it.
        var backupDocumentType = 0
        for (value in DocumentBackupType.values()) {
            if (BackupManager.isBackupTypeSelected(value)) {
                backupDocumentType += value.type
            }
        }
        val isWifiOnly = BackupManager.isWifiOnly()
        var isLibraryChangeObserve = BackupManager.isLibraryChangeObserve()
        val backupConfig = BackupConfig(
                isWifiOnly,
                backupType ,
                backupDocumentType ,
                isLibraryChangeObserve)
        return backupConfig
    }

    override fun getBackupInfo(callback: ITransmitterCallBack<BackupInfo>) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupInfo start")
        // When logged out, the caller gets ERROR_NOT_LOGIN with a zeroed BackupInfo, and the task
        // manager is not read. When logged in, the foreground state is refreshed before the info
        // is read.
        val result = if (!BackupManager.isLoggedIn()) {
            ErrorCode.ERROR_NOT_LOGIN to BackupInfo(BackupState(0, 0), 0, 0, 0, 0, 0, "", false)
        } else {
            ForegroundDetector.refreshForegroundState()
            ErrorCode.ERROR_DEFAULT to BackupTaskManager.getBackupInfo()
        }
        // The callback runs on the caller's thread before this method returns.
        callback.onResult(TransmitterResult(result.first.toErrorInfo(), result.second))
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupInfo end")
    }

    override fun getBackupRemotePath(): String {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupRemotePath")
        return BackupManager.getRemotePath()
    }

    override fun getBackupState(): BackupState {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupState")
        // Logged-out callers get BackupState(0, 0) instead of the manager's state.
        return if (!BackupManager.isLoggedIn()) {
            BackupState(0, 0)
        } else {
            BackupStateManager.getBackupState()
        }
    }

    override fun getDownloadTaskIds(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<NetdiskDownloadListResult>) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(DownloadTaskIdsJob(downloadStatus, callback, "getDownloadTaskIds"))
    }

    override fun getDownloadTaskInfo(taskId: Int, callback: ITransmitterCallBack<UserDownloadInfo>) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(GetDownloadTaskInfoJob(taskId, callback))
    }

    override fun getDownloadTaskInfos(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadInfo>>) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(GetDownloadTaskInfoListJob(downloadStatus, callback))
    }

    override fun getTotalDownloadSpeed(callback: ITransmitterCallBack<Int>) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(TotalDownloadSpeedJob(callback , "getTotalDownloadSpeed"))
    }

    override fun getUploadTasksById(taskIds: List<Int>, callback: ITransmitterCallBack<List<UploadTaskModel>>) {
        // UploadStateCallback flattens the returned task groups and drops null entries.
        UploadOperation.getUploadState(taskIds, UploadStateCallback(callback))
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun init(context: Context) {
        // The service index selects the scheduler service class, and any index other than 1 or 2
        // falls back to NetdiskService. setUploadConfig repeats this mapping, so its intent
        // reaches the service started here.
        val index = ApaasServicePicker().getServiceIndex()
        val clazz = when (index) {
            1 -> NetdiskServiceMirroring1::class.java
            2 -> NetdiskServiceMirroring2::class.java
            else -> NetdiskService::class.java
        }
        BaseApplication.setSchedulerService(clazz)
        // A background job service is registered only on Android O (API 26) and later.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            val serviceClass = when (index) {
                1 -> NetdiskJobServiceMirroring1::class.java
                2 -> NetdiskJobServiceMirroring1::class.java
                else -> NetdiskJobService::class.java
            }
            BaseApplication.setAppBackgroundSchedulerService(serviceClass)
        }
        BaseApplication.setSchedulerManager(SchedulerManager(BaseApplication.mContext, clazz))
        BaseApplication.isEnableStartService = true

        val intent = Intent(BaseApplication.mContext, clazz)
        // BIND_AUTO_CREATE creates the service if it is not already running. mConnection only logs
        // connect and disconnect events.
        BaseApplication.mContext.bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE)

        // Asks the service to set up its schedulers. When getInstance returns null, no start
        // intent is sent.
        BaseApplication.getInstance()?.startService(Intent(BaseApplication.getInstance(), clazz).setAction("com.baidu.netdisk.ACTION_INITIAL_SCHEDULERS"))

        MessageUtil.register(upload.adapter)
        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 注册监听 开始")
        // The contains check stops repeated init calls from adding the listener twice, which would
        // report each state change twice.
        if (!upload.listeners.contains(mUploadListener)) {
            upload.listeners.add(mUploadListener)
        }
        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 注册监听 结束")
    }

    override fun initDownload(context: Context, callback: ITransmitterCallBack<Any>?) {
        NetDiskLog.d("ApaasTransmit", "【Upload-SDK】InitDownload")

        val serviceHelper = ServiceHelper()
        // Runs download initialisation through ServiceHelper, with InitDownloadFactory building
        // the job. The callback is cast to the Parcelable callback type that ServiceHelper takes.
        serviceHelper.execute(BaseApplication.mContext, BaseRequest(false), callback as ITransmitterCallBack<Parcelable>?, InitDownloadFactory)

        //监听网络变化
        try {
            // Registers the shared network receiver on the given context. uninitDownload
            // unregisters the same receiver instance, and a registration failure here is ignored.
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(NetStateChangeReceiver.getInstance(), filter)
        } catch (throwable: Throwable) {
        }
        //初始化之后立刻设置的网络类型
        BND.getInstance().bndSetParameter(Key.NETWORK_TYPE, getNetworkType())

    }

    override fun pauseAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>?) {
        // Follows the same flow as deleteAllDownloadTask: status mapping, account check, null
        // result handled as ERROR_UNKNOW, then per-task codes. It calls bndStopAllTask instead.
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("stopAllDownloadTask") {
            override fun performExecute() {
                val status = TaskStatus.values().firstOrNull { it.value == downloadStatus.value }
                if (status == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), null))
                    return
                }
                val apaasBase = ApaasBase.getInstance()
                val token = apaasBase.getToken()
                val userinfo = apaasBase.getAccountInfo()
                if (token == null || userinfo == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
                    return
                }

                val uid = userinfo.appId + userinfo.thirdID
                val result = BND.getInstance().bndStopAllTask(uid, status)
                if (result == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
                    return
                }
                val taskResults = ArrayList<UserDownloadResult>()
                result.forEach {
                    val errCode = it.errCode
                    taskResults.add(UserDownloadResult(it.taskId, ErrorInfo(errCode?.value ?: -1, getDownloadErrMsg(errCode))))
                }
                callback?.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), taskResults))
            }
        })
    }

    override fun pauseAutoBackup(callback: ITransmitterCallBack<Any>?) {
        NetDiskLog.d("Backup", "pause")
        // When logged out, reports ERROR_NOT_LOGIN and sends no pause request. Otherwise it
        // requests a pause and reports ERROR_DEFAULT, calling the callback synchronously in both
        // cases.
        val code = when {
            !BackupManager.isLoggedIn() -> {
                ErrorCode.ERROR_NOT_LOGIN
            }
            else -> {
                BackupTaskManager.requestPause()
                ErrorCode.ERROR_DEFAULT
            }
        }
        callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
    }

    override fun pauseDownloadTask(taskId: Int, callback: ITransmitterCallBack<Any>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("stopDownloadTask") {
            override fun performExecute() {
                val errCode = BND.getInstance().bndStopTask(taskId) ?: com.baidu.library.ErrorCode.BNDSDK_ERROR
                val result = TransmitterResult<Any>(ErrorInfo(errCode.value, getDownloadErrMsg(errCode)), null)
                callback?.onResult(result)
            }
        })
    }

    override fun pauseUpload(taskIds: List<Int>, callback: ITransmitterCallBack<Any>) {
        // The count is recorded before dispatch, so it counts pause requests, not successful
        // pauses.
        NetdiskStatisticsLogForMutilFields.getInstance().updateCount("pause_upload_task")
        UploadOperation.pauseUploadTasks(taskIds, PauseUploadCallback(callback))
    }

    override fun registerBackup(listener: IBackupListener) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 registerBackup")
        BackupManager.registerListener(listener)
    }

    override fun resumeAutoBackup(callback: ITransmitterCallBack<Any>?) {
        NetDiskLog.d("Backup", "resume")
        // Resuming calls the same BackupManager.startBackup as startAutoBackup.
        val code = when {
            !BackupManager.isLoggedIn() -> {
                ErrorCode.ERROR_NOT_LOGIN
            }
            else -> {
               BackupManager.startBackup()
                ErrorCode.ERROR_DEFAULT
            }
        }
        callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
    }

    override fun resumeUpload(type: Int, taskIds: List<Int>, callback: ITransmitterCallBack<Any>) {
        NetdiskStatisticsLogForMutilFields.getInstance().updateCount("resume_upload_task")
        UploadOperation.executeUploadAction(type, taskIds, ResumeUploadCallback(callback))
        // Polling starts after the resume is dispatched, so progress reaches the callback given to
        // setUploadProcessCallback.
        uploadInfoPolling.startPolling()
    }

    override fun setAutoBackupDirectoryPaths(directoryPaths: List<String>, backupType: BackupType, needMonitor : Boolean) {
        // When logged out, it returns without saving the paths or the monitor flag and without
        // reporting anything.
        if (!BackupManager.isLoggedIn()) {
            return
        }
        BackupPathConfig.setDirectories(backupType, directoryPaths)
        BackupPathConfig.setMonitor(backupType, needMonitor)
    }


    override fun setDownloadConfig(config: NetdiskDownloadConfig) {
        // Only the speed limit is applied, and only when maxSpeed is set.
        config.maxSpeed?.let {
            BND.getInstance().bndSetSpeedLimit(it)
        }
    }

    override fun setBackUpConfig(config: BackupConfig, callback: ITransmitterCallBack<Any>?) {
        // Each config field is optional, and null fields are left unchanged. The two login-gated
        // fields end the method with ERROR_NOT_LOGIN when logged out. For wifiOnly this happens
        // before anything is applied. For libraryChangeObserve it happens after the type
        // selections have already been applied. Every path calls the callback once.
        var code: ErrorCode
        config.isWifiOnly?.let {
            code = if (!BackupManager.isLoggedIn()) {
                ErrorCode.ERROR_NOT_LOGIN
            } else {
                // Writes the setting only when it differs from the current value.
                if (it != BackupManager.isWifiOnly()) {
                    BackupPathConfig.setWifiOnly(it)
                }
                ErrorCode.ERROR_DEFAULT
            }
            if (code != ErrorCode.ERROR_DEFAULT) {
                callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
                return
            }
        }
        config.backupType?.let {
            // Decodes the mask built by getBackUpConfig. Each type is selected when its bit is set
            // and deselected otherwise, with no login check. With example values PHOTO 1 and VIDEO
            // 2, a mask of 2 selects only VIDEO.
            val backupType = it.toInt()
            BackupManager.setBackupTypeSelected(BackupType.PHOTO, (backupType and BackupType.PHOTO.type) > 0)
            BackupManager.setBackupTypeSelected(BackupType.VIDEO, (backupType and BackupType.VIDEO.type) > 0)
            BackupManager.setBackupTypeSelected(BackupType.DOCUMENT, (backupType and BackupType.DOCUMENT.type) > 0)
        }

        config.documentBackupType?.let {
            // Decodes the five document types in the same way, also with no login check.
            val backupDocumentType = it.toInt()
            BackupManager.setBackupTypeSelected(DocumentBackupType.PDF, (backupDocumentType and DocumentBackupType.PDF.type) > 0)
            BackupManager.setBackupTypeSelected(DocumentBackupType.WORD, (backupDocumentType and DocumentBackupType.WORD.type) > 0)
            BackupManager.setBackupTypeSelected(DocumentBackupType.EXCEL, (backupDocumentType and DocumentBackupType.EXCEL.type) > 0)
            BackupManager.setBackupTypeSelected(DocumentBackupType.PPT, (backupDocumentType and DocumentBackupType.PPT.type) > 0)
            BackupManager.setBackupTypeSelected(DocumentBackupType.TXT, (backupDocumentType and DocumentBackupType.TXT.type) > 0)
        }

        config.libraryChangeObserve?.let {
            code = if (!BackupManager.isLoggedIn()) {
                ErrorCode.ERROR_NOT_LOGIN
            } else {
                if (BackupPathConfig.isLibraryChangeObserve() != it) {
                    BackupPathConfig.setLibraryChangeObserve(it)
                }
                ErrorCode.ERROR_DEFAULT
            }
            if (code != ErrorCode.ERROR_DEFAULT) {
                callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
                return
            }
        }

        callback?.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), null))

    }

    override fun setDownloadSpeedCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
        // A null callback is passed straight to the poller.
        downloadInfoPolling.setProcessCallback(callback)
    }

    override fun setDownloadStateCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
        downloadInfoPolling.setStatusCallback(callback)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun setUploadConfig(config: UploadConfig) {
        // Must map the index the same way as init, so that the intent reaches the scheduler
        // service that init started.
        val index = ApaasServicePicker().getServiceIndex()
        val clazz = when (index) {
            1 -> NetdiskServiceMirroring1::class.java
            2 -> NetdiskServiceMirroring2::class.java
            else -> NetdiskService::class.java
        }
        PersonalConfig.getInstance().putInt("MAX_UPLOAD_FILE_COUNT", config.maxUploadFileCount)
        // The concurrency key is stored as -1. The clamped concurrency value is sent to the
        // service below instead of being stored.
        PersonalConfig.getInstance().putInt("MAX_UPLOAD_CONCURRENCY", -1)
        PersonalConfig.getInstance().putInt("key_duplicate_strategy", config.duplicateStrategy.value)

        BaseApplication.mContext?.let {
            val uploadConcurrency = config.uploadConcurrency
            // Clamps the value to 1..5. For example, 8 becomes 5, 0 or any negative value becomes
            // 1, and 3 stays 3.
            val maxConcurrency = when {
                uploadConcurrency > 5 -> 5
                uploadConcurrency < 1 -> 1
                else -> uploadConcurrency
            }
            // Sent only when BaseApplication.mContext is non-null.
            it.startService(Intent(it, clazz).setAction("com.baidu.netdisk.ACTION_SET_SCHEDULERS_TASK_COUNT").putExtra("key_schedules_task_count", maxConcurrency))
        }

    }

    override fun setUploadProcessCallback(callback: ITransmitterCallBack<List<UploadTaskModel>>?) {
        uploadInfoPolling.setCallback(callback)
    }

    @Synchronized
    override fun setUploadStateCallback(callback: ITransmitterCallBack<UploadTaskModel>?) {
        this.uploadStateCallback = callback
    }

    @Synchronized private fun getUploadStateCallback() = this.uploadStateCallback


    override fun startAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("startAllDownloadTask") {
            override fun performExecute() {
                val status = TaskStatus.values().firstOrNull { it.value == downloadStatus.value }
                if (status == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), null))
                    return
                }
                val apaasBase = ApaasBase.getInstance()
                val token = apaasBase.getToken()
                val userinfo = apaasBase.getAccountInfo()
                if (token == null || userinfo == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
                    return
                }
                val uid = userinfo.appId + userinfo.thirdID
                val result = BND.getInstance().bndStartAllTask(uid, status)
                if (result == null) {
                    callback?.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
                    return
                }
                val taskResults = ArrayList<UserDownloadResult>()
                result.forEach {
                    val errCode = it.errCode
                    taskResults.add(UserDownloadResult(it.taskId, ErrorInfo(errCode?.value ?: -1, getDownloadErrMsg(errCode))))
                }
                callback?.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), taskResults))
            }
        })
    }

    override fun startAutoBackup(callback: ITransmitterCallBack<Any>?) {
        NetDiskLog.d("Backup", "start")
        val code = when {
            !BackupManager.isLoggedIn() -> {
                ErrorCode.ERROR_NOT_LOGIN
            }
            else -> {
                BackupManager.startBackup()
                ErrorCode.ERROR_DEFAULT
            }
        }
        callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
    }

    override fun startDownloadTask(taskId: Int, callback: ITransmitterCallBack<Any>?) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(object : BaseJob("startDownloadTask") {
            override fun performExecute() {
                val errCode = BND.getInstance().bndStartTask(taskId) ?: com.baidu.library.ErrorCode.BNDSDK_ERROR
                val result = TransmitterResult<Any>(ErrorInfo(errCode.value, getDownloadErrMsg(errCode)), null)
                callback?.onResult(result)
            }
        })
    }

    override fun startUpload(uri: List<Uri>, path: String, isExclusiveSpace: Boolean, callback: ITransmitterCallBack<Any>) {
        // For the exclusive space, the remote parent is exclusivePathPrefix, then currentDeviceId,
        // then path, joined together. For example, "/p/", "d" and "/x" give "/p/d/x".
        val realParentPath=if (isExclusiveSpace) "${ApaasBase.getInstance().getAccountInfo()?.exclusivePathPrefix}${ApaasBase.getInstance().getAccountInfo()?.currentDeviceId}$path" else path
        val startUploadCallback = StartUploadCallback(callback)
        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 开始上传任务 开始")
        // Continues only when checkLogin returns true; it is handed the same callback.
        if (UploadOperation.checkLogin(startUploadCallback)) {
            // An empty URI list or an empty parent path is answered with ERROR_PARAMS_ERROR
            // through ResultCallbackAdapter, and no job is created.
            if (!CollectionUtils.isEmpty(uri) && !TextUtils.isEmpty(realParentPath)) {
                UploadOperation.CreateUploadTaskJob(upload, uri, realParentPath, startUploadCallback, "NetdiskUpload").start()
                NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 开始上传任务 结束")
            } else {
                ResultCallbackAdapter(startUploadCallback).onResult(UploadResult.fromError(ErrorCode.ERROR_PARAMS_ERROR))
            }
        }
        // Polling starts whether or not a job was created.
        uploadInfoPolling.startPolling()
    }

    override fun stopAutoBackup(callback: ITransmitterCallBack<Any>?) {
        NetDiskLog.d("Backup", "stop")
        // When logged out, reports ERROR_NOT_LOGIN without stopping anything. Otherwise it stops
        // the backup task manager and reports ERROR_DEFAULT.
        val code = when {
            !BackupManager.isLoggedIn() -> {
                ErrorCode.ERROR_NOT_LOGIN
            }
            else -> {
                BackupTaskManager.stop(BackupTaskManager)
                ErrorCode.ERROR_DEFAULT
            }
        }
        callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
    }

    override fun uninit() {
        // Reverses init by removing the listener, unregistering the adapter and unbinding the
        // service. unbindService throws IllegalArgumentException for a connection that is not
        // bound, for example when init never ran. Any exception is logged and skips the remaining
        // steps.
        try {
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 反注册监听 开始")
            if (upload.listeners.contains(mUploadListener)) {
                upload.listeners.remove(mUploadListener)
            }
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 反注册监听 结束")
            MessageUtil.remove(upload.adapter)
            BaseApplication.mContext?.let {
                NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 unbind service")
                it.unbindService(mConnection)
            }
        } catch (e: Exception) {
            NetDiskLog.e("ApaasTransmit", e.message)
        }
    }

    override fun uninitDownload(context: Context) {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. That exception is caught and logged.
            context.unregisterReceiver(NetStateChangeReceiver.getInstance())
        } catch (throwable: Throwable) {
            NetDiskLog.e("ApaasTransmit", throwable.message)
        }

    }

    override fun unregisterBackup(listener: IBackupListener) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 unregisterBackup")
        BackupManager.unregisterListener(listener)
    }

    /**
     * A null code is looked up as BNDSDK_ERROR, so every download result carries a message.
     */
    private fun getDownloadErrMsg(errCode: com.baidu.library.ErrorCode?): String =BND.bndGetErrorMsg(errCode?:com.baidu.library.ErrorCode.BNDSDK_ERROR)

    @Keep
    companion object {

        // Created once, on first access, under a lock. Because the constructor is private, this is
        // the only instance.
        val instance: ApaasTransmit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApaasTransmit()
        }
    }
}
