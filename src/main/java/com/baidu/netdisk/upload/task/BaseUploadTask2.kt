/*
 * Base for upload tasks that run on the shared BlockUploadScheduler singleton; submit queues the
 * task there and keeps its Future.
 */
package com.baidu.netdisk.upload.task

import com.baidu.netdisk.statistics.BaseReportTask
import java.util.concurrent.Future

/**
 * 上传Task基类
 */
abstract class BaseUploadTask2(name: String) : BaseReportTask(name) {

    @Volatile
    private var task: Future<*>? = null

    /**
     * 提交到分片上传调度器执行
     */
    @Synchronized
    fun submit(): Future<*>? {
        val executor = BlockUploadScheduler.obtain()
        // Each submit overwrites the Future stored by the previous call.
        task = executor.submitForResult(this)
        return task
    }
}
