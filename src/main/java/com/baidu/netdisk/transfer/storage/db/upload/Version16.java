/*
 * Sets up the upload storage schema: the upload_tasks, deleted_upload_tasks and album_backup
 * tables, three filtered views over upload_tasks, and a delete trigger. It then copies the current
 * account's upload tasks and album entries from the older yidisk.db file, attached as oldDB. The
 * caller's open transaction is committed and ended before the copy, because SQLite refuses ATTACH
 * inside a transaction. A fresh transaction is started afterwards so the caller can still end one.
 * Copy failures are logged and not rethrown, so the upgrade carries on with whatever rows were
 * copied.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.db.TransactionUtils;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferSqlFunctions;

import unnamed.MiscUtils;

class Version16 extends VersionStep {

    private static final String TAG = "Version16";
    /**
     * File name only; getDatabasePath turns it into a full path in the app's databases directory
     * before it is attached.
     */
    private static final String OLD_DB = "yidisk.db";
    private final Context mContext;
    /**
     * Supplies the SQL fragments for the default millisecond timestamp and for formatting the date
     * column in the finished view.
     */
    private final TransferSqlFunctions mSQLFunction;

    public Version16(Context context) {
        mContext = context;
        mSQLFunction = new TransferSqlFunctions();
    }

    @Override
    @TargetApi(11)
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "Version16 onHandle");
        createTables(db);
        NetDiskLog.d(TAG, "createTables finish");
        createViews(db);
        NetDiskLog.d(TAG, "createViews finish");
        createTriggers(db);
        NetDiskLog.d(TAG, "createTriggers finish");

        // Committing here also makes the tables, views and trigger created above permanent, even
        // if the copy below fails.
        boolean needUnsetTransactionSuccessful = db.inTransaction();
        if (needUnsetTransactionSuccessful) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // Only old rows whose account row has account equal to this uid are copied; the WHERE on
        // the joined account drops unmatched rows, so a uid with no account copies nothing.
        String uid = AccountUtils.getInstance().getUid();
        // Keeps the old _id and maps old data1 into transmitter_type; only task types 0, 2 and 3
        // are taken. If any copied _id is already in upload_tasks, the statement fails and the
        // album copy is skipped.
        final String MOVE_UPLOAD_TASK_DATA = MiscUtils.concatThreeStrings(
                "INSERT INTO upload_tasks(_id,type,local_url,remote_url,size,state,date,offset_size,extra_info_num" +
                        ",transmitter_type) " +
                        "SELECT oldDB.taskinfo._id,type,local_url,remote_url,size,state,date,offset_size,extra_info_num,data1 " +
                        "FROM oldDB.taskinfo LEFT JOIN oldDB.account " +
                        "ON oldDB.taskinfo.account_id=oldDB.account._id " +
                        "WHERE oldDB.account.account='", uid,
                "' AND (oldDB.taskinfo.type=0 OR oldDB.taskinfo.type=2 OR oldDB.taskinfo.type=3 )");
        // album_backup has UNIQUE(local_url), so one duplicate local_url fails this whole INSERT.
        final String ADD_DELETED_UPLOAD_TASK = MiscUtils.concatThreeStrings(
                "INSERT INTO album_backup(local_url,remote_url,size,date) " +
                        "SELECT local_url,remote_url,size,date " +
                        "FROM oldDB.albuminfo LEFT JOIN oldDB.account " +
                        "ON oldDB.albuminfo.account_id=oldDB.account._id " +
                        "WHERE oldDB.account.account='", uid, "'");
        final String DETACH_OLD_DB = "DETACH DATABASE oldDB";
        // The path is bound as a parameter instead of being pasted into the SQL.
        final String ATTACH_OLD_DB = "ATTACH DATABASE ? AS oldDB";
        String path = mContext.getDatabasePath(OLD_DB).getAbsolutePath();
        // Any SQLException after ATTACH skips the remaining copy statements, but DETACH still
        // runs. Rows inserted before the failure stay, because no transaction is open here.
        try {
            db.execSQL(ATTACH_OLD_DB, new String[] {path});
            NetDiskLog.d(TAG, "ATTACH_OLD_DB finish");
            try {
                db.execSQL(MOVE_UPLOAD_TASK_DATA);
                NetDiskLog.d(TAG, "MOVE_UPLOAD_TASK_DATA finish");
                db.execSQL(ADD_DELETED_UPLOAD_TASK);
                NetDiskLog.d(TAG, "ADD_DELETED_UPLOAD_TASK finish");
            } finally {
                db.execSQL(DETACH_OLD_DB);
                NetDiskLog.d(TAG, "DETACH_OLD_DB finish");
            }
        } catch (SQLException e) {
            NetDiskLog.e(TAG, "上传任务数据迁移失败", e);
        }

        // Restores the transaction the caller had open, non-exclusive under write-ahead logging,
        // so the caller's later endTransaction has one to close.
        if (needUnsetTransactionSuccessful) {
            if (TransactionUtils.isWriteAheadEnabled(db)) {
                db.beginTransactionNonExclusive();
            } else {
                db.beginTransaction();
            }
        }
    }

    private void createTables(SQLiteDatabase db) {
        // Runs with IF NOT EXISTS, so an existing table keeps its old columns. New rows default to
        // is_visible 1, which the views require, and to transmitter_type upload.
        final String CREATE_UPLOAD_TASK_TABLE = "CREATE TABLE IF NOT EXISTS upload_tasks(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type INTEGER NOT NULL," +
                "local_url TEXT NOT NULL," +
                "remote_url TEXT NOT NULL," +
                "size INTEGER," +
                "state INTEGER NOT NULL," +
                "offset_size INTEGER NOT NULL DEFAULT 0," +
                "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp() + "," +
                "extra_info_num INTEGER NOT NULL DEFAULT 0," +
                "priority INTEGER NOT NULL DEFAULT 0," +
                "is_visible BOOLEAN NOT NULL DEFAULT 1," +
                "transmitter_type TEXT NOT NULL DEFAULT upload," +
                "rate BIGINT NOT NULL DEFAULT 0)";
        db.execSQL(CREATE_UPLOAD_TASK_TABLE);

        // _id has no AUTOINCREMENT because the trigger fills it with the deleted task's own _id.
        final String CREATE_DELETED_UPLOAD_TASK_TABLE = "CREATE TABLE IF NOT EXISTS deleted_upload_tasks(" +
                "_id INTEGER PRIMARY KEY," +
                "local_url TEXT NOT NULL," +
                "is_delete_file BOOLEAN NOT NULL DEFAULT 0)";

        db.execSQL(CREATE_DELETED_UPLOAD_TASK_TABLE);

        // The UNIQUE(local_url) constraint allows one backup row per local file.
        final String CREATE_ALBUM_BACKUP_TABLE = "CREATE TABLE IF NOT EXISTS album_backup(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "local_url TEXT NOT NULL," +
                "remote_url TEXT NOT NULL," +
                "size INTEGER," +
                "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp() + "," +
                " UNIQUE(local_url))";
        db.execSQL(CREATE_ALBUM_BACKUP_TABLE);
    }

    /**
     * Needs deleted_upload_tasks from createTables to exist first; each deleted upload_tasks row
     * leaves its _id and local_url there, with is_delete_file defaulting to 0.
     */
    private void createTriggers(SQLiteDatabase db) {
        final String CREATE_UPLOAD_TASKS_DELETE_TRIGGER = "CREATE TRIGGER IF NOT EXISTS uploadtask_delete " +
                "AFTER DELETE ON upload_tasks " +
                "FOR EACH ROW " +
                "BEGIN " +
                "INSERT INTO deleted_upload_tasks(_id,local_url) VALUES(old._id,old.local_url); " +
                "END;";
        db.execSQL(CREATE_UPLOAD_TASKS_DELETE_TRIGGER);
    }

    /**
     * Each view shows only visible tasks. Processing covers states 100, 104 and 105, finished
     * covers 110 and failed covers 106.
     */
    private void createViews(SQLiteDatabase db) {
        final String CREATE_V_UPLOADLOAD_PROCESSING_TASKS = "CREATE VIEW IF NOT EXISTS v_uploadload_processing_tasks" +
                " AS SELECT _id,state,offset_size,size,local_url,rate " +
                "FROM upload_tasks " +
                "WHERE is_visible=1 " +
                "AND (state=100 OR state=104 OR state=105)";
        db.execSQL(CREATE_V_UPLOADLOAD_PROCESSING_TASKS);

        final String CREATE_V_UPLOAD_FINISHED_TASKS = "CREATE VIEW IF NOT EXISTS v_upload_finished_tasks " +
                "AS SELECT _id,local_url,size," + mSQLFunction.formateDate("date") + " AS date,remote_url " +
                "FROM upload_tasks " +
                "WHERE is_visible=1 AND state=110";
        db.execSQL(CREATE_V_UPLOAD_FINISHED_TASKS);

        final String CREATE_V_UPLOAD_FAILED_TASKS = "CREATE VIEW IF NOT EXISTS v_upload_failed_tasks" +
                " AS SELECT _id,extra_info_num,local_url,remote_url,type FROM upload_tasks WHERE is_visible=1 AND state=106";
        db.execSQL(CREATE_V_UPLOAD_FAILED_TASKS);
    }

}
