/*
 * Adds the fs_id, is_dir and category columns to upload_tasks. All three views are then rebuilt,
 * with those columns appended to each projection.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.netdisk.db.TableAlterBuilder;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.db.ViewBuilder;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

public class Version9110 extends VersionStep {
    private static final String TAG = "Version9110";

    @Override
    public void onHandle(final SQLiteDatabase db) {
        // add columns fs_id, is_dir and category
        TableAlterBuilder table = new TableAlterBuilder("upload_tasks");
        // All three additions share one try, so if one throws, the additions after it are skipped,
        // yet the views are still rebuilt.
        try {
            table.addColumn("fs_id", "TEXT").execute(db);
            table.addColumn("is_dir", "INTEGER").execute(db);
            table.addColumn("category", "INTEGER").execute(db);
        } catch (SQLiteException exception) {
            NetDiskLog.w(TAG, "升级失败", exception);
        }

        // The processing and failed projections also list quality and upload_id next to the new
        // columns.
        final String[] PROJECTION_UPLOADING = {"_id", "state", "offset_size", "size", "local_url", "rate",
                "priority", "date", "need_override", "quality", "upload_id", "fs_id", "is_dir", "category"
        };
        new ViewBuilder(Views.PROCESSING_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOADING)
                .fromTable(table)
                .where("state=100 OR state=104 OR state=105")
                .execute(db);

        // Unlike the Version23 finished view, this projection has no transmitter_type.
        final String[] PROJECTION_UPLOAD_FINISHED = {"_id", "local_url", "size", "date", "remote_url",
                "fs_id", "is_dir", "category"
        };
        new ViewBuilder(Views.FINISHED_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOAD_FINISHED)
                .fromTable(table)
                .where("state=110")
                .execute(db);

        final String[] PROJECTION_UPLOAD_FAILED = {
                "_id", "extra_info_num", "local_url", "remote_url", "need_override", "type", "quality",
                "upload_id", "fs_id", "is_dir", "category"
        };
        new ViewBuilder(Views.FAILED_TASKS)
                .withDatabase(db)
                .columns(PROJECTION_UPLOAD_FAILED)
                .fromTable(table)
                .where("state=106")
                .execute(db);
    }
}
