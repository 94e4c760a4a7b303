/*
 * Upgrade step that, like the earlier directory step, drops and recreates the directories_delete
 * trigger on cachefilelist. It then adds a directories_move trigger that rewrites descendant paths
 * when a directory row's server_path changes. Exceptions are logged and swallowed.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version9 extends VersionStep {

    private static final String TAG = "Version9";

    public Version9() {
    }

    private void createDeleteDirectoryTrigger(SQLiteDatabase db) {
        String triggerSql =
                "CREATE TRIGGER directories_delete AFTER DELETE ON cachefilelist "
                        + "FOR EACH ROW BEGIN "
                        + "DELETE FROM cachefilelist WHERE old.isdir=1 AND parent_path LIKE old.server_path||'/%'; "
                        + "END;";
        db.execSQL(triggerSql);
    }

    private void createMoveDirectoryTrigger(SQLiteDatabase db) {
        // Take a move of /a to /b. A row with server_path /a/c/d and parent_path /a/c becomes
        // /b/c/d and /b/c, because substr drops the first length('/a') characters. A direct child
        // with parent_path /a becomes parent_path /b.
        String triggerSql =
                "CREATE TRIGGER directories_move AFTER UPDATE ON cachefilelist "
                        + "BEGIN "
                        + "UPDATE cachefilelist SET "
                        + "server_path=new.server_path||substr(server_path,length(old.server_path)+1),"
                        + "parent_path=new.server_path||substr(parent_path,length(old.server_path)+1) "
                        + "WHERE old.isdir=1 AND old.server_path <> new.server_path AND (parent_path = old.server_path OR parent_path LIKE old.server_path||'/%'); "
                        + "END;";
        db.execSQL(triggerSql);
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerNine");
        try {
            // Only directories_delete is dropped first. If directories_move already exists, its
            // CREATE throws and the catch below logs it.
            db.execSQL("DROP TRIGGER IF EXISTS directories_delete");
            createDeleteDirectoryTrigger(db);
            createMoveDirectoryTrigger(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.9:" + e.getMessage(), e);
        }
    }
}
