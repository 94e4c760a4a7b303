/*
 * Reports whether the given database runs in write-ahead logging mode.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Transaction helpers.
 */
public class TransactionUtils {

    public static boolean isWriteAheadEnabled(SQLiteDatabase db) {
        return db.isWriteAheadLoggingEnabled();
    }
}
