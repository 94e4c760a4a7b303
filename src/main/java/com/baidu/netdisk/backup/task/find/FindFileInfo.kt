package com.baidu.netdisk.backup.task.find

/**
 * 单个文件的实体类
 */
data class FindFileInfo(
        val path: String,
        val name: String,
        val extension: String,
        val size: Long,
        val mTime: Long
)
