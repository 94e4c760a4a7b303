/*
 * Lets a database owner create its schema and choose an upgrade step.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

public interface IDatabaseOpenable {

    void onCreate(SQLiteDatabase db);
    VersionStep upgrade(int version);

}
