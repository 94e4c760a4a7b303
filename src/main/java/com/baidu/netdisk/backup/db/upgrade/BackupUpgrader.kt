/*
 * Returns the schema step for the given version number. Version 2 adds the is_report column, and
 * any other number gets null.
 */
package com.baidu.netdisk.backup.db.upgrade

import com.baidu.netdisk.db.IUpgradable
import com.baidu.netdisk.db.IVersion
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

class BackupUpgrader : IUpgradable {
    override fun upgrade(currentVersion: Int): IVersion? {
        NetDiskLog.d("Upgrader", "upgrade to $currentVersion")
        return when (currentVersion) {
            2 -> ReportColumnUpgrade()
            else -> null
        }
    }
}
