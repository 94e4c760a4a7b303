/*
 * Turns lists of picked URIs and task ids into upload work for the signed-in account: creating,
 * deleting, pausing, resuming, restarting, re-uploading and querying tasks. Each path runs inside
 * a ThreadJob or a scheduled job and reports through an IUploadCallback, mostly wrapped in
 * ResultCallbackAdapter. The create, delete, pause, resume and query paths each build their own
 * UploadTaskManagerProxy from the account's current bduss and uid when the job runs.
 * UploadOperation is itself an IUploadListener that fans state changes out to registered
 * listeners, and the delete job feeds it a delete event for each task found.
 */
package com.baidu.netdisk.upload

import android.content.Intent
import android.net.Uri
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.IUploadListener
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.IUploadState
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.kernel.util.network.ConnectivityState
import com.baidu.netdisk.statistics.NetdiskStatisticsLogForMutilFields
import com.baidu.netdisk.statistics.ThreadJob
import com.baidu.netdisk.upload.base.FileListInfoGenerator
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.base.LenientUploadFilter
import com.baidu.netdisk.upload.base.ResultCallbackAdapter
import com.baidu.netdisk.upload.checksum.model.UploadModelBuilder
import com.baidu.netdisk.upload.checksum.model.UploadResult
import com.baidu.netdisk.upload.job.GetAllUploadTasksJob
import com.baidu.netdisk.upload.service.NetdiskService
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy
import com.baidu.netdisk.upload.task.UploadTaskOptions
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

internal class UploadOperation : IUploadListener {

    /**
     * Built with this instance, so the handler keeps a reference back to this operation; being a
     * var, it can be swapped out.
     */
    var adapter: UploadMessageHandler = UploadMessageHandler(this)

    /**
     * Iteration works on a snapshot, so listeners may register or unregister while a state change
     * is being delivered without a ConcurrentModificationException, and an equal listener added
     * twice is kept once.
     */
    val listeners = CopyOnWriteArraySet<IUploadListener>()

    /**
     * Only queues the job on the executor's scheduler and returns at once; how the callback is
     * answered is left to GetAllUploadTasksJob.
     */
    fun scheduleCallback(callback: IUploadCallback) {
        NetdiskExecutor.getInstance().scheduler.addJobWithMiddle(GetAllUploadTasksJob(callback))
    }

    override fun onStateChange(state: Int, taskId: Int, result: UploadResult?) {
        if (!CollectionUtils.isEmpty(listeners)) {
            try {
                // The try wraps the whole loop, so an exception from one listener is logged and
                // the listeners after it miss this event.
                listeners.forEach {
                    NetDiskLog.w("NetdiskOperation", "【Upload-Interface】 onStateChange state " + state + " id " + taskId + " model " + result)
                    it.onStateChange(state, taskId, result)
                }
            } catch (ex: Exception) {
                NetDiskLog.w("NetdiskOperation", "onStateChange ex:$ex")
            }
        } else {
            // With no listeners the event is dropped and only logged.
            NetDiskLog.w("NetdiskOperation", "【Upload-Interface】 onStateChange 无监听者 state $state")
        }
    }

    /**
     * Deletes tasks by id, telling listeners about each known task before asking the proxy to
     * remove them all.
     */
    class DeleteUploadTaskJob(private val operation: UploadOperation, private val taskIds: List<Int>, private val callback: IUploadCallback?, jobName: String) : ThreadJob(jobName) {

        override fun performExecute() {
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 删除上传任务 开始")

            if (CollectionUtils.isEmpty(taskIds)) {
                // The callback may be null here, and then an empty id list ends the job silently.
                if (callback != null) {
                    ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_PARAMS_ERROR))
                }
                return
            }

