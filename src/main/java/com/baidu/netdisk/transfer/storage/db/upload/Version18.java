/*
 * Rebuilds upload_tasks with the full current column set. It copies every row into a temp table,
 * drops the original, renames the temp table into its place and re-creates the table's triggers.
 * The caller's transaction is committed and ended first, so the rebuild runs in its own
 * transaction. Any failure rolls the rebuild back as a whole, and the caller's transaction is
 * reopened at the end.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.baidu.netdisk.db.TransactionUtils;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferSqlFunctions;

class Version18 extends VersionStep {

    private static final String TAG = "Version18";

    public Version18() {
        super();
    }

    @Override
    @TargetApi(11)
    public void onHandle(SQLiteDatabase db) {
        final String PREFIX_TEMP_UPLOAD_TASKS = "upload_taskstemp";
        final StringBuilder CREATE_TEMP_TABLE = new StringBuilder(
                "CREATE TABLE IF NOT EXISTS ");
        // The millisecond suffix keeps the temp name distinct from any temp table left over by an
        // earlier run.
        String tempTable = PREFIX_TEMP_UPLOAD_TASKS + System.currentTimeMillis();
        boolean needUnsetTransactionSuccessful = db.inTransaction();
        if (needUnsetTransactionSuccessful) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        db.beginTransaction();
        try { // 升级表步骤:创建临时表 ==> 将表移入临时表 ==> 删除原表 ==> 更改临时表的表名
            // 创建临时表
            CREATE_TEMP_TABLE.append(tempTable).append("(")
                    .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("type INTEGER NOT NULL,")
                    .append("local_url TEXT NOT NULL,")
                    .append("remote_url TEXT NOT NULL,").append("size INTEGER,")
                    .append("state INTEGER NOT NULL,")
                    .append("offset_size INTEGER NOT NULL DEFAULT 0,")
                    .append("date  BIGINT NOT NULL DEFAULT ")
                    .append(new TransferSqlFunctions().getCurrentMillisecondsTimestamp())
                    .append(",").append("extra_info_num INTEGER NOT NULL DEFAULT 0,")
                    .append("priority INTEGER NOT NULL DEFAULT 0,")
                    .append("is_visible BOOLEAN NOT NULL DEFAULT 1,")
                    .append("transmitter_type TEXT NOT NULL DEFAULT upload,")
                    .append("rate BIGINT NOT NULL DEFAULT 0)");

            db.execSQL(CREATE_TEMP_TABLE.toString());

            // 将表移入临时表
            StringBuilder CHANGE_TABLE = new StringBuilder("INSERT INTO ");
            // SELECT * maps columns by position, so upload_tasks must have the same column count
            // and order as the temp table. Otherwise this fails and the whole rebuild rolls back.
            CHANGE_TABLE.append(tempTable).append(" SELECT * FROM upload_tasks");
            db.execSQL(CHANGE_TABLE.toString());

            // 删除原表
            List<String> triggers = new ArrayList<String>();
            // The trigger SQL must be read before the DROP, because dropping a table also drops
            // its triggers.
            Cursor cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'trigger'"
                    + " AND tbl_name = 'upload_tasks'", null);
            try {
                while (cursor.moveToNext()) {
                    triggers.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            StringBuilder DELETE_TABLE = new StringBuilder("DROP TABLE upload_tasks");
            db.execSQL(DELETE_TABLE.toString());

            // 更改临时表的表名
            StringBuilder RENAME_TABLE = new StringBuilder("ALTER TABLE ");
            RENAME_TABLE.append(tempTable).append(" RENAME TO upload_tasks");
            db.execSQL(RENAME_TABLE.toString());
            // Re-run after the rename so that each trigger's ON upload_tasks resolves to the
            // rebuilt table.
            for (String triggerSql : triggers) {
                db.execSQL(triggerSql);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The transaction is never marked successful on this path, so endTransaction below
            // rolls back every step.
            NetDiskLog.e("UploadTaskDatabaseInfo", "18", e);
        } finally {
            try {
                // An IllegalStateException from ending the transaction is swallowed so the
                // caller's transaction is still reopened below.
                db.endTransaction();
            } catch (IllegalStateException ise) {
            }
        }

        if (needUnsetTransactionSuccessful) {
            if (TransactionUtils.isWriteAheadEnabled(db)) {
                db.beginTransactionNonExclusive();
            } else {
                db.beginTransaction();
            }
        }
    }
}
