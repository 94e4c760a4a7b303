/*
 * Drops the DIR_CATEGORY and FILE_PROPERTY indexes, whose names match the constants in
 * CloudFileDatabase.Indexes.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version16 extends VersionStep {

    private static final String TAG = "Version16";

    public Version16() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 16");
        try {
            // IF EXISTS makes each drop a no-op when that index is absent; any other error is
            // logged and not rethrown.
            db.execSQL("DROP INDEX IF EXISTS DIR_CATEGORY");
            db.execSQL("DROP INDEX IF EXISTS FILE_PROPERTY");
        } catch (Exception e) {
            NetDiskLog.e(TAG, "upgradeToVer 16", e);
        }
    }
}
