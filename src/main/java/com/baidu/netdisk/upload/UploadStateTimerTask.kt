package com.baidu.netdisk.upload

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.checksum.model.UploadModelBuilder
import com.baidu.netdisk.upload.checksum.model.UploadResult
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy
import java.util.TimerTask

/**
 * On each tick, loads all upload tasks for the current account through a new
 * UploadTaskManagerProxy and groups them by state. The running group is sent to the callback with
 * the default error info. When no task is running, it stops the owning UploadStateTimer, so
 * polling ends by itself.
 */
class UploadStateTimerTask(private val owner: UploadStateTimer,
                           private val callback: ITransmitterCallBack<List<UploadTaskModel>>
) : TimerTask() {

    override fun run() {
        val accountUtils = AccountUtils.getInstance()
        val manager = UploadTaskManagerProxy(accountUtils.getBduss(),accountUtils.getUid())
        val taskList = manager.allUploadTasks
        val result = UploadResult.fromError(ErrorCode.ERROR_DEFAULT)
        //分组索引
        result.taskGroups = UploadModelBuilder.groupByState(taskList)
        //获取运行中的任务
        val runningList = result.taskGroups[0] ?: mutableListOf()
        // The timer is stopped before any callback is made, so listeners never receive a final
        // empty list.
        if (runningList.isEmpty()) {
            owner.stopTimer()
            return
        }
        callback.onResult(
            TransmitterResult(
                ErrorInfo(result.error.errno, result.error.errmsg),
                runningList
            )
        )
    }
}
