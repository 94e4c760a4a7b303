/*
 * Defines the SQLite schema for the cloud file cache and maps schema version codes to upgrade
 * steps. onCreate builds every table first, and only then the indexes and the two triggers on
 * cachefilelist, which need that table to exist. The two triggers keep a directory's descendants
 * consistent: deleting a directory row deletes the rows under its path, and changing a directory
 * row's server_path rewrites server_path and parent_path of the rows beneath it. upgrade returns
 * one VersionStep per listed code, and several Version classes repeat SQL from this class, so
 * fresh and upgraded databases end up with the same table, index and trigger names.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.IDatabaseOpenable;
import com.baidu.netdisk.db.VersionStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 此类为云文件Database实体类
 */
public class CloudFileDatabase implements IDatabaseOpenable {

    /**
     * Log tag used when the CREATE statements for the file manager and type tables are logged at
     * debug level.
     */
    private static final String TAG = "CloudFileDatabase";

    /**
     * 定义表名
     *
     */
    public interface Tables {

        // 文件列表信息表
        String FILES = "cachefilelist";
        // 刷新目录的文件列表
        String REFRESH_DIRECTORY_FILES = "refresh_directory_files";
        // 文件管理任务表
        String FILE_MANAGER_TASKS = "filemanager_tasks";
        // 文件管理失败文件列表
        String FILE_MANAGER_FAILED_LIST = "file_manager_failed_list";
        // 宝宝类型信息表
        String BABY_TYPE_INFORMATION = "baby_type_information";
        // 旅行类型信息表
        String TRAVEL_TYPE_INFORMATION = "travel_type_information";
        // 回收站文件表
        String RECYCLE_BIN_FILES = "recycle_bin_files";
    }

    /**
     * 索引名
     *
     */
    public interface Indexes {
        // 索引
        String PARENT_PATH = "PARENT_PATH";
        /**
         * SQLite keeps index, table and trigger names in one namespace per database, so each name
         * here must differ from every other schema object. createIndexes creates seven of these
         * names, Version16 drops DIR_CATEGORY and FILE_PROPERTY using the same literal strings,
         * and Version37 creates FILE_IS_COLLECTION.
         */
        String FILE_ID = "FILE_ID";
        String FILE_SERVER_PATH = "FILE_SERVER_PATH";
        String FILE_NAME = "FILE_NAME";
        String FILE_SERVER_MTIME = "FILE_SERVER_MTIME";
        String FILE_CATEGORY = "FILE_CATEGORY";
        String FILE_IS_DIRECTORY = "FILE_IS_DIRECTORY";
        String DIR_CATEGORY = "DIR_CATEGORY";
        String FILE_PROPERTY = "FILE_PROPERTY";
        String FILE_IS_COLLECTION = "FILE_IS_COLLECTION";
    }

    /**
     * 触发器名
     *
     */
    public interface Triggers {
        // 删除
        String DIRECTORIES_DELETE = "directories_delete";
        /**
         * Version5 and Version22 drop triggers by these names before creating them again, so
         * renaming either constant would leave the old trigger in place on upgraded databases.
         */
        String DIRECTORIES_MOVE = "directories_move";
    }

    /**
     * cachefilelist, refresh_directory_files, recycle_bin_files and the two type tables use plain
     * CREATE TABLE, which throws if the table already exists, so this must run against a database
     * that lacks them; only the two file manager tables use IF NOT EXISTS.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        createCacheFileListTable(db, Tables.FILES); // 创建文件列表信息表
        createRefreshDirectoryFilesTable(db); // 创建刷新目录的文件列表
        createFileManagerTaskTable(db); //文件管理任务表
        createFileManagerFailedFilesTable(db); // 创建文件管理任务执行失败的文件列表
        // Indexes and triggers come after createCacheFileListTable because CREATE INDEX and CREATE
        // TRIGGER fail on a table that does not exist yet.
        createIndexes(db);
        // Both triggers are created without IF NOT EXISTS, so calling onCreate a second time on
        // the same database throws at this point.
        createDeleteDirectoryTrigger(db);
        createMoveDirectroyTrigger(db);
        createRecycleBinFileListTable(db);
        createBabyTypeTable(db);
        createTravelTypeTable(db);
    }

    /**
     * Maps a single version code to a newly built step for that code and returns null for any code
     * not listed, such as 7, 8 or 10, so only the thirteen codes in the switch produce a step.
     */
    @Override
    public VersionStep upgrade(final int versionCode) {
        VersionStep iVersionUpgeable = null;
        switch (versionCode) {
            case 2:
                iVersionUpgeable = new Version2();
                break;
            case 3:
                iVersionUpgeable = new Version3();
                break;
            case 4:
                iVersionUpgeable = new Version4();
                break;
            case 5:
                iVersionUpgeable = new Version5();
                break;
            case 6:
                iVersionUpgeable = new Version6();
                break;
            case 9:
                iVersionUpgeable = new Version9();
                break;
            case 16:
                iVersionUpgeable = new Version16();
                break;
            case 22:
                iVersionUpgeable = new Version22();
                break;
            case 25:
                iVersionUpgeable = new Version25();
                break;
            case 27:
                iVersionUpgeable = new Version7120();
                break;
            case 31:
                iVersionUpgeable = new Version800();
                break;
            case 32:
                iVersionUpgeable = new Version850();
                break;
            case 37:
                iVersionUpgeable = new Version37();
                break;
            default:
                break;
        }
        return iVersionUpgeable;
    }

