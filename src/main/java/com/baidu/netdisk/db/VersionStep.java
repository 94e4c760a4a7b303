/*
 * Runs its own onHandle, then passes the same database to its successor, so one handle call on the
 * head runs every linked step in order.
 */
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class VersionStep implements IVersion {

    private IVersion mSuccessorVersion;

    @Override
    public final void handle(final SQLiteDatabase db) {
        onHandle(db);
        if (mSuccessorVersion != null) {
            mSuccessorVersion.handle(db);
        }
    }

    public abstract void onHandle(SQLiteDatabase db);

    public void setSuccessorVersion(final IVersion successorVersion) {
        this.mSuccessorVersion = successorVersion;
    }

}
