/*
 * Facade over backup. It decides whether backup can run from the stored bduss and the settings in
 * BackupPathConfig, starts or resumes BackupTaskManager, and fans state callbacks out to the
 * registered listeners. BackupTaskManager reports to the single dispatcher, which forwards each
 * event to every listener in the set.
 */
package com.baidu.netdisk.backup

import android.text.TextUtils
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.backup.task.BackupTaskManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 自动备份的入口：登录判断、备份设置与启动，并把备份状态分发给所有注册的监听者
 */
object BackupManager {

    /**
     * Dispatching iterates a snapshot of this copy-on-write set, so a listener may register or
     * unregister during a callback; adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<IBackupListener>()

    private val dispatcher = object : IBackupListener {
        override fun onStateChanged(state: BackupState) {
            listeners.forEach { it.onStateChanged(state) }
        }

        override fun onTaskCountChanged(backupInfo: BackupInfo) {
            listeners.forEach { it.onTaskCountChanged(backupInfo) }
        }
    }

    /**
     * Backup works per account, so it needs a logged-in account.
     */
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(AccountUtils.getInstance().bduss)

    fun isBackupTypeSelected(type: BackupType): Boolean = BackupPathConfig.isTypeSelected(type)

    fun isBackupTypeSelected(type: DocumentBackupType): Boolean = BackupPathConfig.isDocumentTypeSelected(type)

    fun setBackupTypeSelected(type: BackupType, selected: Boolean) {
        BackupPathConfig.setTypeSelected(type, selected)
    }

    fun setBackupTypeSelected(type: DocumentBackupType, selected: Boolean) {
        BackupPathConfig.setDocumentTypeSelected(type, selected)
    }

    /**
     * A type is enabled only when an account is logged in and the type is selected, so a selected
     * type reads false after logout.
     */
    fun isEnabled(type: BackupType): Boolean = isLoggedIn() && isBackupTypeSelected(type)

    fun isWifiOnly(): Boolean = BackupPathConfig.isWifiOnly()

    /**
     * Off Wi-Fi nothing is backed up while backup is limited to Wi-Fi.
     */
    val isMobileBackupDisabled: Boolean
        get() = isWifiOnly()

    fun isLibraryChangeObserve(): Boolean = BackupPathConfig.isLibraryChangeObserve()

    fun getRemotePath(): String = BackupPaths.originDir

    /**
     * Starts backup, or resumes it when it was started before.
     */
    fun startBackup() {
        if (BackupTaskManager.isStarted()) {
            BackupTaskManager.sendResumeMessage()
        } else {
            BackupTaskManager.sendStartMessage()
        }
    }

    fun registerListener(listener: IBackupListener) {
        listeners.add(listener)
        // Setting the dispatcher again on each registration makes sure BackupTaskManager reports
        // to it; unregistering the last listener leaves it attached, with no one left to forward
        // to.
        BackupTaskManager.listener = dispatcher
    }

    fun unregisterListener(listener: IBackupListener) {
        listeners.remove(listener)
    }
}
