/*
 * Plain mutable holder of one upload task's fields for callers. Every field starts at zero or null
 * until the converter fills it.
 */
package com.baidu.netdisk.transmit

import androidx.annotation.Keep

/**
 * 上传任务对象，由UploadModelConverter从上传任务转换而来
 */
@Keep
class UploadTaskModel {

    var taskId: Int = 0

    var fileName: String? = null

    var fileSize: Long = 0L

    var createTime: Long = 0L

    var taskLocalPath: String? = null

    var taskRemotePath: String? = null

    var fsId: String? = null

    var isDir: Int = 0

    var size: Long = 0L

    //已上传文件大小
    var offsetSize: Long = 0L

    //上传速度
    var rate: Long = 0L

    var errorCode: Int = 0

    var errorMsg: String? = null

    var category: Int = 0

    // 0 等待中，1 上传成功，2 暂停，-1 失败
    var state: Int = 0
}
