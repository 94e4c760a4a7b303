/*
 * Schema step run on the upgrading SQLiteDatabase. onHandle first alters upload_tasks, then
 * recreates two views over that table through ViewBuilder. An SQLiteException from the alter is
 * caught and logged, but view building is not guarded, so its failures reach the caller.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.db.ViewBuilder;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * Adds quality to upload_tasks and rebuilds the processing and failed views with it; the finished
 * view is left unchanged.
 */
public class Version7120 extends VersionStep {
    private static final String TAG = "Version7120";

    @Override
    public void onHandle(final SQLiteDatabase db) {
        // 1，add column of quality
        TableAlterBuilder table = new TableAlterBuilder("upload_tasks");
        try {
            // Runs before the views are built, because their column lists name quality.
            table.addColumn("quality", "INTEGER")
                    .execute(db);
        } catch (SQLiteException exception) {
            // Logged as a warning, and the step goes on to rebuild both views.
            NetDiskLog.w(TAG, "升级失败", exception);
        }

        // 2, build the views with the new column
        final String[] PROJECTION_UPLOADING = {"_id", "state", "offset_size", "size", "local_url", "rate",
                "priority", "date", "need_override", "quality", "upload_id"};
        // Rows in states 100, 104 or 105, the same set MultiTaskScheduler queries, make up the
        // processing view.
        new ViewBuilder(Views.PROCESSING_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOADING)
                .fromTable(table)
                .where("state=100 OR state=104 OR state=105")
                .execute(db);

        final String[] PROJECTION_UPLOAD_FAILED = {"_id", "extra_info_num", "local_url", "remote_url",
                "need_override", "type", "quality", "upload_id"
        };
        // Only rows in state 106 make up the failed view.
        new ViewBuilder(Views.FAILED_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOAD_FAILED)
                .fromTable(table)
                .where("state=106")
                .execute(db);
    }
}
