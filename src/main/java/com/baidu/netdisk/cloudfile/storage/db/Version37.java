/*
 * Adds a BOOLEAN column file_is_collection to cachefilelist through TableAlterBuilder, then
 * indexes it. The index step runs second because it names the new column.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version37 extends VersionStep {
    private static final String TAG = "Version37";

    public Version37() {
    }

    @Override public void onHandle(@NonNull SQLiteDatabase db) {
        alterCloudFileTable(db);
        createCollectionIndex(db);
    }

    private void alterCloudFileTable(@NonNull SQLiteDatabase db) {
        new TableAlterBuilder(CloudFileDatabase.Tables.FILES)
                .addColumn("file_is_collection", "BOOLEAN")
                .execute(db);
    }

    private void createCollectionIndex(SQLiteDatabase db) {
        try {
            // A SQLiteException here, such as one caused by a missing column, is logged as a
            // warning and not rethrown. alterCloudFileTable has no catch of its own.
            db.execSQL("CREATE INDEX IF NOT EXISTS " + CloudFileDatabase.Indexes.FILE_IS_COLLECTION
                    + " ON " + CloudFileDatabase.Tables.FILES
                    + "(" + "file_is_collection" + ")");
        } catch (SQLiteException e) {
            NetDiskLog.w(TAG, e.getMessage(), e);
        }
    }
}
