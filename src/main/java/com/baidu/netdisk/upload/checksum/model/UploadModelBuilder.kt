/*
 * Converts each upload task into an UploadTaskModel and sorts the models into four lists keyed by
 * model state: 0 waiting, 1 uploading, 2 paused and -1 failed. The map always holds all four keys,
 * even for an empty list or after an error.
 */
package com.baidu.netdisk.upload.checksum.model

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.task.UploadTask2

/**
 * 构建上传任务Model工具类
 */
object UploadModelBuilder {

    /**
     * 构建上传任务数据模型，按state分组
     * @param taskList 上传任务列表
     */
    fun groupByState(taskList: ArrayList<UploadTask2>): HashMap<Int, ArrayList<UploadTaskModel>> {
        val groupMap = HashMap<Int, ArrayList<UploadTaskModel>>()

        val uploadingList = ArrayList<UploadTaskModel>()
        val pausedList = ArrayList<UploadTaskModel>()
        val waitingList = ArrayList<UploadTaskModel>()
        val failedList = ArrayList<UploadTaskModel>()

        if (!CollectionUtils.isEmpty(taskList)) {
            try {
                for (i in 0 until taskList.size) {
                    val task = taskList[i]
                    // Null entries are skipped without a log line, but the index i still counts
                    // them.
                    if (task != null) {
                        val uploadTaskModel = UploadModelConverter.toUploadTaskModel(task)
                        // The converter only yields 0, 1, 2 or -1, so every converted model lands
                        // in exactly one list.
                        when (uploadTaskModel.state) {
                            0 -> {
                                waitingList.add(uploadTaskModel)
                            }
                            1 -> {
                                uploadingList.add(uploadTaskModel)
                            }
                            2 -> {
                                pausedList.add(uploadTaskModel)
                            }
                            -1 -> {
                                failedList.add(uploadTaskModel)
                            }
                        }
                        NetDiskLog.d("buildUploadModels", "【Upload-Interface】 buildModels model $i : $uploadTaskModel")
                    }
                }
            } catch (e: Exception) {
                // An exception stops the loop, and models grouped before it stay in their lists.
                NetDiskLog.e("buildUploadModels", e.message)
            }
        }

        groupMap[0] = waitingList
        groupMap[1] = uploadingList
        groupMap[2] = pausedList
        groupMap[-1] = failedList
        return groupMap
    }

}
