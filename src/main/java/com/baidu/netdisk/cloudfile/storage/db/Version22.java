/*
 * Adds the file manager task table and the failed-file table, then replaces the move-directory
 * trigger on cachefilelist. Both tables use IF NOT EXISTS, so running this step where they already
 * exist leaves them as they are. None of the statements is inside a try block, so an exception
 * leaves onHandle and goes to its caller.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version22 extends VersionStep {

    private static final String TAG = "Version22";

    public Version22() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 22");
        createFileManagerTaskTable(db);
        createFileManagerFailedFilesTable(db);
        // 修改移动目录的trigger
        db.execSQL("DROP TRIGGER IF EXISTS " + CloudFileDatabase.Triggers.DIRECTORIES_MOVE);
        // The new trigger only changes rows when a directory's server_path changes; updates to any
        // other column fire it but match no rows.
        createMoveDirectoryTrigger(db);
    }

    /**
     * 创建文件管理任务执行失败的文件列表
     */
    private void createFileManagerFailedFilesTable(final SQLiteDatabase db) {
        // Same SQL as CloudFileDatabase.createFileManagerFailedFilesTable, and the two must stay
        // alike for fresh and upgraded databases to match. UNIQUE(task_id, from_file_path) keeps
        // one row per source path per task.
        final String sql = "CREATE TABLE IF NOT EXISTS " + CloudFileDatabase.Tables.FILE_MANAGER_FAILED_LIST + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id INTEGER,"
                + "from_file_path TEXT,"
                + "from_file_size INTEGER,"
                + "from_file_ctime BIG INTEGER,"
                + "from_file_isdir INTEGER,"
                + "to_file_path TEXT,"
                + "to_file_size INTEGER,"
                + "to_file_ctime BIG INTEGER,"
                + "to_file_isdir INTEGER,"
                + "failed_type INTEGER,"
                + "UNIQUE(" + "task_id" + ","
                + "from_file_path" + ") ON CONFLICT REPLACE" + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }

    /**
     * 创建任务列表表
     */
    private void createFileManagerTaskTable(final SQLiteDatabase db) {
        // UNIQUE(task_id) ON CONFLICT REPLACE keeps one row per task, and a second insert for the
        // same task_id replaces the first with a new _id.
        final String sql = "CREATE TABLE IF NOT EXISTS " + CloudFileDatabase.Tables.FILE_MANAGER_TASKS + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id INTEGER,"
                + "task_opera INTEGER,"
                + "task_error INTEGER,"
                + "task_status TEXT,"
                + "total INTEGER,"
                + "progress INTEGER,"
                + "UNIQUE(" + "task_id" + ") ON CONFLICT REPLACE" + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }

    /**
     * 修改移动目录的trigger, 当移动一个文件夹时，需要级联移动目录下的所有子集
     */
    private void createMoveDirectoryTrigger(final SQLiteDatabase db) {
        // Moving "/a" to "/b" turns a row at "/a/x/y" into "/b/x/y", and its parent_path "/a/x"
        // into "/b/x". Rows are matched by parent_path equal to the old path or prefixed by old path + '/'.
        db.execSQL("CREATE TRIGGER " + CloudFileDatabase.Triggers.DIRECTORIES_MOVE + " AFTER UPDATE ON " + CloudFileDatabase.Tables.FILES
                + " BEGIN UPDATE " + CloudFileDatabase.Tables.FILES + " SET "
                + "server_path=new.server_path||substr(server_path,length(old.server_path)+1),"
                + "parent_path=new.server_path||substr(parent_path,length(old.server_path)+1) "
                + "WHERE old.isdir=1 AND old.server_path <> new.server_path "
                + "AND (parent_path=old.server_path OR parent_path LIKE old.server_path||'/%'); "
                + "END;");
    }
}
