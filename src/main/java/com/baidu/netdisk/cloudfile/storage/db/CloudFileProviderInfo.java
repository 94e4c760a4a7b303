/*
 * Serves the cloud-file part of a content provider: it maps cloudfiles/... paths to integer match
 * codes, and its query, insert, bulkInsert, update and delete switch on that code to read or write
 * SQLite tables such as cachefilelist, refresh_directory_files and recycle_bin_files. Two kinds of
 * match never touch the database. SEARCH results live in the in-memory mSearchDatas list, and
 * per-directory refresh flags live in mRefreshStates, keyed by the URI's bduss value. Table access
 * goes through SelectionBuilder objects from buildExpandedSelection (queries) or
 * buildSimpleSelection (updates and deletes), with the caller's selection added on top. After a
 * write, notify sends a change for the written URI at once and schedules one delayed change per
 * registered observer URI through NotifyHandler, folding bursts inside 500 ms into one.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.db.BaseSQLiteOpenHelper;
import com.baidu.netdisk.db.DbChecker;
import com.baidu.netdisk.db.IContentProvider;
import com.baidu.netdisk.db.IOpenable;
import com.baidu.netdisk.db.SelectionBuilder;
import com.baidu.netdisk.kernel.android.ext.WeakReferenceHandler;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.CollectionUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CalendarUtils;
import unnamed.CommonUtils;
import unnamed.IoFunctions;
import unnamed.MiscUtils;

/**
 * Each call gets the match code, resolver, database and URI from its caller, and this class does
 * the table work and the change notification for that code.
 */
public class CloudFileProviderInfo implements IContentProvider {
    /**
     * Match codes for the paths registered in buildUriMatch. The switches in query, insert,
     * update, delete and the two selection builders choose behaviour by these values, so a new
     * path needs both a code here and cases there.
     */
    public static final int SEARCH_VIDEO = 302;
    public static final int SEARCH_AUDIO = 301;
    public static final int SEARCH = 300;
    public static final int REFRESH_FILES_DIRECTORY = 401;
    public static final int REFRESH_FILES_DIRECTORY_STATE = 402;
    public static final int REFRESH_FILES = 400;
    public static final int FILES_DIRECTORY = 204;
    public static final int FILES_DIRECTORY_FILES = 203;
    public static final int FILES_CATEGORY_FILES = 202;
    public static final int FILES_SERVERPATH = 201;
    public static final int FILES_FSID = 205;
    public static final int FILES = 200;
    public static final int FILEMANAGER_FAILED_FILES = 3302;
    public static final int FILEMANAGER_TASKS = 3300;
    public static final int FILEMANAGER_TASK = 3301;
    public static final int RECYCLE_BIN_FILES = 4000;
    public static final int IMAGE_NUMBER_FILES = 600;
    public static final int BABY_TYPE_FSID = 701;
    public static final int BABY_TYPE = 700;
    public static final int TRAVEL_TYPE_FSID = 801;
    public static final int MEDIA_FILES = 802;
    public static final int TRAVEL_TYPE = 800;

    /**
     * Delay in milliseconds before a scheduled observer notification fires; changes that arrive
     * within it are folded into the one pending message.
     */
    private static final int NOTIFY_INTERVAL = 500;
    /**
     * Message.what value for delayed observer notifications, checked in
     * NotifyHandler.handleMessage.
     */
    private static final int NOTIFY_URI = 100;

    private static final String TAG = "CloudFileProviderInfo";
    /**
     * Source of the open helper returned by getOpenHelper.
     */
    private final IOpenable mOpenable;
    public static final int RECYCLE_BIN_ALBUM_FILES = 4500;
    public static final int SEARCH_FILES = 803;
    public static final int CATALOG_FILES = 5000;
    public static final String QUERY_BDUSS = "bduss";
    /**
     * Search results held in memory: insert with SEARCH appends, query sorts and reads, and delete
     * with SEARCH and close empty it. Every access holds this list's own monitor.
     */
    private final ArrayList<ContentValues> mSearchDatas;
    /**
     * For each bduss value, the set of directory paths that update has marked as refreshing; query
     * reports membership. Guarded by its own monitor.
     */
    private final HashMap<String, HashSet<String>> mRefreshStates;
    /**
     * Per-thread flag supplied by the constructor's caller; notify stays silent while it is true
     * for the calling thread.
     */
    private final ThreadLocal<Boolean> mThreadInTransaction;
    /**
     * Static list of URIs that get throttled notifications. Its monitor also guards notifyMap.
     */
    public static List<Uri> sCloudFileProviderObservers = new ArrayList<Uri>();
    /**
     * Observer URI string mapped to the resolver of a pending delayed notification; a key is
     * present only while a message for that URI is queued.
     */
    private Map<String, ContentResolver> notifyMap = new HashMap<String, ContentResolver>();
    /**
     * Handler that receives the delayed NOTIFY_URI messages posted by notify.
     */
    private Handler handler = new NotifyHandler(this);

    /**
     * Search list and refresh map start empty. The ThreadLocal is kept as passed, so notify reads
     * the flag that the caller sets on it.
     */
    public CloudFileProviderInfo(final IOpenable openHelper, final ThreadLocal<Boolean> threadInTransaction) {
        mOpenable = openHelper;
        mSearchDatas = new ArrayList<ContentValues>(0);
        mRefreshStates = new HashMap<String, HashSet<String>>();
        mThreadInTransaction = threadInTransaction;
    }

