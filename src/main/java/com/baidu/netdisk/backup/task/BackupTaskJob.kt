/*
 * Uploads one backup task on a ThreadJob worker. performExecute maps the task's numeric backup
 * type, builds the remote path and assembles an upload configuration whose status callback is
 * bound to this task. It then starts a BackupUploadTask with the current account's credentials.
 * cancelUpload forwards to that upload task once it has been stored.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.backup.upload.BackupUploadTask
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.ThreadJob
import com.baidu.netdisk.upload.BaseUploadTask
import com.baidu.netdisk.upload.UploadConfig2
import com.baidu.netdisk.upload.UploadTransmitter

class BackupTaskJob(val backupTask: BackupTask) : ThreadJob("backup_upload") {

    override fun performExecute() {
        // Unknown type values fall back to PHOTO when choosing the remote path, while the upload
        // source below falls back to plain UPLOAD instead.
        val backupType = when (backupTask.backupType) {
            BackupType.PHOTO.type -> BackupType.PHOTO
            BackupType.VIDEO.type -> BackupType.VIDEO
            BackupType.DOCUMENT.type -> BackupType.DOCUMENT
            else -> BackupType.PHOTO
        }
        val remotePath = BackupPathUtils.makeRemotePath(backupType, backupTask.filePath)

        NetDiskLog.d("BackupTaskJob", "backup path ${backupTask.filePath} -> $remotePath")

        // Uploads resume automatically and are not forced. A new Wi-Fi switcher and a new status
        // callback are created for every run.
        val config = UploadConfig2.Builder().apply {
            autoResume = true
            forceUpload = false
            wifiSwitcher = BackupWiFiDetectionSwitcher()
            statusCallback = BackupStatusCallback(backupTask)
        }.build()

        // The stored id is narrowed with toInt, and the credentials are read from AccountUtils at
        // the moment the job runs.
        val uploadTask = BackupUploadTask(taskId = backupTask.id.toInt(),
                localPath = backupTask.filePath,
                remotePath = remotePath,
                fileName = backupTask.fileName,
                uploadConfig = config,
                bduss = AccountUtils.getInstance().bduss,
                uid = AccountUtils.getInstance().uid,
                // 上传任务类型：照片 4，视频 5，文档 11，其他 1
                uploadType = when (backupTask.backupType) {
                    BackupType.PHOTO.type -> UploadTransmitter.Source.PHOTO_BACKUP
                    BackupType.VIDEO.type -> UploadTransmitter.Source.VIDEO_BACKUP
                    BackupType.DOCUMENT.type -> UploadTransmitter.Source.DOCUMENT_FILE_BACKUP
                    else -> UploadTransmitter.Source.UPLOAD
                })

        uploadTask.start()

        // The task is stored only after start, so cancelUpload does nothing until performExecute
        // reaches this point.
        this.uploadTask = uploadTask
    }

    /**
     * Does nothing while uploadTask is still null, for example before performExecute has started
     * the upload.
     */
    fun cancelUpload() {
        uploadTask?.cancel()
    }

    private var uploadTask : BaseUploadTask? = null
}
