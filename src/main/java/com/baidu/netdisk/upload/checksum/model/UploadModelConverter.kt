/*
 * Copies an UploadTask2's fields into a new UploadTaskModel. It adds an error code and message
 * from ErrorCodeMapper, a file category derived from the file name, and a coarse state derived
 * from the task status.
 */
package com.baidu.netdisk.upload.checksum.model

import com.baidu.netdisk.base.utils.FileCategory
import com.baidu.netdisk.base.utils.FileType
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.task.UploadTask2
import com.baidu.netdisk.upload.transmitter.constant.ErrorCodeMapper

/**
 * 转换工具类
 */
object UploadModelConverter {

    fun toUploadTaskModel(uploadTask: UploadTask2): UploadTaskModel {
        val uploadTaskModel = UploadTaskModel()
        uploadTaskModel.taskId = uploadTask.taskId
        uploadTaskModel.fileName = uploadTask.fileName
        uploadTaskModel.fileSize = uploadTask.fileSize
        uploadTaskModel.createTime = uploadTask.createTime
        uploadTaskModel.taskLocalPath = uploadTask.taskLocalPath
        uploadTaskModel.taskRemotePath = uploadTask.taskRemotePath
        uploadTaskModel.fsId = uploadTask.fsId
        uploadTaskModel.isDir = uploadTask.isDir
        // size repeats fileSize, so both fields carry the same value.
        uploadTaskModel.size = uploadTask.fileSize
        //已上传文件大小
        uploadTaskModel.offsetSize = uploadTask.offsetSize
        //上传速度，仅状态为104时有效
        uploadTaskModel.rate = if (uploadTask.status == 104) uploadTask.rate else 0L
        //错误码
        uploadTaskModel.errorCode = ErrorCodeMapper.toErrorCode(uploadTask.extraInfoNum).mErrno
        //错误码对应的错误信息
        uploadTaskModel.errorMsg = ErrorCodeMapper.toErrorCode(uploadTask.extraInfoNum).mErrmsg
        //文件分类，即文件类型
        uploadTaskModel.category = FileCategory.getFileCategory(FileType.getType(uploadTask.fileName, false))

        // The raw status goes through toModelState, so the model carries the grouping state used
        // by UploadModelBuilder rather than the task status.
        val modelState = toModelState(uploadTask.status)
        uploadTaskModel.state = modelState
        return uploadTaskModel
    }


    /**
     * 将任务状态转为UploadTaskModel的state
     *
     * @param status 任务状态
     */
    private fun toModelState(status: Int): Int {
        // Status 100 or 104 gives 0, 110 gives 1, 105 gives 2 and 106 gives -1. Any other value,
        // such as 101, falls back to 0, which UploadModelBuilder files as waiting.
        return when (status) {
            100 -> {
                0
            }
            104 -> {
                0
            }
            110 -> {
                1
            }
            105 -> {
                2
            }
            106 -> {
                -1
            }else -> {
                0
            }
        }
    }
}