    /**
     * Registers every cloudfiles path on the given matcher. Here * matches one path segment of any
     * text and # one numeric segment, so cloudfiles/files/category/3/files yields
     * FILES_CATEGORY_FILES while cloudfiles/files/category/abc/files matches nothing.
     */
    public static void buildUriMatch(final String authority, final UriMatcher matcher) {
        matcher.addURI(authority, "cloudfiles/files", FILES);
        matcher.addURI(authority, "cloudfiles/files/fsid/*", FILES_FSID);
        matcher.addURI(authority, "cloudfiles/files/serverpath/*", FILES_SERVERPATH);
        matcher.addURI(authority, "cloudfiles/files/category/#/files", FILES_CATEGORY_FILES);
        matcher.addURI(authority, "cloudfiles/files/directory/*/files", FILES_DIRECTORY_FILES);
        matcher.addURI(authority, "cloudfiles/files/directory/*/", FILES_DIRECTORY);
        matcher.addURI(authority, "cloudfiles/search", SEARCH);
        matcher.addURI(authority, "cloudfiles/search/audio", SEARCH_AUDIO);
        matcher.addURI(authority, "cloudfiles/search/video", SEARCH_VIDEO);
        matcher.addURI(authority, "cloudfiles/refresh_files", REFRESH_FILES);
        // The state form is answered from mRefreshStates in query and update. The bare directory
        // form selects rows of refresh_directory_files in buildSimpleSelection.
        matcher.addURI(authority, "cloudfiles/refresh_files/directory/*/state", REFRESH_FILES_DIRECTORY_STATE);
        matcher.addURI(authority, "cloudfiles/refresh_files/directory/*", REFRESH_FILES_DIRECTORY);
        matcher.addURI(authority, "cloudfiles/filemanager_tasks", FILEMANAGER_TASKS);
        matcher.addURI(authority, "cloudfiles/filemanager_tasks/#", FILEMANAGER_TASK);
        matcher.addURI(authority, "cloudfiles/file_manager_failed_list", FILEMANAGER_FAILED_FILES);
        matcher.addURI(authority, "cloudfiles/recycle_bin_files", RECYCLE_BIN_FILES);
        matcher.addURI(authority, "cloudfiles/recycle_bin_album_files", RECYCLE_BIN_ALBUM_FILES);
        matcher.addURI(authority, "cloudfiles/catalog_files", CATALOG_FILES);
        matcher.addURI(authority, "cloudfiles/image_number_files", IMAGE_NUMBER_FILES);
        matcher.addURI(authority, "cloudfiles/baby_type_information", BABY_TYPE);
        matcher.addURI(authority, "cloudfiles/baby_type_information/fid/*", BABY_TYPE_FSID);
        matcher.addURI(authority, "cloudfiles/travel_type_information", TRAVEL_TYPE);
        matcher.addURI(authority, "cloudfiles/travel_type_information/fid/*", TRAVEL_TYPE_FSID);
        matcher.addURI(authority, "cloudfiles/files/media_files", MEDIA_FILES);
        matcher.addURI(authority, "cloudfiles/search/search_files", SEARCH_FILES);
    }

    /**
     * 构造SelectionBuiler，包含FILES_SERVERPATH，FILES_DIRECTORY_FILES，FILES_DIRECTORY，FILES_FSID URI类型
     */
    private SelectionBuilder buildExpandedSelection(final Uri uri, final int match) {
        SelectionBuilder builder = new SelectionBuilder();
        // Used by query for URIs not handled there. After reporting an unknown match it returns
        // null, and the caller then returns no cursor.
        switch (match) {
            // Whole table; query adds the caller's selection afterwards.
            case FILES: {
                return builder.table("cachefilelist");
            }

            case FILES_FSID: {
                // The path segments are cloudfiles, files, fsid and the id, so index 3 is the id:
                // cloudfiles/files/fsid/12345 selects fid='12345'.
                final String fid = uri.getPathSegments().get(3);
                builder.table("cachefilelist").where("fid=?", fid);
                return builder;
            }

            case FILES_SERVERPATH: {
                final String path = CloudFileContract.Files.getFileServerPath(uri);
                NetDiskLog.d(TAG, "query FILES_SERVERPATH path:" + path);
                // COLLATE NOCASE makes the comparison ignore ASCII case, so /Docs/a.txt also finds
                // a row stored as /docs/a.txt.
                return builder.table("cachefilelist")
                        .where("server_path=? COLLATE NOCASE", path);
            }
            case FILES_DIRECTORY_FILES: {
                final String directoryPath = CloudFileContract.Files.getDirectoryPath(uri);
                NetDiskLog.d(TAG, "query DIRECTORIES_PATH_FILES path:" + directoryPath);
                return builder.table("cachefilelist")
                        .where("parent_path=? COLLATE NOCASE", directoryPath);
            }
            // Non-directory rows of one category; for example cloudfiles/files/category/3/files
            // gives file_category='3' together with isdir=0.
            case FILES_CATEGORY_FILES: {
                final int category = CloudFileContract.Files.getCategory(uri);
                NetDiskLog.d(TAG, "query FILES_CATEGORY_FILES categoryId:" + category);
                return builder.table("cachefilelist")
                        .where("file_category=?", String.valueOf(category))
                        .where("isdir=0");

            }

            // In query, the directory URI returns only the subfolders of that directory, because
            // of the isdir=1 clause.
            case FILES_DIRECTORY: {
                final String parentPath = CloudFileContract.Files.getDirectoryPath(uri);
                NetDiskLog.d(TAG, "query DIRECTORIES_DIRECTORY parentPath:" + parentPath);
                return builder.table("cachefilelist")
                        .where("parent_path=? COLLATE NOCASE", parentPath)
                        .where("isdir=1");
            }

            // One file-manager task, selected by the task id taken from the URI.
            case FILEMANAGER_TASK: {
                final String taskId = CloudFileContract.FileManagerTasks.getTaskId(uri);
                return builder.table("filemanager_tasks")
                        .where("task_id=?", taskId);
            }
            case FILEMANAGER_FAILED_FILES: {
                return builder.table("file_manager_failed_list");
            }
            case RECYCLE_BIN_FILES: {
                return builder.table("recycle_bin_files");

            }
            // Rows whose file_category is 3 or 1 and that are not directories.
            case MEDIA_FILES: {
                return builder.table("cachefilelist")
                        .where("file_category=? OR file_category=?", String.valueOf(3), String.valueOf(1))
                        .where("isdir=0");
            }
            // Queries for BABY_TYPE, TRAVEL_TYPE, FILEMANAGER_TASKS, IMAGE_NUMBER_FILES,
            // REFRESH_FILES or REFRESH_FILES_DIRECTORY end up here, because query has no case of
            // its own for them.
            default: {
                NetDiskLog.d(TAG, "Unknown uri: " + uri);
                CalendarUtils.reportError(CommonUtils.appendUri(uri, "Unknown uri: "));
                return null;
            }
        }
    }

