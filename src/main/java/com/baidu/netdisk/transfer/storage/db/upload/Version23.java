/*
 * Adds a need_override column to upload_tasks and rebuilds the processing, finished and failed
 * views from the altered table. need_override is exposed in the processing and failed views, and
 * transmitter_type is added to the finished view. Nothing is caught here, so a failing ALTER or
 * view build reaches the caller.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.db.ViewBuilder;

class Version23 extends VersionStep {

    private static final String TAG = "Version23";

    public Version23() {
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        // 1，add column,need_override
        TableAlterBuilder table = new TableAlterBuilder("upload_tasks")
                .addColumn("need_override", "BOOLEAN")
                .execute(db);

        // 2, build the views with the new column
        final String[] PROJECTION_UPLOADING = {"_id", "state", "offset_size", "size", "local_url", "rate",
                "priority", "date", "need_override"};
        new ViewBuilder(Views.PROCESSING_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOADING)
                .fromTable(table)
                .where("state=100 OR state=104 OR state=105")
                .execute(db);

        // The date column is listed by name here, without the formateDate wrapper the first
        // finished view used.
        final String[] PROJECTION_UPLOAD_FINISHED = {"_id", "local_url", "size", "date", "transmitter_type",
                "remote_url"};
        new ViewBuilder(Views.FINISHED_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOAD_FINISHED)
                .fromTable(table)
                .where("state=110")
                .execute(db);

        final String[] PROJECTION_UPLOAD_FAILED = {"_id", "extra_info_num", "local_url", "remote_url",
                "need_override", "type"
        };
        new ViewBuilder(Views.FAILED_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOAD_FAILED)
                .fromTable(table)
                .where("state=106")
                .execute(db);
    }
}
