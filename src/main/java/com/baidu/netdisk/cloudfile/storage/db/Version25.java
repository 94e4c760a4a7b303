/*
 * Creates the recycle_bin_files table if it does not exist yet, with uniqueness on fid and REPLACE
 * on conflict.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version25 extends VersionStep {

    private static final String TAG = "Version25";

    public Version25() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 25");
        createRecycleBinFileListTable(db);
    }

    /**
     * 创建回收站文件表
     */
    private void createRecycleBinFileListTable(final SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, columns included. This definition has
        // no left_time column, which CloudFileDatabase's definition includes. There is no try
        // block here, so a failure propagates out of onHandle.
        final String sql = "CREATE TABLE IF NOT EXISTS " + CloudFileDatabase.Tables.RECYCLE_BIN_FILES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid TEXT not null,"
                + "server_path TEXT not null,"
                + "file_name TEXT not null,"
                + "isdir INTEGER NOT NULL DEFAULT 0,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "file_category INTEGER NOT NULL DEFAULT -1,"
                + "file_property INTEGER NOT NULL DEFAULT -1,"
                + "parent_path TEXT,"
                + "blocklist TEXT,"
                + "file_md5 TEXT,"
                + "s3_handle TEXT,"
                + "file_size INTEGER,"
                + "server_ctime INTEGER,"
                + "server_mtime INTEGER,"
                + "client_ctime INTEGER,"
                + "client_mtime INTEGER,"
                + "small_thumb_url TEXT,"
                + "large_thumb_url TEXT,"
                + "UNIQUE(" + "fid"
                + ") ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }
}
