/*
 * For each BackupType, it takes the current account's succeeded tasks not yet reported, sends one
 * statistics count for each type that has any, and then marks those tasks reported so that the
 * next flush skips them.
 */
package com.baidu.netdisk.backup.report

import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.db.provider.BackupProviderUtils
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.NetdiskStatisticsLogForMutilFields

/**
 * Reports succeeded backup tasks that were not reported yet, one count per type, and marks them
 * reported.
 */
internal object BackupReporter {
    private const val TAG = "BackupReporter"

    fun flush() {
        // With no logged-in account there is no helper, and nothing is reported.
        val helper = BackupProviderUtils.createForCurrentAccount() ?: return
        for (type in BackupType.values()) {
            val tasks = helper.queryNeedReportTasks(type)
            if (tasks.isEmpty()) {
                continue
            }
            NetDiskLog.d(TAG, "report $type ${tasks.size}")
            NetdiskStatisticsLogForMutilFields.getInstance().updateCount("backup_success", type.name, tasks.size.toString())
            helper.markReportTasks(tasks)
        }
    }
}
