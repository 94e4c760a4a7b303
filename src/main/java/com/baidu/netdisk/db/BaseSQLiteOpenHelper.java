package com.baidu.netdisk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose upgrades run, one version at a time, the steps its getUpgrader returns.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract IUpgradable getUpgrader();

    /**
     * Whether the database runs with write-ahead logging.
     */
    public boolean enabledWAL(SQLiteDatabase db) {
        return db.isWriteAheadLoggingEnabled();
    }

    /**
     * Each version after oldVersion up to newVersion is handed to the upgrader in turn; a version
     * without a step is skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IUpgradable upgrader = getUpgrader();
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            IVersion step = upgrader.upgrade(version);
            if (step != null) {
                step.handle(db);
            }
        }
    }
}
