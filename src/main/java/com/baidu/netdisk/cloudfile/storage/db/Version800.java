/*
 * Upgrade step whose onHandle runs three steps in a fixed order. It adds the
 * is_my_shared_root_directory column to cachefilelist, then creates the baby_type_information
 * table, then the travel_type_information table. Nothing here catches exceptions, so a failure in
 * an earlier step stops the later ones and reaches the caller.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

class Version800 extends VersionStep {

    private static final String TAG = "Version800";

    public Version800() {
    }

    private void alterCloudFileTable(@NonNull SQLiteDatabase db) {
        // 添加是否是共享根目录标志位段
        TableAlterBuilder mTableAlterBuilder = new TableAlterBuilder("cachefilelist");
        mTableAlterBuilder.addColumn("is_my_shared_root_directory", "BOOLEAN").execute(db);
    }

    private void createBabyTypeTable(SQLiteDatabase db) {

        // fid is BIGINT and UNIQUE with ON CONFLICT REPLACE, so writing a second row for the same
        // fid replaces the first. The name, gender, birthday and relationship columns are
        // required.
        final String QUERY = "CREATE TABLE baby_type_information ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid BIGINT not null,"
                + "c_time TEXT,"
                + "m_time TEXT,"// 类型信息修改时间
                + "baby_name TEXT not null,"// 宝宝名字
                + "baby_gender INTEGER not null,"// 宝宝性别
                + "cover_image_fid TEXT,"// 封面图
                + "baby_birthday BIGINT not null,"// 宝宝生日
                + "baby_relationship TEXT not null,"// 宝宝与我的关系
                + "UNIQUE(fid) ON CONFLICT REPLACE)";

        // The full CREATE statement is logged before it runs.
        NetDiskLog.d(TAG, QUERY);
        db.execSQL(QUERY);
    }

    private void createTravelTypeTable(SQLiteDatabase db) {

        // Same fid key and replace-on-conflict rule as the baby table, with only the time and
        // cover columns added.
        final String QUERY = "CREATE TABLE travel_type_information ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid BIGINT not null,"
                + "c_time TEXT,"
                + "m_time TEXT,"// 类型信息修改时间
                + "cover_image_fid TEXT,"// 封面图
                + "UNIQUE(fid) ON CONFLICT REPLACE)";

        NetDiskLog.d(TAG, QUERY);
        db.execSQL(QUERY);
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        alterCloudFileTable(db);
        createBabyTypeTable(db);
        createTravelTypeTable(db);
    }
}
