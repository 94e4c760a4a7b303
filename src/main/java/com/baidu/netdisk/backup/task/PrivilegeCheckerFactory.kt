/*
 * Picks the privilege checker for a backup type: DefaultPrivilegeChecker2 for VIDEO and
 * DefaultPrivilegeChecker for every other type.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupType

internal object PrivilegeCheckerFactory {
    fun forType(backupType: BackupType): IPrivilegeChecker = when (backupType) {
        BackupType.VIDEO -> DefaultPrivilegeChecker2
        else -> DefaultPrivilegeChecker
    }
}
