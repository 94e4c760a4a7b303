/*
 * Upgrade step that creates two indexes on the files table, one on file_category and one on isdir.
 * IF NOT EXISTS turns a rerun, or a database that already has them, into a no-op.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * Adds the file category and directory indexes that onCreate builds, so upgraded databases get
 * them too.
 */
class Version850 extends VersionStep {
    private static final String TAG = "Version850";

    public Version850() {
    }

    @Override
    public void onHandle(@NonNull SQLiteDatabase db) {
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS " + CloudFileDatabase.Indexes.FILE_CATEGORY
                    + " ON " + CloudFileDatabase.Tables.FILES + "(" + "file_category" + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS " + CloudFileDatabase.Indexes.FILE_IS_DIRECTORY
                    + " ON " + CloudFileDatabase.Tables.FILES + "(" + "isdir" + ")");
        } catch (SQLiteException e) {
            // An SQLiteException is only logged, so the upgrade goes on. If the first statement
            // fails, the second is not tried.
            NetDiskLog.w(TAG, e.getMessage(), e);
        }
    }
}
