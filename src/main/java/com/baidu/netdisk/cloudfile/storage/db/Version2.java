/*
 * Calls DiffStateReset.resetDiffState() and then drops cachefilelist if that table exists.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.cloudfile.storage.diffstate.DiffStateReset;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 此类为Version2，重置差异状态并删除FILES表
 */
class Version2 extends VersionStep {

    private static final String TAG = "Version2";

    public Version2() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerTwo");
        try {
            // Both calls share one try block, so if the reset throws, the table is not dropped.
            // Errors are logged and not rethrown.
            DiffStateReset.resetDiffState();
            db.execSQL("DROP TABLE IF EXISTS " + CloudFileDatabase.Tables.FILES);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.2:" + e.toString(), e);
        }
    }

}
