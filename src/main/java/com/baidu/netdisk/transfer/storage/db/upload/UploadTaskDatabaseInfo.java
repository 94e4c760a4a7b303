/*
 * Builds the upload task schema in SQLite and picks migration steps for older versions. onCreate
 * creates the tables, then views that split tasks by state code (100, 104 or 105 processing; 110
 * finished; 106 failed), then a trigger that records each deleted task in the deleted table.
 * upgrade maps a stored version number to the VersionStep that moves it forward.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.IDatabaseOpenable;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferSqlFunctions;

/**
 * @pkg com/baidu/netdisk.transfer.storage.db.upload
 * @description 上传任务数据库文件
 */

public class UploadTaskDatabaseInfo implements IDatabaseOpenable {

    private static final String TAG = "UploadTaskDatabaseInfo";

    private Context mContext;
    /**
     * Supplies the text used as the default of the date columns in the tasks and album tables.
     */
    private TransferSqlFunctions mSQLFunction;

    /** Triggers 上传任务触发器 */
    public interface Triggers {
        String TASK_DELETE = "uploadtask_delete";       // 删除任务时，插入一条记录到deleted表
    }

    public UploadTaskDatabaseInfo(Context context) {
        mContext = context;
        mSQLFunction = new TransferSqlFunctions();
    }

    /**
     * IF NOT EXISTS leaves existing tables as they are. Tasks use AUTOINCREMENT, so no _id is ever
     * reused after a delete, and the ids the trigger copies into the deleted table stay distinct.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + Tables.TASKS + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER NOT NULL,"
                + "local_url TEXT NOT NULL,"
                + "remote_url TEXT NOT NULL,"
                + "size INTEGER,"
                + "state INTEGER NOT NULL,"
                + "offset_size INTEGER NOT NULL DEFAULT 0,"
                + "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp() + ","
                + "extra_info_num INTEGER NOT NULL DEFAULT 0,"
                + "priority INTEGER NOT NULL DEFAULT 0,"
                + "is_visible BOOLEAN NOT NULL DEFAULT 1,"
                + "transmitter_type TEXT NOT NULL DEFAULT upload,"
                + "need_override INTEGER,"
                + "quality INTEGER,"
                + "upload_id TEXT,"
                + "fs_id TEXT,"
                + "is_dir INTEGER,"
                + "category INTEGER,"
                + "rate BIGINT NOT NULL DEFAULT 0"
                + ")");

        // Keyed by the deleted task's own _id. is_delete_file starts at 0, and the provider sets
        // it to 1 when the delete URI asks for the file to be removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + Tables.DELETED_TASKS + "("
                + "_id INTEGER PRIMARY KEY,"
                + "local_url TEXT NOT NULL,"
                + "is_delete_file BOOLEAN NOT NULL DEFAULT 0"
                + ")");

        // A failure here is logged and skipped, so the views and trigger are still built.
        // UNIQUE(local_url) lets the provider ignore a second backup row for the same file.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Tables.ALBUM + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "local_url TEXT NOT NULL,"
                    + "remote_url TEXT NOT NULL,"
                    + "size INTEGER,"
                    + "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp()
                    + ", UNIQUE(local_url)"
                    + ")");
        } catch (IllegalStateException exception) {
            NetDiskLog.e(TAG, "ignore", exception);
        }
    }

    /**
     * For every deleted task row, copies _id and local_url into the deleted table within the same
     * delete. is_delete_file keeps its default of 0, and errors are logged and swallowed.
     */
    private void createTriggers(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TRIGGER IF NOT EXISTS " + Triggers.TASK_DELETE
                    + " AFTER DELETE"
                    + " ON " + Tables.TASKS
                    + " FOR EACH ROW"
                    + " BEGIN"
                    + " INSERT INTO " + Tables.DELETED_TASKS + "(_id,local_url) VALUES(old._id,old.local_url);"
                    + " END;");
        } catch (IllegalStateException exception) {
            NetDiskLog.e(TAG, "ignore", exception);
        }
    }

    private void createViews(SQLiteDatabase db) {
        // The provider answers PROCESSING queries from this view and notifies its URI when an
        // update sets state 104.
        db.execSQL("CREATE VIEW IF NOT EXISTS v_uploadload_processing_tasks"
                + " AS SELECT"
                + " _id"
                + ",state"
                + ",offset_size"
                + ",size"
                + ",priority"
                + ",date"
                + ",need_override"
                + ",local_url"
                + ",rate"
                + ",quality"
                + ",upload_id"
                + ",fs_id"
                + ",is_dir"
                + ",category"
                + " FROM " + Tables.TASKS
                + " WHERE state"
                + "=100"
                + " OR state"
                + "=104"
                + " OR state"
                + "=105");

        // If creating this view fails, the error is logged and the failed view is still built.
        try {
            db.execSQL("CREATE VIEW IF NOT EXISTS v_upload_finished_tasks"
                    + " AS SELECT"
                    + " _id"
                    + ",local_url"
                    + ",size"
                    + ",date"
                    + ",remote_url"
                    + ",fs_id"
                    + ",is_dir"
                    + ",category"
                    + " FROM " + Tables.TASKS
                    + " WHERE state"
                    + "=110");
        } catch (IllegalStateException exception) {
            NetDiskLog.e(TAG, "ignore", exception);
        }

        // Exposes type, extra_info_num, upload_id and need_override alongside the path columns.
        db.execSQL("CREATE VIEW IF NOT EXISTS v_upload_failed_tasks"
               + " AS SELECT"
                + " _id"
                + ",extra_info_num"
                + ",local_url"
                + ",remote_url"
                + ",need_override"
                + ",type"
                + ",quality"
                + ",upload_id"
                + ",fs_id"
                + ",is_dir"
                + ",category"
                + " FROM " + Tables.TASKS
                + " WHERE state"
                + "=106");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables come first so the tasks table exists when the trigger attaches to it and the
        // views read from it.
        createTables(db);
        createViews(db);
        createTriggers(db);
    }


    @Override
    public VersionStep upgrade(int oldVersion) {
        // Each case matches exactly one stored version, and any other version gets null. For
        // example, version 26 yields Version7117 and version 17 yields null.
        switch (oldVersion) {
            case 16:
                return new Version16(mContext);
            case 18:
                return new Version18();
            case 23:
                return new Version23();
            case 26:
                return new Version7117();
            case 27:
                return new Version7120();
            case 44:
                return new Version9110();
            default:
                return null;
        }
    }

}