            val bduss = AccountUtils.getInstance().bduss
            val uid = AccountUtils.getInstance().uid
            val proxy = UploadTaskManagerProxy(bduss, uid)
            // Only tasks the proxy returns for these ids get a statistics count and a delete
            // notification; unknown ids are still passed on to removeTask.
            val allTaskList = proxy.getUploadState(taskIds)
            allTaskList.forEach {
                NetdiskStatisticsLogForMutilFields.getInstance().updateCount("delete_upload_task",
                        it.fileName, "" + it.fileSize)
                // -2 is the state reported to listeners for a deleted task
                operation.onStateChange(IUploadState.STATE_DELETE,
                        it.taskId, UploadResult.createFrom(ErrorCode.ERROR_DEFAULT))
            }
            // Listeners have already heard STATE_DELETE by now, so they get it before the removal
            // finishes or reports its own result.
            proxy.removeTask(taskIds, false, ResultCallbackAdapter(callback))

            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 删除上传任务 结束")
        }
    }

    /**
     * Creates upload tasks for the picked URIs under destFolder, one upload list per target folder
     * in the tree.
     */
    class CreateUploadTaskJob(private val operation: UploadOperation,
                              private val uriList: List<Uri>,
                              private val destFolder: String,
                              private val callback: IUploadCallback,
                              jobName: String) : ThreadJob(jobName) {

        override fun performExecute() {
            val uploadTree = UploadOperation.buildUploadTree(operation, uriList, File(destFolder))
            // The default of -1, like any value of zero or below, turns the count limit off.
            val maxCount = PersonalConfig.getInstance().getInt("MAX_UPLOAD_FILE_COUNT", -1)
            if (maxCount > 0) {
                // Counts every URI in every group, including the picked directory URIs kept in the
                // root group; for example a limit of 100 with a root group of 3 URIs and
                // subfolders holding 98 files gives 101 and fails before anything is added.
                val fileCount = uploadTree.map { it.second }.flatten().size
                if (fileCount > maxCount) {
                    ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_UPLOAD_FILE_COUNT_ERROR))
                    return
                }
            }

            // Statistics count only file-scheme URIs that resolve to regular files, so content
            // URIs and picked directories are not logged.
            uploadTree
                    .flatMap { it.second }
                    .asSequence()
                    .filter { "file" == it.scheme }
                    .mapNotNull { it.path }
                    .map { File(it) }
                    .filter { it.isFile }
                    .forEach { NetdiskStatisticsLogForMutilFields.getInstance().updateCount("create_upload_task", it.name, "" + it.length()) }

            // Each group gets its own options, filter and proxy, and the callback may be answered
            // once per group.
            uploadTree.forEach { (first, second) ->
                val option = UploadTaskOptions(AccountUtils.getInstance().bduss, AccountUtils.getInstance().uid)
                // The lenient filter is sized to this group's URI count, not the total.
                val filter = LenientUploadFilter(second.size)
                // The group's folder is the remote target path for its files.
                val generator = FileListInfoGenerator(second, filter, first.absolutePath)

                val proxy = UploadTaskManagerProxy(AccountUtils.getInstance().bduss, AccountUtils.getInstance().uid)
                proxy.add2UploadList(generator, option, ResultCallbackAdapter(callback))
            }
        }
    }

    companion object {

        /**
         * Login requires both a token and account info; a missing one fails the check.
         */
        fun checkLogin(callback: IUploadCallback): Boolean {
            val isLogin = ApaasBase.getInstance().getToken() != null && ApaasBase.getInstance().getAccountInfo() != null
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 调用接口前进行登录校验 isLogin $isLogin")
            if (isLogin.not()) {
                // Answered directly rather than through ResultCallbackAdapter, on the caller's
                // thread, and the false return lets the caller skip the operation.
                callback.onResult(UploadResult.createFrom(ErrorCode.ERROR_NOT_LOGIN))
            }
            return isLogin
        }

        fun pauseUploadTasks(taskIds: List<Int>, callback: IUploadCallback) {
            object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 暂停上传任务 开始")
                    // The empty check happens inside the job, so this error arrives from the job
                    // rather than from the call.
                    if (CollectionUtils.isEmpty(taskIds)) {
                        ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_PARAMS_ERROR))
                        return
                    }

                    val bduss = AccountUtils.getInstance().bduss
                    val uid = AccountUtils.getInstance().uid
                    UploadTaskManagerProxy(bduss, uid)
                            .pauseTasks(taskIds, ResultCallbackAdapter(callback))
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 暂停上传任务 结束")
                }
            }.start()
        }

        fun executeUploadAction(action: Int, taskIds: List<Int>, callback: IUploadCallback) {
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 恢复上传任务 开始")
            // These two checks run on the caller's thread before any job starts, so their errors
            // come back synchronously.
            if (CollectionUtils.isEmpty(taskIds)) {
                ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_PARAMS_ERROR))
                return
            }

            if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
                ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_NETWORK_NO_CONNECTION))
                return
            }

            object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    val bduss = AccountUtils.getInstance().bduss
                    val uid = AccountUtils.getInstance().uid
                    val proxy = UploadTaskManagerProxy(bduss, uid)

                    // 0: resume, 1: restart the upload schedulers, 2: upload again
                    when (action) {
                        0 ->
                            proxy.resumeToRunning(taskIds, ResultCallbackAdapter(callback))

                        1 -> {
                            // Restarting the schedulers ignores taskIds, yet an empty list is
                            // still rejected above.
                            BaseApplication.mContext.startService(Intent(BaseApplication.mContext, NetdiskService::class.java).setAction("com.baidu.netdisk.ACTION_RESTART_SCHEDULERS"))
                            // Success is reported as soon as the service start is requested,
                            // without waiting for the schedulers.
                            ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_DEFAULT))
                        }

                        2 ->
                            proxy.reUpload(taskIds, ResultCallbackAdapter(callback))

                        else -> ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_PARAMS_ERROR))
                    }

                }
            }.start()
            // Logged right after the job is started, while its work may still be running.
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 恢复上传任务 结束")
        }

        fun getUploadState(taskIds: List<Int>, callback: IUploadCallback) {
            object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 开始")
                    val bduss = AccountUtils.getInstance().bduss
                    val uid = AccountUtils.getInstance().uid
                    val proxy = UploadTaskManagerProxy(bduss, uid)
                    // The proxy is built before this check, but an empty id list still ends with a
                    // parameter error and no lookup.
                    if (CollectionUtils.isEmpty(taskIds)) {
                        ResultCallbackAdapter(callback).onResult(UploadResult.createFrom(ErrorCode.ERROR_PARAMS_ERROR))
                        return
                    }

                    val model = proxy.getUploadState(taskIds)

                    val adapter = ResultCallbackAdapter(callback)

                    // Tasks found are returned grouped by state in taskGroups of a default-coded
                    // result, sent before the task count is logged.
                    val result = UploadResult.createFrom(ErrorCode.ERROR_DEFAULT)
                    result.taskGroups = UploadModelBuilder.groupByState(model)
                    adapter.onResult(result)

                    if (model == null) {
                        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 总任务数：0 结束")
                        return
                    } else {
                        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 总任务数：" + model.size + " 结束")
                    }
                }
            }.start()
        }

        // Pairs each target folder with the file URIs to upload into it, walking picked directories recursively
        fun buildUploadTree(operation: UploadOperation, uriList: List<Uri>, rootDir: File): List<Pair<File, List<Uri>>> {
            // The root entry pairs the destination with every picked URI, files and directories
            // alike.
            val uploadTree = mutableListOf<Pair<File, List<Uri>>>()

            uploadTree.add(Pair(rootDir, uriList))
            // Only file-scheme URIs naming existing directories are walked; each maps to a
            // same-named folder under the destination.
            uriList.asSequence()
                    .filter { "file" == it.scheme }
                    .mapNotNull { it.path }
                    .map { File(it) }
                    .filter { it.isDirectory }
                    .forEach { operation.collectUploadFiles(it, File(rootDir, it.name), uploadTree) }

            return uploadTree
        }
    }

    /**
     * Walks a local directory depth-first, adding a group for each folder that holds files and
     * mirroring its path under rootDir.
     */
    private fun collectUploadFiles(root: File, rootDir: File, uploadTree: MutableList<Pair<File, List<Uri>>>) {
        // listFiles returns null when the folder can't be read, which is treated as an empty
        // folder.
        val files = root.listFiles() ?: arrayOf()
        val fileUris = files.asSequence()
                .filter { it.isFile }
                .map { Uri.fromFile(it) }
                .toList()
        // Folders with no direct files get no entry, but their subfolders are still walked below.
        if (fileUris.isNotEmpty()) {
            uploadTree.add(Pair(rootDir, fileUris))
        }

        val directories = files.asSequence().filter { it.isDirectory }
        // For example, picking /sdcard/Photos with destination /apps puts its files in
        // /apps/Photos and those of /sdcard/Photos/Trips in /apps/Photos/Trips.
        directories.forEach { file -> collectUploadFiles(file, File(rootDir, file.name), uploadTree) }
    }

}
