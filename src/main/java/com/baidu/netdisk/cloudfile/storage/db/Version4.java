/*
 * Rebuilds cachefilelist through a copy so that it gets the full schema with local_path and
 * file_true_md5. It creates cachefilelisttemp, copies the data columns across, drops the old
 * table, renames the copy, and then recreates indexes and the delete-directory trigger. Dropping
 * the old table removes its indexes and triggers with it, which is why they are created again
 * after the rename. All steps share one try block, so an exception at any step is logged and the
 * remaining steps are skipped.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 此类为Version4，借助临时表重建文件列表表，并重建索引和删除目录的trigger
 */
class Version4 extends VersionStep {

    private static final String TAG = "Version4";

    public Version4() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerFour");
        try {
            // The temporary name is the table name plus 'temp', that is cachefilelisttemp. Plain
            // CREATE TABLE throws if a table of that name already exists.
            createCacheFileListTable(db, CloudFileDatabase.Tables.FILES + "temp");
            // Copies 17 columns. _id and state are left out, so each copied row gets a new _id and
            // state takes its default of 0. The SELECT reads local_path and file_true_md5, so the
            // source table must already have them, as Version3 adds. Rows that share a server_path
            // collapse under the temp table's REPLACE rule, and the one inserted last is kept.
            db.execSQL("INSERT INTO " + CloudFileDatabase.Tables.FILES + "temp("
                    + "fid,"
                    + "server_path,"
                    + "file_name,"
                    + "isdir,"
                    + "file_category,"
                    + "file_property,"
                    + "parent_path,"
                    + "blocklist,"
                    + "file_md5,"
                    + "s3_handle,"
                    + "file_size,"
                    + "server_ctime,"
                    + "server_mtime,"
                    + "client_ctime,"
                    + "client_mtime,"
                    + "local_path,"
                    + "file_true_md5"
                    + ") "
                    + "SELECT "
                    + "fid,"
                    + "server_path,"
                    + "file_name,"
                    + "isdir,"
                    + "file_category,"
                    + "file_property,"
                    + "parent_path,"
                    + "blocklist,"
                    + "file_md5,"
                    + "s3_handle,"
                    + "file_size,"
                    + "server_ctime,"
                    + "server_mtime,"
                    + "client_ctime,"
                    + "client_mtime,"
                    + "local_path,"
                    + "file_true_md5"
                    + " FROM " + CloudFileDatabase.Tables.FILES);
            db.execSQL("DROP TABLE " + CloudFileDatabase.Tables.FILES);
            // Once renamed, the copy is the only cachefilelist, and it has no index or trigger
            // until the next two calls.
            db.execSQL("ALTER TABLE " + CloudFileDatabase.Tables.FILES + "temp RENAME TO "
                    + CloudFileDatabase.Tables.FILES);
            // Plain CREATE INDEX works here only because the DROP above removed the indexes with
            // these names.
            createIndexes(db);
            createDeleteDirectoryTrigger(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.4:" + e.getMessage(), e);
        }
    }

    /**
     * 创建索引
     */
    private void createIndexes(final SQLiteDatabase db) {
        // Creates five of the seven indexes that CloudFileDatabase.createIndexes makes:
        // file_category and isdir get none, and parent_path uses the default collation, not
        // NOCASE.
        db.execSQL("CREATE INDEX " + CloudFileDatabase.Indexes.PARENT_PATH + " ON " + CloudFileDatabase.Tables.FILES + "("
                + "parent_path" + ")");
        db.execSQL("CREATE INDEX " + CloudFileDatabase.Indexes.FILE_ID + " ON " + CloudFileDatabase.Tables.FILES + "("
                + "fid" + ")");
        db.execSQL("CREATE INDEX " + CloudFileDatabase.Indexes.FILE_SERVER_PATH + " ON " + CloudFileDatabase.Tables.FILES
                + "("
                + "server_path" + ")");
        db.execSQL("CREATE INDEX " + CloudFileDatabase.Indexes.FILE_NAME + " ON " + CloudFileDatabase.Tables.FILES + "("
                + "file_name" + ")");
        db.execSQL("CREATE INDEX " + CloudFileDatabase.Indexes.FILE_SERVER_MTIME + " ON " + CloudFileDatabase.Tables.FILES
                + "("
                + "server_mtime" + ")");
    }

    /**
     * 创建删除目录的trigger, 当删除一个文件夹时，需要级联删除目录下的所有子集
     */
    private void createDeleteDirectoryTrigger(final SQLiteDatabase db) {
        // Same definition as CloudFileDatabase's delete trigger: deleting directory '/a' deletes
        // rows whose parent_path is '/a' or begins with '/a/'.
        db.execSQL("CREATE TRIGGER " + CloudFileDatabase.Triggers.DIRECTORIES_DELETE + " AFTER DELETE ON " + CloudFileDatabase.Tables.FILES
                + " FOR EACH ROW BEGIN "
                + "DELETE FROM " + CloudFileDatabase.Tables.FILES + " WHERE old.isdir=1 AND (parent_path=old.server_path OR parent_path LIKE old.server_path||'/%'); "
                + "END;");
    }

    /**
     * 创建文件列表信息表
     *
     * @param db 要创建的数据库
     */
    private void createCacheFileListTable(final SQLiteDatabase db, String tablesName) {
        // Matches CloudFileDatabase's cachefilelist columns up to client_mtime, with local_path
        // and file_true_md5 in place of the two BOOLEAN columns, and keeps UNIQUE(server_path) ON
        // CONFLICT REPLACE.
        final String sql = "CREATE TABLE " + tablesName + " ("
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
                + "local_path TEXT,"
                + "file_true_md5 TEXT,"
                + "UNIQUE(" + "server_path"
                + ") ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }
}
