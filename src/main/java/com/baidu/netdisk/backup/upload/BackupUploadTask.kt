package com.baidu.netdisk.backup.upload

import com.baidu.netdisk.upload.UploadConfig2
import com.baidu.netdisk.upload.UploadTransmitter

/**
 * Uploads one backup file. Backup tasks have no row in the upload task table, so no resolver and
 * no task uri are given; uploadType is the transmitter's source type.
 */
class BackupUploadTask(
    taskId: Int,
    localPath: String,
    remotePath: String,
    fileName: String,
    uploadConfig: UploadConfig2,
    bduss: String?,
    uid: String?,
    uploadType: Int
) : UploadTransmitter(taskId, localPath, remotePath, fileName, uploadConfig, null, null, bduss, uid, uploadType, null)
