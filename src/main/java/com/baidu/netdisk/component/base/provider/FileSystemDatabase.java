/*
 * Per-user SQLite helper that stores a user's data in the file "<uid>filelist.db" at schema
 * version 44. onCreate builds the schema of the cloud file database, then the upload task
 * database, then each entry of extraDatabases. getUpgrader chains the same parts for upgrades, but
 * with the upload task database first.
 */
package com.baidu.netdisk.component.base.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.cloudfile.storage.db.CloudFileDatabase;
import com.baidu.netdisk.db.BaseSQLiteOpenHelper;
import com.baidu.netdisk.db.IDatabaseOpenable;
import com.baidu.netdisk.db.IUpgradable;
import com.baidu.netdisk.db.UpgradeChain;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.upload.UploadTaskDatabaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSystemDatabase extends BaseSQLiteOpenHelper {
    private final IDatabaseOpenable uploadTaskDatabase;
    private final IDatabaseOpenable cloudFileDatabase;
    /**
     * Extra parts keyed by name; HashMap iteration gives them no fixed order in either the create
     * or the upgrade chain.
     */
    private Map<String, IDatabaseOpenable> extraDatabases = new HashMap<>();
    private boolean initialized = false;

    /**
     * The uid is concatenated as is. For example, uid "123" gives "123filelist.db", and a null uid
     * gives "nullfilelist.db".
     */
    public static String buildDatabaseFileName(final String uid) {
        NetDiskLog.d("FileSystemDatabase", "buildDatabaseFileName userinfo:" + uid);
        return uid + "filelist.db";
    }

    private void markInitialized(Context context) {
        initialized = true;
    }

    public FileSystemDatabase(Context context, final String uid) {
        // Version 44 is what the base helper compares with the stored version to decide between
        // create and upgrade.
        super(context, buildDatabaseFileName(uid), null, 44);
        uploadTaskDatabase = new UploadTaskDatabaseInfo(context);
        cloudFileDatabase = new CloudFileDatabase();

        // The field starts false on every new instance, so this branch runs on each construction.
        if (!initialized) {
            markInitialized(context);
        }
    }

    @Override
    public IUpgradable getUpgrader() {
        // Upgrade order: upload task database, cloud file database, then the extra parts.
        final List<IDatabaseOpenable> tables = new ArrayList<IDatabaseOpenable>();
        tables.add(uploadTaskDatabase);
        tables.add(cloudFileDatabase);
        for (Map.Entry<String, IDatabaseOpenable> entry : extraDatabases.entrySet()) {
            NetDiskLog.d("FileSystemDatabase", "getUpgrader Key = " + entry.getKey() + ", Value = " + entry.getValue());
            tables.add(entry.getValue());
        }
        return new UpgradeChain(tables);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NetDiskLog.d("FileSystemDatabase", "onCreate database from version " + db.getVersion());

        // Creation runs the cloud file schema before the upload task schema, the reverse of the
        // upgrade chain order.
        cloudFileDatabase.onCreate(db);

        uploadTaskDatabase.onCreate(db);

        for (Map.Entry<String, IDatabaseOpenable> entry : extraDatabases.entrySet()) {
            NetDiskLog.d("FileSystemDatabase", "onCreate Key = " + entry.getKey() + ", Value = " + entry.getValue());
            IDatabaseOpenable table = entry.getValue();
            table.onCreate(db);
        }
    }
}
