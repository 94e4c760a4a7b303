/*
 * A background job that loads every upload task for the signed-in account, groups the tasks by
 * state and hands the grouped result to the caller's callback.
 */
package com.baidu.netdisk.upload.job

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.base.ResultCallbackAdapter
import com.baidu.netdisk.upload.checksum.model.UploadModelBuilder
import com.baidu.netdisk.upload.checksum.model.UploadResult
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy

/**
 * 获取上传任务列表
 */
class GetAllUploadTasksJob(private val callback: IUploadCallback) : BaseJob("GetAllUploadTasksJob") {

    override fun performExecute() {
        NetDiskLog.d("GetAllUploadTasksJob", "【Upload-Interface】 获取所有任务列表 开始")

        //1. 基础依赖 初始化
        val bduss = AccountUtils.getInstance().bduss
        val uid = AccountUtils.getInstance().uid
        // The proxy is built anew on each run from the current account's bduss and uid.
        val proxy = UploadTaskManagerProxy(bduss, uid)

        //2. 获取上传任务列表数据
        val tasks = proxy.getAllUploadTasks()

        //3. 结果处理
        val result = UploadResult.fromError(ErrorCode.ERROR_DEFAULT)
        // The grouped map is attached to a result created from ErrorCode.ERROR_DEFAULT, and the
        // callback receives that result through ResultCallbackAdapter.
        result.taskGroups =  UploadModelBuilder.groupByState(tasks)
        ResultCallbackAdapter(callback).onResult(result)

        NetDiskLog.d("GetAllUploadTasksJob", "【Upload-Interface】 获取所有任务列表 总任务数：${tasks.size} 结束")
    }
}
