/*
 * Upgrade step that adds an INTEGER column left_time to recycle_bin_files through
 * TableAlterBuilder.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version7120 extends VersionStep {

    private static final String TAG = "Version7120";

    public Version7120() {
    }

    /*新增字段left_time*/
    @Override
    public void onHandle(SQLiteDatabase db) {
        try {
            // Only SQLiteException is caught and logged here, so any other runtime exception from
            // the alter reaches the caller of onHandle.
            TableAlterBuilder builder = new TableAlterBuilder("recycle_bin_files");
            builder.addColumn("left_time", "INTEGER").execute(db);
        } catch (SQLiteException e) {
            NetDiskLog.e(TAG, e.getMessage());
        }
    }
}
