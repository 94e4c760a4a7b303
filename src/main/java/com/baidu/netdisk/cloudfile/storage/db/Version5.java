/*
 * Replaces the delete-directory trigger on cachefilelist by dropping it if present and creating it
 * again; failures are logged, not thrown.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 此类为Version5，重新创建删除文件夹trigger
 */
class Version5 extends VersionStep {

    private static final String TAG = "Version5";

    public Version5() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerFive");
        try {
            // The drop must run first because CREATE TRIGGER below has no IF NOT EXISTS. If the
            // drop throws, the create is skipped.
            db.execSQL("DROP TRIGGER IF EXISTS " + CloudFileDatabase.Triggers.DIRECTORIES_DELETE);
            createDeleteDirectoryTrigger(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.5:" + e.getMessage(), e);
        }
    }

    /**
     * 创建删除目录的trigger, 当删除一个文件夹时，需要级联删除目录下的所有子集
     */
    private void createDeleteDirectoryTrigger(final SQLiteDatabase db) {
        // Deleting directory '/a/b' also deletes rows whose parent_path is '/a/b' or starts with
        // '/a/b/', such as the row for '/a/b/c/d' with parent '/a/b/c'.
        db.execSQL("CREATE TRIGGER " + CloudFileDatabase.Triggers.DIRECTORIES_DELETE + " AFTER DELETE ON " + CloudFileDatabase.Tables.FILES
                + " FOR EACH ROW BEGIN "
                + "DELETE FROM " + CloudFileDatabase.Tables.FILES + " WHERE old.isdir=1 AND (parent_path=old.server_path OR parent_path LIKE old.server_path||'/%'); "
                + "END;");
    }
}
