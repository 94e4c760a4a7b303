/*
 * Declares the backup operations a client can call. It can set the monitored directories and the
 * settings, and it can start, stop, pause or resume automatic backup. State can be read directly,
 * while BackupInfo comes through a callback. Listeners registered here receive state and count
 * changes through IBackupListener.
 */
package com.baidu.netdisk

import com.baidu.netdisk.backup.BackupConfig
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.external.operation.ITransmitterCallBack

interface IBackupFile {

    fun getBackupRemotePath(): String

    fun registerBackup(listener: IBackupListener)

    fun unregisterBackup(listener: IBackupListener)

    fun setAutoBackupDirectoryPaths(
        directoryPaths: List<String>,
        backupType: BackupType,
        needMonitor: Boolean
    )

    fun startAutoBackup(callback: ITransmitterCallBack<Any>?)

    fun stopAutoBackup(callback: ITransmitterCallBack<Any>?)

    fun pauseAutoBackup(callback: ITransmitterCallBack<Any>?)

    fun resumeAutoBackup(callback: ITransmitterCallBack<Any>?)

    /**
     * Unlike getBackupState, the full BackupInfo arrives only through the non-null callback.
     */
    fun getBackupInfo(callback: ITransmitterCallBack<BackupInfo>)

    fun getBackupState(): BackupState

    fun setBackUpConfig(config: BackupConfig, callback: ITransmitterCallBack<Any>?)

    fun getBackUpConfig(): BackupConfig
}
