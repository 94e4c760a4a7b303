package com.baidu.netdisk.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Checks made before writing to a database.
 */
public class DbChecker {

    /**
     * True for an open database.
     */
    public static boolean isAvailable(SQLiteDatabase db) {
        return db != null && db.isOpen();
    }

    /**
     * True for null or values without any entry.
     */
    public static boolean isEmpty(ContentValues values) {
        return values == null || values.size() == 0;
    }
}
