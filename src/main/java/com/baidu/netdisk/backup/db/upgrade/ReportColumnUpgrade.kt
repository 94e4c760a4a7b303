/*
 * Adds the is_report column to an existing backup table. If the ALTER fails, for example because
 * the column already exists, the error is logged instead of thrown.
 */
package com.baidu.netdisk.backup.db.upgrade

import android.database.sqlite.SQLiteDatabase

import com.baidu.netdisk.db.IVersion
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

class ReportColumnUpgrade : IVersion {
    override fun handle(database: SQLiteDatabase) {
        kotlin.runCatching {
            database.execSQL("ALTER TABLE backup ADD COLUMN is_report BOOLEAN NOT NULL DEFAULT 0")
        }.onFailure {
            NetDiskLog.e("Version2", "upgrade failed")
        }
    }
}