    /**
     * 创建索引
     */
    private void createIndexes(final SQLiteDatabase db) {
        // COLLATE NOCASE lets comparisons on parent_path that use the same collation be served by
        // this index, while the other six indexes use the default binary collation. IF NOT EXISTS
        // makes each statement a no-op when an index of that name already exists.
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.PARENT_PATH + " ON " + Tables.FILES + "("
                + "parent_path"
                + " COLLATE NOCASE)");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_ID + " ON " + Tables.FILES + "("
                + "fid" + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_SERVER_PATH + " ON " + Tables.FILES + "("
                + "server_path" + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_NAME + " ON " + Tables.FILES + "("
                + "file_name" + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_SERVER_MTIME + " ON " + Tables.FILES + "("
                + "server_mtime" + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_CATEGORY + " ON " + Tables.FILES + "("
                + "file_category" + ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS " + Indexes.FILE_IS_DIRECTORY + " ON " + Tables.FILES + "("
                + "isdir" + ")");
    }

    /**
     * 创建文件列表信息表
     *
     * @param db 要创建的数据库
     */
    private void createCacheFileListTable(final SQLiteDatabase db, String tablesName) {
        // UNIQUE(server_path) ON CONFLICT REPLACE means that inserting a row whose server_path
        // already exists deletes the old row and inserts the new one with a new _id instead of
        // failing, so each path has at most one row. tablesName is concatenated unquoted, so it
        // must be a valid SQL identifier. SQLite has no boolean type, so the BOOLEAN columns get
        // NUMERIC affinity.
        final String sql = "CREATE TABLE " + tablesName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid TEXT not null,"
                + "server_path TEXT not null,"
                + "file_name TEXT not null,"
                + "isdir INTEGER NOT NULL DEFAULT 0,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "file_category INTEGER NOT NULL DEFAULT -1,"
                + "file_property INTEGER NOT NULL DEFAULT -1,"
                + "parent_path TEXT,"
                + "blocklist TEXT,"
                + "file_md5 TEXT,"
                + "s3_handle TEXT,"
                + "file_size INTEGER,"
                + "server_ctime INTEGER,"
                + "server_mtime INTEGER,"
                + "client_ctime INTEGER,"
                + "client_mtime INTEGER,"
                + "is_my_shared_root_directory BOOLEAN,"
                + "file_is_collection BOOLEAN,"
                + "UNIQUE(" + "server_path"
                + ") ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * 创建刷新文件列表信息表
     *
     * @param db 要创建的数据库
     */
    private void createRefreshDirectoryFilesTable(final SQLiteDatabase db) {
        // Holds only ids and paths. The same REPLACE rule on server_path keeps one row per path,
        // and here parent_path is NOT NULL, unlike in cachefilelist.
        final String sql = "CREATE TABLE " + Tables.REFRESH_DIRECTORY_FILES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid TEXT not null,"
                + "server_path TEXT not null,"
                + "parent_path TEXT not null,"
                + "UNIQUE(" + "server_path"
                + ") ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * 创建删除目录的trigger, 当删除一个文件夹时，需要级联删除目录下的所有子集
     */
    private void createDeleteDirectoryTrigger(final SQLiteDatabase db) {
        // Deleting directory row "/a" removes every row whose parent_path is "/a" or starts with
        // "/a/", such as "/a/b" and "/a/b/c", in one statement, so deeper levels need no recursion.
        // "/ab" does not match because of the '/' separator. Deleting a row with isdir 0 removes
        // nothing more. LIKE compares ASCII letters case-insensitively by default.
        db.execSQL("CREATE TRIGGER " + Triggers.DIRECTORIES_DELETE + " AFTER DELETE ON " + Tables.FILES
                + " FOR EACH ROW BEGIN "
                + "DELETE FROM " + Tables.FILES + " WHERE old.isdir=1 AND (parent_path=old.server_path OR parent_path LIKE old.server_path||'/%'); "
                + "END;");
    }

    /**
     * 创建移动目录的trigger, 当移动一个文件夹时，需要级联移动目录下的所有子集
     */
    private void createMoveDirectroyTrigger(final SQLiteDatabase db) {
        // AFTER UPDATE fires on every update of cachefilelist, but the WHERE clause only matches
        // rows when the updated row is a directory whose server_path changed, so edits to other
        // columns change nothing. The moved directory row itself is not matched, because its
        // parent_path is its own parent, not its old path. Example: old '/a', new '/b':
        // length('/a')+1 is 3, so substr('/a/x',3) is '/x', and the child row becomes '/b/x'.
        db.execSQL("CREATE TRIGGER " + Triggers.DIRECTORIES_MOVE + " AFTER UPDATE ON " + Tables.FILES
                + " BEGIN UPDATE " + Tables.FILES + " SET "
                + "server_path=new.server_path||substr(server_path,length(old.server_path)+1),"
                + "parent_path=new.server_path||substr(parent_path,length(old.server_path)+1) "
                + "WHERE old.isdir=1 AND old.server_path <> new.server_path "
                + "AND (parent_path=old.server_path OR parent_path LIKE old.server_path||'/%'); "
                + "END;");
    }

    /**
     * 创建任务列表表
     */
    private void createFileManagerTaskTable(final SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table already exists. UNIQUE(task_id) ON
        // CONFLICT REPLACE keeps one row per task, so writing task 7 again replaces its row with a
        // new _id rather than adding a second row.
        final String sql = "CREATE TABLE IF NOT EXISTS " + Tables.FILE_MANAGER_TASKS + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id INTEGER,"
                + "task_opera INTEGER,"
                + "task_error INTEGER,"
                + "task_status TEXT,"
                + "total INTEGER,"
                + "progress INTEGER,"
                + "UNIQUE(" + "task_id" + ") ON CONFLICT REPLACE" + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }

    /**
     * 创建文件管理任务执行失败的文件列表
     */
    private void createFileManagerFailedFilesTable(final SQLiteDatabase db) {
        // from_file_ctime and to_file_ctime are declared BIG INTEGER, which SQLite gives INTEGER
        // affinity because the type name contains INT. UNIQUE(task_id, from_file_path) keeps one
        // failure row per source path per task, while the same path under another task_id gets its
        // own row.
        final String sql = "CREATE TABLE IF NOT EXISTS " + Tables.FILE_MANAGER_FAILED_LIST + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id INTEGER,"
                + "from_file_path TEXT,"
                + "from_file_size INTEGER,"
                + "from_file_ctime BIG INTEGER,"
                + "from_file_isdir INTEGER,"
                + "to_file_path TEXT,"
                + "to_file_size INTEGER,"
                + "to_file_ctime BIG INTEGER,"
                + "to_file_isdir INTEGER,"
                + "failed_type INTEGER,"
                + "UNIQUE(" + "task_id" + ","
                + "from_file_path" + ") ON CONFLICT REPLACE" + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }

    /**
     * 创建回收站文件表
     */
    private void createRecycleBinFileListTable(final SQLiteDatabase db) {
        // Unlike cachefilelist, uniqueness here is on fid, so a repeated fid replaces the earlier
        // row while two rows may share a server_path. left_time and the two thumbnail URL columns
        // exist only in this table.
        final String sql = "CREATE TABLE " + Tables.RECYCLE_BIN_FILES + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid TEXT not null,"
                + "server_path TEXT not null,"
                + "file_name TEXT not null,"
                + "isdir INTEGER NOT NULL DEFAULT 0,"
                + "state INTEGER NOT NULL DEFAULT 0,"
                + "file_category INTEGER NOT NULL DEFAULT -1,"
                + "file_property INTEGER NOT NULL DEFAULT -1,"
                + "parent_path TEXT,"
                + "blocklist TEXT,"
                + "file_md5 TEXT,"
                + "s3_handle TEXT,"
                + "file_size INTEGER,"
                + "server_ctime INTEGER,"
                + "server_mtime INTEGER,"
                + "client_ctime INTEGER,"
                + "client_mtime INTEGER,"
                + "small_thumb_url TEXT,"
                + "large_thumb_url TEXT,"
                + "left_time INTEGER,"
                + "UNIQUE(" + "fid"
                + ") ON CONFLICT REPLACE)";
        db.execSQL(sql);
    }

    /**
     * 宝宝类型信息表
     */
    private void createBabyTypeTable(final SQLiteDatabase db) {
        // fid and baby_birthday are declared BIGINT, which gets INTEGER affinity, while c_time and
        // m_time are TEXT. UNIQUE(fid) ON CONFLICT REPLACE keeps one row per fid, and an insert
        // that leaves out any NOT NULL column fails.
        final String sql = "CREATE TABLE " + Tables.BABY_TYPE_INFORMATION + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid BIGINT not null,"
                + "c_time TEXT,"
                + "m_time TEXT,"
                + "baby_name TEXT not null,"
                + "baby_gender INTEGER not null,"
                + "cover_image_fid TEXT,"
                + "baby_birthday BIGINT not null,"
                + "baby_relationship TEXT not null,"
                + "UNIQUE(" + "fid"
                + ") ON CONFLICT REPLACE)";
        NetDiskLog.d(TAG, sql);
        db.execSQL(sql);
    }

    /**
     * 旅行类型信息表
     */
    private void createTravelTypeTable(final SQLiteDatabase db) {
        // Uses the same fid key and REPLACE rule as the baby table, but holds only the timestamps
        // and a cover image fid.
        final String sql = "CREATE TABLE " + Tables.TRAVEL_TYPE_INFORMATION + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid BIGINT not null,"
                + "c_time TEXT,"
                + "m_time TEXT,"
                + "cover_image_fid TEXT,"
                + "UNIQUE(" + "fid"
                + ") ON CONFLICT REPLACE)";
        NetDiskLog.d(TAG, sql);
        db.execSQL(sql);
    }
}