    /**
     * 构造SelectionBuiler， 包含FILES，REFRESH_FILES_DIRECTORY FILEMANAGER_TASK URI类型
     */
    private SelectionBuilder buildSimpleSelection(final Uri uri, final int match) {
        // Used by delete and update. Unlike buildExpandedSelection, it adds no filter for
        // FILES_DIRECTORY: delete supplies its own clause, while update applies only the caller's
        // selection to all of cachefilelist. An unlisted match, such as FILES_FSID or
        // FILES_SERVERPATH, is reported and returns null, which both callers turn into -1.
        SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case FILES:
                return builder.table("cachefilelist");
            // Rows of refresh_directory_files for one directory, compared without regard to ASCII
            // case.
            case REFRESH_FILES_DIRECTORY: {
                final String directoryPath = CloudFileContract.Files.getDirectoryPath(uri);
                return builder.table("refresh_directory_files")
                        .where("parent_path=? COLLATE NOCASE", directoryPath);
            }
            case FILES_DIRECTORY: {
                return builder.table("cachefilelist");
            }
            case FILEMANAGER_TASK: {
                final String taskId = CloudFileContract.FileManagerTasks.getTaskId(uri);
                return builder.table("filemanager_tasks")
                        .where("task_id=?", taskId);
            }
            case FILEMANAGER_FAILED_FILES: {
                return builder.table("file_manager_failed_list");
            }
            case RECYCLE_BIN_FILES: {
                return builder.table("recycle_bin_files");
            }
            case BABY_TYPE: {
                NetDiskLog.d(TAG, "delete or update  BABY_TYPE_INFORMATION");
                return builder.table("baby_type_information");
            }
            case TRAVEL_TYPE: {
                NetDiskLog.d(TAG, "delete or update  TRAVEL_TYPE_INFORMATION");
                return builder.table("travel_type_information");
            }
            // Falls through to return null after the report.
            default: {
                CalendarUtils.reportError(CommonUtils.appendUri(uri, "Unknown uri: "));
            }
        }
        return null;
    }


    /**
     * Drops only the in-memory search results. Refresh flags, pending notifications and the
     * database stay as they are.
     */
    public void close() {
        synchronized (mSearchDatas) {
            mSearchDatas.clear();

        }
    }

    /**
     * Adds the SQLite conflict clause for an SQLiteDatabase.CONFLICT_* code; for example
     * CONFLICT_REPLACE (5) gives INSERT OR REPLACE. CONFLICT_NONE or any unknown number adds
     * nothing, which leaves a plain INSERT using SQLite's default ABORT behaviour.
     */
    private void appendConflictType(int insertConflict, StringBuilder sb) {
        switch (insertConflict) {
            case SQLiteDatabase.CONFLICT_ROLLBACK:
                sb.append("OR ROLLBACK ");
                break;
            case SQLiteDatabase.CONFLICT_ABORT:
                sb.append("OR ABORT ");
                break;
            case SQLiteDatabase.CONFLICT_FAIL:
                sb.append("OR FAIL ");
                break;
            case SQLiteDatabase.CONFLICT_IGNORE:
                sb.append("OR IGNORE ");
                break;
            case SQLiteDatabase.CONFLICT_REPLACE:
                sb.append("OR REPLACE ");
                break;
            default:
                break;
        }
    }

    /**
     * 构建插入云文件表SQL
     */
    private String buildInsertCacheFileStatement(ContentValues[] contentValues, int insertConflict) {
        // Builds one multi-row INSERT for every element of contentValues, so bulkInsert runs the
        // whole batch as a single execSQL. The header names 15 columns, and each row writes
        // exactly those 15 values in the same order, so a new column has to be added in both
        // places together.
        StringBuilder sb = MiscUtils.newBuilder("INSERT ");
        appendConflictType(insertConflict, sb);
        IoFunctions.appendFourStrings(sb, "INTO ", "cachefilelist", " (", "fid");
        IoFunctions.appendFourStrings(sb, ",", "server_path", ",", "file_name");
        IoFunctions.appendFourStrings(sb, ",", "isdir", ",", "file_category");
        IoFunctions.appendFourStrings(sb, ",", "file_property", ",", "parent_path");
        IoFunctions.appendFourStrings(sb, ",", "file_md5", ",", "file_size");
        IoFunctions.appendFourStrings(sb, ",", "server_ctime", ",", "server_mtime");
        IoFunctions.appendFourStrings(sb, ",", "client_ctime", ",", "is_my_shared_root_directory");
        IoFunctions.appendFourStrings(sb, ",", "file_is_collection", ",", "client_mtime");
        sb.append(") VALUES ");

        // Rows are written as (...) groups with a comma after every row but the last; two rows
        // give VALUES (...),(...).
        for (int i = 0; i < contentValues.length; i++) {
            sb.append("(");
            // String.valueOf turns a missing fid into the quoted text 'null', not SQL NULL.
            // A missing file_md5 is written as SQL NULL.
            DatabaseUtils.appendEscapedSQLString(sb, String.valueOf(contentValues[i].get("fid")));
            // Strings are quoted and their single quotes doubled, so it's a.txt becomes 'it''s
            // a.txt'.
            sb.append(",").append(DatabaseUtils.sqlEscapeString((String) contentValues[i].get("server_path")));
            sb.append(",").append(DatabaseUtils.sqlEscapeString((String) contentValues[i].get("file_name")));
            sb.append(",");
            // appendSqlValue writes numbers and booleans bare and other objects quoted: file_size
            // 2048L gives 2048, while a String category "3" gives '3'.
            appendSqlValue(sb, contentValues[i].get("isdir"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("file_category"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("file_property"));
            sb.append(",").append(DatabaseUtils.sqlEscapeString((String) contentValues[i].get("parent_path")));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("file_md5"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("file_size"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("server_ctime"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("server_mtime"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("client_ctime"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("is_my_shared_root_directory"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("file_is_collection"));
            sb.append(",");
            appendSqlValue(sb, contentValues[i].get("client_mtime"));

            sb.append(")");
            if (i != contentValues.length - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 刷新插入sql语句
     */

    private String buildInsertRefreshFileStatement(ContentValues[] contentValues, int insertConflict) {
        // Same batching as buildInsertCacheFileStatement but with only fid, server_path and
        // parent_path; server_path and parent_path are the columns delete reads when pruning a
        // directory.
        StringBuilder sb = MiscUtils.newBuilder("INSERT ");
        appendConflictType(insertConflict, sb);
        IoFunctions.appendFourStrings(sb, "INTO ", "refresh_directory_files", " (", "fid");
        IoFunctions.appendFourStrings(sb, ",", "server_path", ",", "parent_path");
        sb.append(") VALUES ");

        for (int i = 0; i < contentValues.length; i++) {
            sb.append("(");
            DatabaseUtils.appendEscapedSQLString(sb, String.valueOf(contentValues[i].get("fid")));
            sb.append(",").append(DatabaseUtils.sqlEscapeString((String) contentValues[i].get("server_path")));
            sb.append(",").append(DatabaseUtils.sqlEscapeString((String) contentValues[i].get("parent_path")));
            sb.append(")");
            if (i != contentValues.length - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Null appends the text null, which SQL reads as NULL. Number and Boolean use their toString,
     * so true is written as the bare word true. Any other object is converted to a string and
     * quoted with its quotes escaped.
     */
    private static void appendSqlValue(StringBuilder sb, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            DatabaseUtils.appendEscapedSQLString(sb, value.toString());
        }
    }

    /**
     * 是否需要通知界面刷新
     */
    @Override
    public boolean isNeedNotifyUI(final int match) {
        // True for every match, so notify's filtering rests only on the transaction flag and the
        // is_notify parameter.
        return true;
    }

    /**
     * Delivers the delayed observer notifications scheduled by notify; handleMessage receives the
     * provider instance together with the message.
     */
    public static class NotifyHandler extends WeakReferenceHandler<CloudFileProviderInfo> {

        public NotifyHandler(final CloudFileProviderInfo suggestionInfo) {
            super(suggestionInfo);
        }

        @Override
        public void handleMessage(final CloudFileProviderInfo rwThis, final Message msg) {
            switch (msg.what) {
                case NOTIFY_URI:
                    NetDiskLog.i("RecentlyUsed", "刷新 >> 500ms 已到，文件库变更通知recent刷新,当前时间：" + System.currentTimeMillis());
                    // The map entry is removed under the observer lock before notifying, which
                    // reopens the slot: a change that arrives after this point schedules a new
                    // message instead of being skipped.
                    Uri oldUri = (Uri) msg.obj;
                    ContentResolver resolver;
                    synchronized (sCloudFileProviderObservers) {
                        resolver = rwThis.notifyMap.remove(oldUri.toString());
                    }
                    // notifyChange runs outside the lock, using the resolver stored when the
                    // message was scheduled.
                    resolver.notifyChange((Uri) msg.obj, null, false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing while the calling thread's transaction flag is set or when the URI carries
     * is_notify=false. Otherwise it notifies the URI itself at once, and each registered observer
     * URI at most once per 500 ms window. For example, three writes 100 ms apart each notify their
     * own URI, but only the first puts the observer in notifyMap and posts a message. The other
     * two find the key and skip it, so the observer gets one change about 500 ms after the first
     * write.
     */
    private void notify(final int match, final ContentResolver resolver, final Uri uri) {

        // String.valueOf(false) is the text false, so only is_notify=false suppresses; a missing
        // parameter or any other value still notifies.
        if (mThreadInTransaction.get().booleanValue() || !isNeedNotifyUI(match)
                || String.valueOf(false).equals(uri.getQueryParameter("is_notify"))) {
            return;
        }

        resolver.notifyChange(uri, null, false);

        // This lock also covers notifyMap, which handleMessage clears under the same monitor.
        synchronized (sCloudFileProviderObservers) {
        if (sCloudFileProviderObservers.size() > 0) {
            for (Uri item : sCloudFileProviderObservers) {
                if (notifyMap.containsKey(item.toString())) {
                    NetDiskLog.w("RecentlyUsed", "阻止 >> 文件库变更通知recent刷新,当前时间：" + System.currentTimeMillis());
                    continue;
                }
                notifyMap.put(item.toString(), resolver);

                Message msg = Message.obtain();
                msg.what = NOTIFY_URI;
                msg.obj = item;
                handler.sendMessageDelayed(msg, NOTIFY_INTERVAL);
                NetDiskLog.i("RecentlyUsed", "通知 >> 文件库变更通知recent " + NOTIFY_INTERVAL + "ms 后刷新,当前时间：" + System.currentTimeMillis());
            }
        }
        }
    }

    /**
     * The three on*Notify hooks ignore values and forward to notify, so inserts, updates and
     * deletes share one filtering and throttling path.
     */
    @Override
    public void onInsertNotify(final int match, final ContentResolver resolver, final Uri uri,
                               final ContentValues values) {
        notify(match, resolver, uri);
    }

    @Override
    public void onDeleteNotify(final int match, final ContentResolver resolver, final Uri uri) {
        notify(match, resolver, uri);
    }

    @Override
    public void onUpdateNotify(final int match, final ContentResolver resolver, final Uri uri,
                               final ContentValues values) {
        notify(match, resolver, uri);
    }

    /**
     * Empty; the static buildUriMatch registers the paths instead.
     */
    @Override
    public void onBuildUriMatch(final String authority, final UriMatcher uriMatcher) {

    }

    /**
     * Dispatches on match. Refresh-state and search codes are answered from memory; catalog, album
     * recycle bin, search files and the travel and baby joins use hand-written SQL; all other
     * codes use buildExpandedSelection plus the caller's selection. Every database-backed case
     * returns null when db is null.
     */
    @Override
    public Cursor query(final int match, final ContentResolver resolver, final SQLiteDatabase db, final Uri uri,
                        final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        Cursor cursor;

        // Only the refresh-state case uses this value.
        String bduss = CloudFileContract.getBduss(uri);
        switch (match) {
            case REFRESH_FILES_DIRECTORY_STATE: {
                // One-column cursor. An empty bduss gives zero rows; otherwise there is exactly
                // one row, holding 1 when update has marked this directory as refreshing for that
                // bduss and 0 if not.
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{"state_is_refreshing"});
                if (TextUtils.isEmpty(bduss)) {
                    return matrixCursor;
                }
                MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();

                final String directoryPath = CloudFileContract.RefreshFiles.getDirectoryPath(uri);
                synchronized (mRefreshStates) {
                    if (mRefreshStates.containsKey(bduss) && mRefreshStates.get(bduss).contains(directoryPath)) {
                        rowBuilder.add(Integer.valueOf(1));
                    } else {
                        rowBuilder.add(Integer.valueOf(0));
                    }
                }

                return matrixCursor;
            }
            case SEARCH:
            case SEARCH_AUDIO:
            case SEARCH_VIDEO: {
                final MatrixCursor matrixCursor = new MatrixCursor(projection);
                synchronized (mSearchDatas) {
                    // The shared list is sorted in place under its lock, so it stays in
                    // directory-first, name order for later readers too.
                    Collections.sort(mSearchDatas, new ItemComparator());
                    buildSearchCursor(projection, selectionArgs, matrixCursor, mSearchDatas, match);
                }
                matrixCursor.setNotificationUri(resolver, uri);
                return matrixCursor;
            }
            case CATALOG_FILES: {
                if (db == null) {
                    return null;
                }
                NetDiskLog.d(TAG, "selection:" + selection + " ,selectionArgs:" + selectionArgs + " ,sortOrder:" + sortOrder);
                // Groups by parent_path, file_category and isdir, giving one row per distinct
                // combination; in SQLite a plain column that isn't grouped takes its value from
                // one row of each group. No notification URI is set on this cursor.
                cursor = db.query("cachefilelist", projection, selection, selectionArgs,
                        "parent_path,file_category,isdir",
                        null, sortOrder, null);
                return cursor;
            }

            case RECYCLE_BIN_ALBUM_FILES: {
                if (db == null) {
                    return null;
                }
                // Fixed SQL that ignores projection, selection and sortOrder and returns all
                // recycle_bin_files rows of category 1 or 3.
                String sql = "SELECT * from recycle_bin_files where file_category = 1 OR file_category = 3";
                NetDiskLog.d(TAG, "recyclebin album sql:" + sql);
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    cursor.setNotificationUri(resolver, uri);
                }
                return cursor;
            }

            case SEARCH_FILES: {
                if (db == null) {
                    return null;
                }
                // Empty groupBy and having strings count as absent, so this is a plain filtered
                // and sorted query on cachefilelist, with no notification URI set.
                return db.query("cachefilelist", projection, selection, selectionArgs, "", "", sortOrder);
            }

            case TRAVEL_TYPE_FSID: {
                if (db == null) {
                    return null;
                }
                // The inner select takes the travel row's own columns plus the cover image's
                // server_path from cachefilelist as cover_image_path. The left join keeps the
                // travel row even when no cached file has that fid, and cover_image_path is then
                // null.
                String travel_info_query = "( SELECT travel_table_name._id, travel_table_name.fid, travel_table_name.c_time, travel_table_name.m_time, travel_table_name.cover_image_fid, cachefilelist.server_path AS cover_image_path FROM ";

                String fid = String.valueOf(CloudFileContract.TravelType.getFileId(uri));
                // fid 通过参数绑定传入，避免拼接进SQL
                String table_left_join = "( (SELECT * FROM travel_type_information WHERE fid=?) AS travel_table_name"
                        + " left join cachefilelist on travel_table_name.cover_image_fid=cachefilelist.fid )";
                String table = MiscUtils.concatThreeStrings(travel_info_query, table_left_join, " )");

                // projection is joined straight into the outer SELECT, so its names must be
                // columns of the derived table, such as _id and cover_image_path. For fid 42 this
                // gives SELECT _id,cover_image_path FROM ( SELECT ... FROM ( (SELECT * FROM
                // travel_type_information WHERE fid=?) AS travel_table_name left join
                // cachefilelist ... ) ) with 42 bound.
                String sql = "SELECT " + TextUtils.join(",", projection) + " FROM " + table;
                NetDiskLog.d(TAG, "TRAVEL_TYPE_FSID= " + sql);
                cursor = db.rawQuery(sql, new String[]{fid});
                if (cursor != null) {
                    cursor.setNotificationUri(resolver, uri);
                }
                return cursor;
            }

            case BABY_TYPE_FSID: {
                if (db == null) {
                    return null;
                }
                // Same shape as the travel case, with the baby name, gender, birthday and
                // relationship columns added to the inner select.
                String baby_info_query = "( SELECT baby_table_name._id, baby_table_name.fid, baby_table_name.c_time, baby_table_name.m_time, baby_table_name.baby_name, baby_table_name.baby_gender, baby_table_name.cover_image_fid, baby_table_name.baby_birthday, baby_table_name.baby_relationship, cachefilelist.server_path AS cover_image_path FROM ";

                String fid = String.valueOf(CloudFileContract.BabyType.getFileId(uri));

                // fid 通过参数绑定传入，避免拼接进SQL
                String table_left_join = "( (SELECT * FROM baby_type_information WHERE fid=?) AS baby_table_name"
                        + " left join cachefilelist on baby_table_name.cover_image_fid=cachefilelist.fid )";
                String table = MiscUtils.concatThreeStrings(baby_info_query, table_left_join, " )");

                String sql = "SELECT " + TextUtils.join(",", projection) + " FROM " + table;
                NetDiskLog.d(TAG, "BABY_TYPE_FSID= " + sql);
                cursor = db.rawQuery(sql, new String[]{fid});
                if (cursor != null) {
                    cursor.setNotificationUri(resolver, uri);
                }
                return cursor;
            }

            default:
                if (db == null) {
                    return null;
                }
                // Any match not handled above, and not known to buildExpandedSelection, returns
                // null here.
                final SelectionBuilder builder = buildExpandedSelection(uri, match);
                if (builder == null) {
                    return null;
                }
                NetDiskLog.d(TAG, "builder= " + builder.toString());
                // The caller's selection is added to the URI's own clause with a further where
                // call, and the cursor is tied to uri for change notifications.
                cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
                if (cursor != null) {
                    cursor.setNotificationUri(resolver, uri);
                }
                return cursor;
        }
    }

    /**
     * Delegates to the IOpenable given at construction.
     */
    @Override
    public BaseSQLiteOpenHelper getOpenHelper() {
        return mOpenable.getOpenHelper();
    }

    /**
     * SEARCH only stores values in memory and returns the same URI, before any database or
     * conflict handling. For database inserts the CONFLICT query parameter picks an
     * SQLiteDatabase.CONFLICT_* code, with REPLACE when it is absent; CONFLICT=4, for example,
     * gives CONFLICT_IGNORE, so a conflicting row is skipped.
     */
    @Override
    public Uri insert(final int match, final ContentResolver resolver, final SQLiteDatabase db, final Uri uri,
                      final ContentValues values) {
        String bduss = CloudFileContract.getBduss(uri);
        if (SEARCH == match) {
            synchronized (mSearchDatas) {
                mSearchDatas.add(values);
            }
            return uri;
        }
        final String conflictParam = uri.getQueryParameter("CONFLICT");
        int insertConflict = SQLiteDatabase.CONFLICT_REPLACE;
        if (!TextUtils.isEmpty(conflictParam)) {
            // Here a non-numeric value raises NumberFormatException to the caller.
            insertConflict = Integer.parseInt(conflictParam);
        }
        if (db == null) {
            return null;
        }

        switch (match) {

            case REFRESH_FILES: {
                db.insertWithOnConflict("refresh_directory_files", null, values, insertConflict);
                onInsertNotify(match, resolver, uri, values);
                // Returns the file URI built from the inserted row's fid.
                return CloudFileContract.Files.buildFileUri(values.getAsString("fid"));
            }

            case FILEMANAGER_TASKS:
                // result is the new row id, or -1 when the insert fails or is ignored, and goes
                // into the returned task URI.
                long result = db.insertWithOnConflict("filemanager_tasks", null, values, insertConflict);
                onInsertNotify(match, resolver, uri, values);
                return CloudFileContract.FileManagerTasks.buildFileManagerTasksUri(bduss, result);
            case FILEMANAGER_FAILED_FILES:
                db.insertWithOnConflict("file_manager_failed_list", null, values, insertConflict);
                onInsertNotify(match, resolver, uri, values);
                return CloudFileContract.FileManagerFailedFiles.buildUri(bduss);
            case RECYCLE_BIN_FILES: {
                // db.insert uses no conflict clause, so the CONFLICT parameter has no effect here.
                // The album URI is notified too, because the RECYCLE_BIN_ALBUM_FILES query reads
                // this same table.
                db.insert("recycle_bin_files", null, values);
                onInsertNotify(match, resolver, uri, values);
                onInsertNotify(match, resolver, CloudFileContract.RecycleBinFiles.buildUriWithAlbum(bduss), values);
                return CloudFileContract.RecycleBinFiles.buildUri(bduss);
            }
            case BABY_TYPE: {
                // Baby and travel inserts also use db.insert, ignore CONFLICT and return the table
                // URI for the bduss value.
                db.insert("baby_type_information", null, values);
                onInsertNotify(match, resolver, uri, values);
                return CloudFileContract.BabyType.buildUri(bduss);
            }
            case TRAVEL_TYPE: {
                db.insert("travel_type_information", null, values);
                onInsertNotify(match, resolver, uri, values);
                return CloudFileContract.TravelType.buildUri(bduss);
            }
            case FILES_DIRECTORY: {
                // Notifies uri directly and only when rowId > 0, bypassing notify, so no
                // transaction check, is_notify check or observer scheduling happens.
                final long rowId = db.insertWithOnConflict("cachefilelist", null, values,
                        insertConflict);
                if (rowId > 0) {
                    resolver.notifyChange(uri, null, false);
                }
                return CloudFileContract.Files.buildDirectoryUri(values.getAsString("server_path"),
                        bduss);
            }
            default: {
                // SQLiteDiskIOException is logged and swallowed, and the notification and file URI
                // are still produced.
                try {
                    db.insertWithOnConflict("cachefilelist", null, values, insertConflict);
                } catch (SQLiteDiskIOException e) {
                    NetDiskLog.e(TAG, "insert match" + match, e);
                }
                onInsertNotify(match, resolver, uri, values);
                return CloudFileContract.Files.buildFileUri(values.getAsString("fid"));
            }
        }
    }

    /**
     * Returns -2 when DbChecker.isAvailable rejects db and 0 in every other case, including after
     * a successful batch, so no row count can be read from it. Only FILES and REFRESH_FILES write
     * anything, and an empty first ContentValues stops the whole batch.
     */
    @Override
    public int bulkInsert(final int match, final ContentResolver resolver, final SQLiteDatabase db, final Uri uri,
                          final ContentValues[] values) {
        if (!DbChecker.isAvailable(db)) {
            return -2;
        }
        if (null == db || null == uri || null == values || values.length == 0) {
            return 0;
        }
        if (DbChecker.isEmpty(values[0])) {
            return 0;
        }
        // The bduss value is read here and its result is not used.
        CloudFileContract.getBduss(uri);
        final String conflictParam = uri.getQueryParameter("CONFLICT");
        int insertConflict = SQLiteDatabase.CONFLICT_REPLACE;
        if (TextUtils.isEmpty(conflictParam))
            insertConflict = SQLiteDatabase.CONFLICT_REPLACE;
        else
            try {
                insertConflict = Integer.parseInt(conflictParam);
            } catch (NumberFormatException nfe) {
                NetDiskLog.e(TAG, "numberFormatException in bulkInsert()", nfe);
                // A bad CONFLICT value falls back to CONFLICT_NONE, which appendConflictType turns
                // into a plain INSERT; CONFLICT=abc, for example, gives INSERT INTO with no OR
                // clause.
                insertConflict = SQLiteDatabase.CONFLICT_NONE;
            }

        switch (match) {
            case FILES:
                try {
                    // The batch is one statement, so if it aborts, none of its rows remain. The
                    // SQLException is logged, and notify is skipped because it follows execSQL
                    // inside the try.
                    db.execSQL(buildInsertCacheFileStatement(values, insertConflict));
                    onInsertNotify(match, resolver, uri, values[0]);
                } catch (SQLException e) {
                    NetDiskLog.w(TAG, "bulkInsert", e);
                }
                break;
            case REFRESH_FILES:
                try {
                    db.execSQL(buildInsertRefreshFileStatement(values, insertConflict));
                    onInsertNotify(match, resolver, uri, values[0]);
                } catch (SQLException e) {
                    NetDiskLog.w(TAG, "bulkInsert", e);
                }
                break;
            default:
                break;
        }

        return 0;
    }


    /**
     * 构建cursor
     */
    private void buildSearchCursor(final String[] projection, final String[] value,
                                   final MatrixCursor matrixCursor, final ArrayList<ContentValues> mSearchDatas,
                                   final int match) {
        // Selection arguments are parsed as category numbers; a non-numeric one throws
        // NumberFormatException. For SEARCH with arguments {"1","3"}, a directory is kept whatever
        // its category, a file of category 3 is kept, one of category 2 is skipped, and an item
        // lacking isdir or file_category is skipped.
        ArrayList<Integer> categorys = null;
        if (value != null && value.length > 0) {
            categorys = new ArrayList<Integer>();
            for (int i = 0; i < value.length; ++i) {
                categorys.add(Integer.parseInt(value[i]));
            }
        }

        // SEARCH without arguments keeps every item. The audio and video codes ignore categories
        // and filter only by FileType's checks on server_path.
        for (final ContentValues uploadItem : mSearchDatas) {
            if (match == SEARCH) {
                if (categorys != null && CollectionUtils.isNotEmpty(categorys)) {
                    if (uploadItem.containsKey("isdir")
                            && uploadItem.containsKey("file_category")) {
                        final boolean isDir = uploadItem.getAsBoolean("isdir");
                        final Integer cate = uploadItem.getAsInteger("file_category");
                        if (isDir || categorys.contains(cate)) {
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }

            } else if (match == SEARCH_AUDIO) {
                final String path = uploadItem.getAsString("server_path");
                if (TextUtils.isEmpty(path) || !FileType.isCanPlayMusic(path)) {
                    continue;
                }
            } else if (match == SEARCH_VIDEO) {
                final String path = uploadItem.getAsString("server_path");
                if (TextUtils.isEmpty(path) || !FileType.isVideo(path)) {
                    continue;
                }
            }
            // Each projection column is filled according to its type group, with defaults for
            // missing keys: text columns get an empty string, the integer group 0, size and time
            // columns 0L, isdir 1 or 0, and any other column null.
            final MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            for (final String column : projection) {
                Object valueObject = null;
                if ("fid".equals(column)
                        || "s3_handle".equals(column)
                        || "file_md5".equals(column)
                        || "parent_path".equals(column)
                        || "file_name".equals(column)
                        || "server_path".equals(column)) {
                    valueObject = uploadItem.containsKey(column) ? uploadItem.getAsString(column) : "";
                } else if ("file_category".equals(column)
                        || "state".equals(column)
                        || "file_property".equals(column)
                        || "is_my_shared_root_directory".equals(column)
                        || "file_is_collection".equals(column)) {
                    if (!uploadItem.containsKey(column)) {
                        // Adds 0 and skips the shared add at the end of the loop, so exactly one
                        // value is added per column.
                        rowBuilder.add(Integer.valueOf(0));
                        continue;
                    }
                    valueObject = uploadItem.getAsInteger(column);
                } else if ("file_size".equals(column)
                        || "server_ctime".equals(column)
                        || "server_mtime".equals(column)
                        || "client_ctime".equals(column)
                        || "client_mtime".equals(column)) {
                    valueObject = uploadItem.containsKey(column) ? uploadItem.getAsLong(column) : Long.valueOf(0L);
                } else if ("isdir".equals(column)) {
                    if (uploadItem.containsKey(column)) {
                        valueObject = uploadItem.getAsBoolean(column) ? 1 : 0;
                    } else {
                        valueObject = 0;
                    }
                } else if ("_id".equals(column)) {
                    // _id is the absolute value of the current time in milliseconds cut to int, so
                    // rows built in the same millisecond share an _id.
                    valueObject = Math.abs((int) System.currentTimeMillis());
                } else {
                    valueObject = null;
                }
                rowBuilder.add(valueObject);
            }
        }
    }

    /**
     * SEARCH clears the in-memory list and returns how many items it held. Otherwise -1 means
     * there is no db or the match is unsupported, and the returned count comes from
     * SelectionBuilder.delete.
     */
    @Override
    public int delete(final int match, final ContentResolver resolver, final SQLiteDatabase db, final Uri uri,
                      final String selection, final String[] selectionArgs) {
        if (SEARCH == match) {
            final int result;
            synchronized (mSearchDatas) {
                result = mSearchDatas.size();
                mSearchDatas.clear();
            }
            return result;
        }

        if (db == null) {
            return -1;
        }
        int count;
        if (match == FILES_DIRECTORY) {
            // For a directory URI the caller's selection is ignored and stale cache rows are
            // pruned: rows under the directory whose server_path is absent from
            // refresh_directory_files for that directory are deleted. Example: the cache holds
            // /a/x and /a/y, the refresh table holds /a/x, so only /a/y is removed.
            final String parentPath = CloudFileContract.Files.getDirectoryPath(uri);
            // buildSimpleSelection always returns a builder for FILES_DIRECTORY, which is why no
            // null check follows.
            SelectionBuilder builder = buildSimpleSelection(uri, match);
            builder = builder.where("parent_path=? COLLATE NOCASE AND server_path NOT IN(SELECT server_path FROM refresh_directory_files WHERE parent_path=? COLLATE NOCASE)",
                    parentPath, parentPath);
            count = builder.delete(db);

        } else {
            final SelectionBuilder builder = buildSimpleSelection(uri, match);
            if (builder == null) {
                return -1;
            }
            count = builder.where(selection, selectionArgs).delete(db);
        }
        onDeleteNotify(match, resolver, uri);

        switch (match) {
            case RECYCLE_BIN_FILES: {
                // The album URI uses AccountUtils' current bduss rather than the one in uri.
                Uri newUri = CloudFileContract.RecycleBinFiles.buildUriWithAlbum(AccountUtils.getInstance().getBduss());
                onDeleteNotify(match, resolver, newUri);
                break;
            }
            default:
                break;
        }

        return count;
    }

    /**
     * REFRESH_FILES_DIRECTORY_STATE only edits mRefreshStates and returns 1. Other matches update
     * rows through buildSimpleSelection and return the changed-row count, or -1 when the bduss
     * differs from the current account's, db is null or the match is unsupported.
     */
    @Override
    public int update(final int match, final ContentResolver resolver, final SQLiteDatabase db, final Uri uri,
                      final ContentValues values, final String selection, final String[] selectionArgs) {
        final String bduss = CloudFileContract.getBduss(uri);
        if (REFRESH_FILES_DIRECTORY_STATE == match) {
            if (TextUtils.isEmpty(bduss)) {
                return -1;
            }
            // state_is_refreshing true adds the directory to this bduss's set and false removes
            // it; query reads the same set, and the flag lives only in memory.
            final boolean refreshState = values.getAsBoolean("state_is_refreshing");
            final String directoryPath = CloudFileContract.RefreshFiles.getDirectoryPath(uri);
            synchronized (mRefreshStates) {
                if (!mRefreshStates.containsKey(bduss)) {
                    mRefreshStates.put(bduss, new HashSet<String>());
                }
                final HashSet<String> dirsState = mRefreshStates.get(bduss);
                if (refreshState) {
                    dirsState.add(directoryPath);
                } else {
                    dirsState.remove(directoryPath);
                }
            }
            return 1;
        }

        // An empty bduss skips this check. A non-empty one must equal AccountUtils' current value,
        // so writes tagged with any other value are refused.
        if (!TextUtils.isEmpty(bduss) && !bduss.equals(AccountUtils.getInstance().getBduss())) {
            return -1;
        }

        if (db == null) {
            return -1;
        }
        final SelectionBuilder builder = buildSimpleSelection(uri, match);
        if (builder == null) {
            return -1;
        }
        final int retVal = builder.where(selection, selectionArgs).update(db, values);
        // Notification is sent even when no row changed; recycle-bin updates also notify the album
        // URI, since that query reads the same table.
        onUpdateNotify(match, resolver, uri, values);
        switch (match) {
            case RECYCLE_BIN_FILES: {
                Uri newUri = CloudFileContract.RecycleBinFiles.buildUriWithAlbum(bduss);
                onUpdateNotify(match, resolver, newUri, values);
                break;
            }
            default:
                break;
        }
        return retVal;
    }

    /**
     * Each URI is stored once, compared by Uri.equals, and every later notify schedules a delayed
     * change for it.
     */
    public static void registerObserver(final Uri uri) {
        synchronized (sCloudFileProviderObservers) {
            if (!sCloudFileProviderObservers.contains(uri)) {
                sCloudFileProviderObservers.add(uri);
            }
        }
    }

    /**
     * Removing a URI stops future scheduling, but a message already posted still fires and clears
     * its notifyMap entry.
     */
    public static void unregisterObserver(final Uri uri) {
        synchronized (sCloudFileProviderObservers) {
            if (sCloudFileProviderObservers.contains(uri)) {
                sCloudFileProviderObservers.remove(uri);
            }
        }
    }

    /**
     * 用于文件排序的比较器
     */
    public class ItemComparator implements Comparator<ContentValues> {

        private ItemComparator() {
        }

        /**
         * Puts directories before files and orders the rest by name; a folder named Zeta sorts
         * before a file named alpha. Both items need isdir, because the Boolean from getAsBoolean
         * is unboxed.
         */
        @Override
        public int compare(final ContentValues item1, final ContentValues item2) {
            final boolean isDir1 = item1.getAsBoolean("isdir");
            final boolean isDir2 = item2.getAsBoolean("isdir");
            if (isDir1 && !isDir2) {
                return -1;
            }
            if (!isDir1 && isDir2) {
                return 1;
            }
            return compareFileConsiderDirectory(item1, item2);
        }
    }

    /**
     * Names are lower-cased and compared by a Chinese-locale Collator, so letter case never
     * decides the order. Both items need file_name, since toLowerCase is called on it.
     */
    private int compareFileConsiderDirectory(final ContentValues item1, final ContentValues item2) {
        final Collator c = Collator.getInstance(Locale.CHINA);
        final String name1 = item1.getAsString("file_name");
        final String name2 = item2.getAsString("file_name");
        return c.compare(name1.toLowerCase(), name2.toLowerCase());
    }

}
