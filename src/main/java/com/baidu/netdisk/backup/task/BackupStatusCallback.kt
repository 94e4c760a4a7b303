package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.db.provider.BackupProviderUtils
import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.transmitter.constant.ErrorCodeMapper
import com.baidu.netdisk.upload.transmitter.statuscallback.IBackupStatusCallback

/**
 * Writes the upload events of one backup task to its row (2 running, 3 paused, 4 succeeded, 5
 * failed). When the upload ends, the slot is freed and the next task is tried.
 */
internal class BackupStatusCallback(private val backupTask: BackupTask) : IBackupStatusCallback {

    @Volatile
    private var md5: String? = null

    override fun onStart() {
        BackupProviderUtils.createForCurrentAccount()?.updateTaskState(backupTask.id, 2)
    }

    override fun onPause() {
        NetDiskLog.d(TAG, "onPause ${backupTask.id}")
        BackupProviderUtils.createForCurrentAccount()?.updateTaskState(backupTask.id, 3)
        next()
    }

    override fun setMd5(md5: String?) {
        this.md5 = md5
    }

    override fun onSuccess(remotePath: String?) {
        NetDiskLog.d(TAG, "onSuccess ${backupTask.id} md5 $md5")
        BackupProviderUtils.createForCurrentAccount()?.updateTaskState(backupTask.id, 4)
        BackupStateManager.increaseSucceed()
        next()
    }

    /**
     * The row keeps the mapped error and the original code. Account errors also put the whole
     * backup into the waiting state with their code.
     */
    override fun onFailed(errcode: Int, errorMsg: String?) {
        NetDiskLog.d(TAG, "onFailed ${backupTask.id} $errcode $errorMsg")
        val errorCode = ErrorCodeMapper.toErrorCode(errcode)
        BackupProviderUtils.createForCurrentAccount()?.updateTaskState(backupTask.id, 5, errorCode.mErrno, errcode)
        BackupStateManager.increaseFailed()
        BackupErrorCodeMapper.getErrorCodeMap()[errorCode]?.let {
            BackupStateManager.setBackupState(1, it)
        }
        next()
    }

    override fun onUpdate(finishByte: Long, total: Long): Int {
        return BackupProviderUtils.createForCurrentAccount()?.updateTaskProgress(backupTask.id, finishByte, total) ?: -1
    }

    private fun next() {
        BackupTaskManager.onJobPause()
        BackupTaskManager.requestUpdateCount()
        BackupTaskManager.requestTryNext()
    }

    companion object {
        private const val TAG = "BackupStatusCallback"
    }
}
