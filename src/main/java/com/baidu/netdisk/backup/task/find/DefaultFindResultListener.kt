/*
 * Turns one scan result into a batch of insert operations on the current account's backup table
 * and applies them in one call. Each file is compared with the row stored for its type and path,
 * and only new or changed files produce an insert, with state 1 and every flag false. The callback
 * then lets the caller go on, after a result or an error alike.
 */
package com.baidu.netdisk.backup.task.find

import android.content.ContentProviderOperation
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.db.provider.BackupProviderUtils
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/**
 * Stores found files as pending backup tasks of one type, then runs the callback. A file already
 * stored with the same size and modification time is left as it is; a changed file is stored
 * again, which puts it back to pending.
 */
class DefaultFindResultListener(
    private val backupType: BackupType,
    private val callback: (() -> Unit)?
) : IFindResultListener {

    override fun onResult(result: FindFileResult) {
        val helper = BackupProviderUtils.createForCurrentAccount()
        // Without an account the files are dropped and the callback is not invoked, unlike in
        // onError, so a caller waiting on it does not go on.
        if (helper == null) {
            NetDiskLog.d(TAG, "no account, ${result.fileInfos.size} files dropped")
            return
        }
        val operations = ArrayList<ContentProviderOperation>()
        for (info in result.fileInfos) {
            val stored = helper.queryTask(backupType.type, info.path)
            // Size and modification time must both match: a file with the same size but a newer
            // mtime still produces an insert.
            if (stored != null && stored.fileSize == info.size && stored.modifyTime == info.mTime) {
                continue
            }
            operations.add(
                ContentProviderOperation.newInsert(helper.contentUri)
                    .withValue("backup_type", backupType.type)
                    .withValue("backup_state", 1)
                    .withValue("file_path", info.path)
                    .withValue("file_name", info.name)
                    .withValue("file_extension", info.extension)
                    .withValue("file_size", info.size)
                    .withValue("file_mtime", info.mTime)
                    .withValue("is_compressed", BackupProviderUtils.toSqlBoolean(false))
                    .withValue("is_server", BackupProviderUtils.toSqlBoolean(false))
                    .withValue("is_report", BackupProviderUtils.toSqlBoolean(false))
                    .build()
            )
        }
        NetDiskLog.d(TAG, "type $backupType found ${result.fileInfos.size}, new ${operations.size}")
        // The batch is applied before the callback runs, so the callback already sees the new
        // rows.
        helper.applyBatch(operations)
        callback?.invoke()
    }

    override fun onError() {
        NetDiskLog.d(TAG, "type $backupType find error")
        callback?.invoke()
    }

    companion object {
        private const val TAG = "DefaultFindResultListener"
    }
}
