/*
 * Upgrade step whose onHandle drops and recreates the directories_delete trigger on cachefilelist,
 * then creates the refresh_directory_files table. Any exception from these statements is logged
 * and swallowed, so the step never fails the upgrade. If table creation throws, the trigger is
 * still recreated.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version6 extends VersionStep {

    private static final String TAG = "Version6";

    public Version6() {
    }

    private void createDeleteDirectoryTrigger(SQLiteDatabase db) {
        // Each deleted directory row removes the rows whose parent_path starts with its
        // server_path plus '/'. For example, deleting /a matches parent_path /a/b but not
        // parent_path /a.
        String triggerSql =
                "CREATE TRIGGER directories_delete AFTER DELETE ON cachefilelist "
                        + "FOR EACH ROW BEGIN "
                        + "DELETE FROM cachefilelist WHERE old.isdir=1 AND parent_path LIKE old.server_path||'/%'; "
                        + "END;";
        db.execSQL(triggerSql);
    }

    private void createRefreshDirectoryFilesTable(SQLiteDatabase db) {
        // UNIQUE(server_path) ON CONFLICT REPLACE makes an insert of an existing server_path
        // replace the old row instead of failing.
        String sql = "CREATE TABLE refresh_directory_files ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid TEXT not null,"
                + "server_path TEXT not null,"
                + "parent_path TEXT not null,"
                + "UNIQUE(server_path) ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerSix");
        try {
            // Dropping first lets the CREATE TRIGGER below succeed when an earlier schema already
            // has a trigger of this name.
            db.execSQL("DROP TRIGGER IF EXISTS directories_delete");
            createDeleteDirectoryTrigger(db);
            createRefreshDirectoryFilesTable(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.6:" + e.getMessage(), e);
        }
    }
}
