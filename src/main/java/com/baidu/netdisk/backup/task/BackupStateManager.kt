/*
 * Process-wide holder of the backup state, the stage and the total/succeed/failed counts, which
 * pushes changes to one optional state listener and one optional count listener. All writers are
 * synchronized on the object and the fields are volatile, so getState and the public count getters
 * are read without the lock. While state is 0, the counts stay at zero: setBackupState(0, …)
 * clears them, and setCount, increaseSucceed and increaseFailed are ignored. A non-zero state must
 * therefore be set before any counts are reported.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

object BackupStateManager {

    private var stateListener: ((BackupState) -> Unit)? = null

    /**
     * Replaces any previous listener; passing null stops state notifications.
     */
    fun setStateListener(listener: ((BackupState) -> Unit)?) {
        stateListener = listener
    }

    /**
     * Receives (total, succeed, failed) in that order.
     */
    private var countListener: ((Int, Int, Int) -> Unit)? = null

    fun setCountListener(listener: ((Int, Int, Int) -> Unit)?) {
        countListener = listener
    }

    @Volatile
    private var state = 0

    @Volatile
    private var stage = 0

    @Volatile
    var total: Int = 0
        private set

    @Volatile
    var succeed: Int = 0
        private set

    @Volatile
    var failed: Int = 0
        private set

    @Synchronized
    fun setBackupState(newState: Int, newStage: Int) {
        NetDiskLog.d("BackupStateManager", "setBackupState $newState $newStage")
        // Repeating the same state and stage is a no-op, so listeners fire only on a real change.
        if (state == newState && stage == newStage) {
            return
        }
        state = newState
        stage = newStage

        // 状态回到 0 时清空计数
        if (state == 0) {
            total = 0
            succeed = 0
            failed = 0
        }

        // Both listeners run on the caller's thread while the lock is held. The count listener
        // fires even when only the stage changed. getBackupState re-enters the same lock.
        stateListener?.invoke(getBackupState())
        countListener?.invoke(total, succeed, failed)
        NetDiskLog.d("BackupStateManager", "setBackupState end")
    }

    fun getState() = state

    @Synchronized
    fun setCount(total: Int, succeed: Int, failed: Int) {
        NetDiskLog.d("BackupStateManager", "setCount $total $succeed $failed")
        // Duplicate counts are dropped before the state check, so an unchanged triple never
        // notifies.
        if (this.total == total && this.succeed == succeed && this.failed == failed) {
            return
        }

        // Example: setCount(10, 0, 0) while state is 0 is ignored. After setBackupState(1, 0), the
        // same call stores the counts, and a later increaseSucceed reports (10, 1, 0).
        if (state == 0) {
            return
        }

        this.total = total
        this.succeed = succeed
        this.failed = failed
        countListener?.invoke(this.total, this.succeed, this.failed)
    }

    /**
     * 当前备份状态
     * @return BackupState backupState
     */
    @Synchronized
    fun getBackupState(): BackupState {
        NetDiskLog.d("BackupStateManager", "getBackupState $state $stage")
        return BackupState(state, stage)
    }

    @Synchronized
    fun increaseSucceed() {
        NetDiskLog.d("BackupStateManager", "increaseSucceed")
        if (state == 0) {
            return
        }
        // Increments without comparing against total, then notifies with the full triple.
        succeed++
        countListener?.invoke(this.total, this.succeed, this.failed)
    }

    @Synchronized
    fun increaseFailed() {
        NetDiskLog.d("BackupStateManager", "increaseFailed")
        if (state == 0) {
            return
        }
        failed++
        countListener?.invoke(this.total, this.succeed, this.failed)
    }
}
