/*
 * Timer task that polls the full download task list and reports two things: tasks whose status
 * changed since the previous poll, and tasks that are running. The last list seen is kept in
 * taskMap, keyed by task id. init fills it, so the first run compares against the state at
 * construction. Each run reports changes, then running tasks, and only then replaces the snapshot.
 */
package com.baidu.netdisk.download

import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import java.util.TimerTask

class DownloadPollTask(
        private val statusCallback:ITransmitterCallBack<List<UserDownloadInfo>>?,
        private val processCallback:ITransmitterCallBack<List<UserDownloadInfo>>?
) : TimerTask(){
    private val taskMap = HashMap<Int, UserDownloadInfo>()
    init {
        loadDownloadInfos()?.forEach {
            val id = it.taskId
            if (id != null) {
                taskMap[id] = it
            }
        }
    }

    override fun run() {
        // A null load, from an error or an account failure, skips the whole run and leaves the
        // previous snapshot in place.
        loadDownloadInfos()?.let {
            statusCallback?.let { callback ->
                val statusChangedTasks = it.filter { it.taskId != null && it.status != null }.filter { taskMap[it.taskId!!]?.status != it.status }
                if (statusChangedTasks.isNotEmpty()){
                    callback.onResult(TransmitterResult(errorInfo = ErrorInfo(0, ""), data = statusChangedTasks))
                }
            }

            notifyRunning(it)

            // Clearing before the refill drops tasks that no longer exist from the snapshot.
            taskMap.clear()
            it.forEach {
                val id = it.taskId
                if (id != null) {
                    taskMap[id] = it
                }
            }
        }
    }

    private fun notifyRunning(infos:List<UserDownloadInfo>){
        processCallback?.let {
            val runningTasks = infos.filter { it.status == DownloadStatus.RUNNING }
            if (runningTasks.isNotEmpty()){
                it.onResult(TransmitterResult(errorInfo = ErrorInfo(0, ""), data = runningTasks))
            }
        }
    }

    private fun loadDownloadInfos() : List<UserDownloadInfo>?{
        var infos:List<UserDownloadInfo>? = null

        GetDownloadTaskInfoListJob(
                DownloadStatus.ALL,
                object : ITransmitterCallBack<List<UserDownloadInfo>> {
                    override fun onResult(result: TransmitterResult<List<UserDownloadInfo>>) {
                        // Only errorCode 0 is taken as success. infos is read after call()
                        // returns, so it is filled only if the callback has run by then.
                        if (result.errorInfo?.errorCode == 0){
                            infos = result.data
                        }
                    }
                }
        ).call()

        return infos
    }
}
