/*
 * Opens a backup database for one user at schema version 2, naming the file by putting the given
 * user string in front of "netdisk_backup.db". onCreate builds the full current table, is_report
 * included. getUpgrader hands the base helper the object it uses for version steps.
 */
package com.baidu.netdisk.backup.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.baidu.netdisk.backup.db.upgrade.BackupUpgrader
import com.baidu.netdisk.db.BaseSQLiteOpenHelper
import com.baidu.netdisk.db.IUpgradable
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

class BackupOpenHelper(
    context: Context,
    userInfo: String
) : BaseSQLiteOpenHelper(context, userInfo + "netdisk_backup.db", null, 2) {

    override fun onCreate(db: SQLiteDatabase?) {
        // With a null database the method returns early and no table is created.
        if (db == null) {
            return
        }
        // The UNIQUE key with ON CONFLICT REPLACE means a second row with the same backup_type,
        // file_path and is_compressed deletes the old row and stores the new one under a fresh
        // _id.
        val createTableSql = "CREATE TABLE IF NOT EXISTS backup (_id INTEGER PRIMARY KEY AUTOINCREMENT, backup_type INTEGER NOT NULL DEFAULT 0, backup_state INTEGER NOT NULL DEFAULT 0, error_code INTEGER NOT NULL DEFAULT 0, error_original_code INTEGER NOT NULL DEFAULT 0, offset BIGINT NOT NULL DEFAULT 0, rate BIGINT NOT NULL DEFAULT 0, file_path TEXT, file_name TEXT, file_extension TEXT, file_size BIGINT NOT NULL DEFAULT 0, file_mtime BIGINT NOT NULL DEFAULT 0, is_compressed BOOLEAN NOT NULL DEFAULT 0, is_server BOOLEAN NOT NULL DEFAULT 0, is_report BOOLEAN NOT NULL DEFAULT 0, UNIQUE(backup_type, file_path, is_compressed) ON CONFLICT REPLACE)"
        NetDiskLog.d("BackupDatabase", "createBackupTable: $createTableSql")
        db.execSQL(createTableSql)
        // The index covers the same three columns as the unique key.
        val createIndexSql = "CREATE INDEX IF NOT EXISTS backup_indexes ON backup (backup_type, file_path, is_compressed)"
        NetDiskLog.d("BackupDatabase", "createBackupIndexes: $createIndexSql")
        db.execSQL(createIndexSql)
    }

    override fun getUpgrader(): IUpgradable {
        return BackupUpgrader()
    }
}
