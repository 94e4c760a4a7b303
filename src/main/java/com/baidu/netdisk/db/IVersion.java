/*
 * One schema change, applied to an already open SQLite database.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public interface IVersion {

    void handle(@NonNull SQLiteDatabase db);

}
