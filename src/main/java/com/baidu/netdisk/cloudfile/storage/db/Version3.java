/*
 * Adds two nullable TEXT columns, local_path and file_true_md5, to cachefilelist; rows already in
 * the table hold NULL in both.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 此类为Version3，给文件列表表添加local_path和file_true_md5两列
 */
class Version3 extends VersionStep {

    private static final String TAG = "Version3";

    public Version3() {
    }

    @Override
    public void onHandle(final SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerThree");
        try {
            // If this first ALTER throws, for example because the column already exists, the
            // second ALTER is skipped and the error is only logged.
            db.execSQL("ALTER TABLE " + CloudFileDatabase.Tables.FILES + " ADD COLUMN "
                    + "local_path" + " TEXT");
            db.execSQL("ALTER TABLE " + CloudFileDatabase.Tables.FILES + " ADD COLUMN "
                    + "file_true_md5" + " TEXT");
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.3:" + e.toString(), e);
        }
    }

}
