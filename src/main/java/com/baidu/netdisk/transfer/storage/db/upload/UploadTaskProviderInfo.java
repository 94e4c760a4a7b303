/*
 * Serves upload task rows through content URIs. match registers the paths, and each query, insert,
 * update or delete turns its match code into a SelectionBuilder over a table or a state view, runs
 * it, then sends change notifications. Notifications are skipped while the shared per-thread
 * transaction flag is set, and a state change also reaches the processing, finished, failed and
 * scheduler URIs. The constructor stores itself in a static field used by the static transaction
 * helpers and getSyncObject, so an instance must exist before they are called, and the latest one
 * is the one they reach.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.netdisk.db.BaseSQLiteOpenHelper;
import com.baidu.netdisk.db.IContentProvider;
import com.baidu.netdisk.db.IOpenable;
import com.baidu.netdisk.db.SelectionBuilder;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferContract;

/**
 * @pkg com.baidu.netdisk.transfer.storage.db.upload
 * @description  上传任务Provider
 */
public class UploadTaskProviderInfo implements IContentProvider {

    public static final String PATH_UPLOAD_TASK = "uploadtasks";

    private static final String TAG = "UploadTaskProviderInfo";

    private final IOpenable mOpenable;
    /**
     * Per-thread flag read in notify; while it is true on a thread, that thread's changes send no
     * notifications.
     */
    private final ThreadLocal<Boolean> mThreadInTransaction;
    /**
     * Set by every constructor call, so the static helpers act on the most recently built
     * instance.
     */
    private static IOpenable sInstance;
    /**
     * Base for the twelve match codes below; each adds a distinct offset from 1 to 12, so no two
     * codes are equal.
     */
    private static final int MATCH_CODE = UploadTaskProviderInfo.class.hashCode();

    private static final int PROCESSING = MATCH_CODE + 1;
    private static final int PROCESSING_TASK = MATCH_CODE + 2;
    private static final int FINISHED = MATCH_CODE + 3;
    private static final int FINISHED_TASK = MATCH_CODE + 4;
    private static final int FAILED = MATCH_CODE + 5;
    private static final int FAILED_TASK = MATCH_CODE + 6;
    private static final int TASKS = MATCH_CODE + 7;
    private static final int TASK = MATCH_CODE + 8;
    private static final int SCHEDULER = MATCH_CODE + 9;
    private static final int SCHEDULER_TASK = MATCH_CODE + 10;
    private static final int ALBUM_BACKUP_TASKS = MATCH_CODE + 11;
    private static final int DELETED_TASK = MATCH_CODE + 12;

    public UploadTaskProviderInfo(final IOpenable openable,
                                 final ThreadLocal<Boolean> threadInTransaction) {
        NetDiskLog.d(TAG, "【Upload-SDK】 UploadTaskProviderInfo this " + this);
        mOpenable = openable;
        mThreadInTransaction = threadInTransaction;
        sInstance = this;
    }

    /**
     * Starts a transaction on the writable database, non-exclusive when WAL is on so readers can
     * go on. A null helper, a null database or any exception leaves no transaction open. Pair it
     * with endTransactionSuccessful on the same thread.
     */
    @TargetApi(11)
    public static void beginTransaction() {
        BaseSQLiteOpenHelper helper = sInstance.getOpenHelper();
        if (helper != null) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                if (db == null) {
                    return;
                }
                if (helper.enabledWAL(db)) {
                    db.beginTransactionNonExclusive();
                } else {
                    db.beginTransaction();
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Chooses the table for update and delete. Single-task codes filter on the numeric id at the
     * end of the URI, so .../uploadtasks/failed/7 gives _id=7 on the tasks table. List codes write
     * to the tasks table itself, not the views, so no state filter narrows the edit. Album and
     * unknown codes return null, and delete and update then return -1.
     */
    private SelectionBuilder buildEditSelection(final int matchCode, final Uri uri) {
        SelectionBuilder builder = new SelectionBuilder();
        if (PROCESSING_TASK == matchCode
                || FINISHED_TASK == matchCode
                || FAILED_TASK == matchCode
                || SCHEDULER_TASK == matchCode
                || TASK == matchCode) {
            long taskId = ContentUris.parseId(uri);
            builder = builder.table(Tables.TASKS).where("_id=?", String.valueOf(taskId));
        } else if (PROCESSING == matchCode
                || FINISHED == matchCode
                || FAILED == matchCode
                || TASKS == matchCode
                || SCHEDULER == matchCode) {
            builder = builder.table(Tables.TASKS);
        } else if (DELETED_TASK == matchCode) {
            builder = builder.table(Tables.DELETED_TASKS);
        } else {
            builder = null;
        }

        return builder;
    }

    /**
     * PROCESSING, FINISHED and FAILED read their state views, SCHEDULER and TASKS the whole tasks
     * table, and TASK and SCHEDULER_TASK one row by URI id. The per-task processing, finished and
     * failed codes, like unknown codes, give null, so query returns null for them.
     */
    private SelectionBuilder buildQuerySelection(
            final Uri uri, int matchCode) {
        SelectionBuilder selection = new SelectionBuilder();
        if (PROCESSING == matchCode) {
            selection = selection.table("v_uploadload_processing_tasks");
        } else if (SCHEDULER == matchCode) {
            selection = selection.table(Tables.TASKS);
        } else if (SCHEDULER_TASK == matchCode
                || TASK == matchCode) {
            selection = selection.table(Tables.TASKS)
                    .where("_id=?",
                            String.valueOf(ContentUris.parseId(uri)));
        } else if (FINISHED == matchCode) {
            selection = selection.table("v_upload_finished_tasks");
        } else if (FAILED == matchCode) {
            selection = selection.table("v_upload_failed_tasks");
        } else if (TASKS == matchCode) {
            selection = selection.table(Tables.TASKS);
        } else if (ALBUM_BACKUP_TASKS == matchCode) {
            selection = selection.table(Tables.ALBUM);
        } else if (DELETED_TASK == matchCode) {
            selection = selection.table(Tables.DELETED_TASKS);
        } else {
            selection = null;
        }

        return selection;
    }

    /**
     * Marks and ends the transaction opened by beginTransaction. Exceptions are swallowed, so a
     * call with no open transaction does nothing visible.
     */
    public static void endTransactionSuccessful() {
        SQLiteOpenHelper helper = sInstance.getOpenHelper();
        if (helper != null) {
            try {
                helper.getWritableDatabase().setTransactionSuccessful();
                helper.getWritableDatabase().endTransaction();
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Returns the IOpenable of the latest instance for callers to lock on; the cast holds because
     * only this class's constructor sets sInstance.
     */
    public static Object getSyncObject() {
        NetDiskLog.d(TAG, "【Upload-SDK】 getSyncObject sInstance " + sInstance);
        return ((UploadTaskProviderInfo) sInstance).mOpenable;
    }

    /**
     * Reports whether the calling thread has a transaction open on the writable database; a
     * missing helper or a failure to open counts as false.
     */
    public static boolean inTransaction() {
        SQLiteOpenHelper helper = sInstance.getOpenHelper();
        if (helper == null) {
            return false;
        }
        try {
            return helper.getWritableDatabase().inTransaction();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * # matches only digits, so the album and deleted paths never resolve to TASK.
     */
    public static void match(final UriMatcher matcher,
                             final String authority) {
        /** Processing */
        matcher.addURI(authority, "transfer/uploadtasks/processing",
                PROCESSING);
        matcher.addURI(authority,
                "transfer/uploadtasks/processing/#",
                PROCESSING_TASK);
        /** Scheduler */
        matcher.addURI(authority, "transfer/uploadtasks/scheduler",
                SCHEDULER);
        matcher.addURI(authority,
                "transfer/uploadtasks/scheduler/#",
                SCHEDULER_TASK);
        /** Finished */
        matcher.addURI(authority, "transfer/uploadtasks/finished",
                FINISHED);
        matcher.addURI(authority, "transfer/uploadtasks/finished/#",
                FINISHED_TASK);
        /** Failed */
        matcher.addURI(authority, "transfer/uploadtasks/failed",
                FAILED);
        matcher.addURI(authority,
                "transfer/uploadtasks/failed/#", FAILED_TASK);
        /** Tasks */
        matcher.addURI(authority, "transfer/uploadtasks", TASKS);
        matcher.addURI(authority, "transfer/uploadtasks/#", TASK);
        /** album backup task record */
        matcher.addURI(authority, "transfer/uploadtasks/album", ALBUM_BACKUP_TASKS);
        /** deleted upload task record */
        matcher.addURI(authority, "transfer/uploadtasks/deleted", DELETED_TASK);
    }

    /**
     * Notifies observers of the request URI and returns true unless this thread's transaction flag
     * is set. isNeedNotifyUI always answers true here, so the flag alone decides. Callers send
     * follow-up notifications only when this returns true.
     */
    private boolean notify(int matchCode,
                           final ContentResolver resolver, final Uri uri) {
        if (!mThreadInTransaction.get() && isNeedNotifyUI(matchCode)) {
            resolver.notifyChange(uri, null, false);
            return true;
        }
        return false;
    }

    @Override
    public int bulkInsert(int matchCode, ContentResolver resolver,
                          SQLiteDatabase db, final Uri uri,
                          final ContentValues[] values) {
        // Bulk inserts throw for every match code.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(int matchCode, final ContentResolver resolver,
                      final SQLiteDatabase db, final Uri uri,
                      final String selection, final String[] selectionArgs) {
        NetDiskLog.d(TAG, "delete uri=" + uri + " match=" + matchCode + " database= "
                        + db + " selection= " + selection + " selectionArgs=" + selectionArgs
        );
        // Album and unknown codes give no builder; a null database also returns -1 here.
        SelectionBuilder builder = buildEditSelection(matchCode, uri);
        if (builder == null || db == null) {
            NetDiskLog.d(TAG, "delete builder=" + builder);
            return -1;
        }

        // Deleting from the tasks table fires the trigger, so each removed row already has a
        // record in the deleted table when the next block runs.
        int retVal = builder.where(selection, selectionArgs)
                .delete(db);
        NetDiskLog.d(TAG, "delete retVal=" + retVal);
        if (TASKS == matchCode && retVal > 0) {
            // The caller's selection is reused against the deleted table, so it must name only
            // columns that table has (_id, local_url, is_delete_file) for the flag to be set.
            if (TransferContract.Tasks.getDeleteFile(uri)) {
                ContentValues values = new ContentValues(1);
                values.put("is_delete_file", 1);
                SelectionBuilder localSelection = new SelectionBuilder();
                localSelection = localSelection.table(Tables.DELETED_TASKS).where(selection, selectionArgs);
                localSelection.update(db, values);
            }
        }
        // Runs even when no row was deleted.
        onDeleteNotify(matchCode, resolver, uri);
        return retVal;
    }

    @Override
    public BaseSQLiteOpenHelper getOpenHelper() {
        return mOpenable.getOpenHelper();
    }

    @Override
    public Uri insert(int matchCode, ContentResolver resolver,
                      SQLiteDatabase db, final Uri uri,
                      final ContentValues values) {
        Uri retUri = null;
        long result = 0;

        // 如果数据库打不开时，只返回uri
        if (db == null)
            return ContentUris.withAppendedId(uri, -1);

        // Only PROCESSING and FINISHED insert into TASKS. Other task codes return null. After a
        // disk I/O error, listeners are not notified and the uri gets id -1.
        if (PROCESSING == matchCode || FINISHED == matchCode) {
            try {
                // db.insert reports a failed insert as -1, which then becomes the URI id. A new
                // row 42 inserted on .../processing returns .../processing/42.
                result = db.insert(Tables.TASKS, null, values);
            } catch (SQLiteDiskIOException diskException) {
                NetDiskLog.e(TAG, "insert match" + matchCode, diskException);
                return ContentUris.withAppendedId(uri, -1);
            }
            onInsertNotify(matchCode, resolver, uri, values);
            return ContentUris.withAppendedId(uri, result);
        } else if (ALBUM_BACKUP_TASKS == matchCode) {
            try {
                // A row whose local_url already exists is skipped through UNIQUE(local_url)
                // instead of raising, and listeners are still notified.
                result = db.insertWithOnConflict(Tables.ALBUM, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (SQLiteDiskIOException diskException) {
                NetDiskLog.e(TAG, "insert match" + matchCode, diskException);
                return ContentUris.withAppendedId(uri, -1);
            }
            onInsertNotify(matchCode, resolver, uri, values);
            return ContentUris.withAppendedId(uri, result);
        }

        // Every other match code, including the per-task ones, inserts nothing and returns null.
        return retUri;
    }

    @Override
    public boolean isNeedNotifyUI(int matchCode) {
        // Always true, so whether to notify depends only on the per-thread transaction flag.
        return true;
    }

    @Override
    public void onBuildUriMatch(final String authority,
                                final UriMatcher matcher) {
        match(matcher, authority);
    }

    @Override
    public void onDeleteNotify(int matchCode, ContentResolver resolver, Uri uri) {
        notify(matchCode, resolver, uri);
    }

    @Override
    public void onInsertNotify(int matchCode,
                               final ContentResolver resolver, final Uri uri,
                               final ContentValues values) {
        // A missing or empty is_notify means notify. Otherwise only a case-insensitive "true"
        // does, so is_notify=no or is_notify=0 suppresses it.
        String status = uri.getQueryParameter("is_notify");
        boolean needNotify = TextUtils.isEmpty(status) ? true
                : Boolean.parseBoolean(status);
        if (needNotify) {
            if (notify(matchCode, resolver, uri)) {
                // A task inserted with state 100 also wakes the scheduler URI, but only after the
                // main notification went out.
                if ((PROCESSING == matchCode || FINISHED == matchCode)) {
                    if (values.containsKey("state")
                            && 100 == values.getAsInteger("state")) {
                        resolver.notifyChange(TransferContract.UploadTasks.SCHEDULER_CONTENT_URI, null, false);
                    }
                }
            }
        }
    }

    @Override
    public void onUpdateNotify(int matchCode, ContentResolver resolver, Uri uri, ContentValues values) {
        // After the request URI is notified, the new state picks a list URI: 100 and 106 the
        // failed list, 104 processing, 110 finished and 105 none. Each of these then also notifies
        // the scheduler; an update with no state or any other state stops after the first
        // notification.
        if (notify(matchCode, resolver, uri)) {
            if (values.containsKey("state")) {
                switch (values.getAsInteger("state")) {
                    case 100:
                        resolver.notifyChange(TransferContract.UploadTasks.FAILED_CONTENT_URI,
                                null, false);
                        break;
                    case 104:
                        resolver.notifyChange(
                                TransferContract.UploadTasks.PROCESSING_CONTENT_URI, null,
                                false);
                        break;
                    case 105:
                        break;
                    case 106:
                        resolver.notifyChange(TransferContract.UploadTasks.FAILED_CONTENT_URI,
                                null, false);
                        break;
                    case 110:
                        resolver.notifyChange(
                                TransferContract.UploadTasks.FINISHED_CONTENT_URI, null,
                                false);
                        break;
                    default:
                        return;
                }
                resolver.notifyChange(TransferContract.UploadTasks.SCHEDULER_CONTENT_URI,
                        null, false);
            }
        }
    }

    @Override
    public Cursor query(int matchCode, ContentResolver resolver, final SQLiteDatabase db,
                        final Uri uri, final String[] projection,
                        final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        final Cursor cursor;
        SelectionBuilder builder = buildQuerySelection(uri, matchCode);
        NetDiskLog.d(TAG, "builder=" + builder + " uri=" + uri + " match=" + matchCode);
        if (builder == null || db == null) {
            return null;
        }

        cursor = builder.where(selection, selectionArgs).query(db,
                projection, sortOrder);
        NetDiskLog.d(TAG, "cursor=" + cursor);
        if (cursor != null) {
            // Ties the cursor to the request URI so the notifyChange calls in this class make it
            // reload.
            cursor.setNotificationUri(resolver, uri);
        }
        return cursor;
    }

    @Override
    public int update(int matchCode,
                      final ContentResolver resolver, final SQLiteDatabase db,
                      final Uri uri, final ContentValues values,
                      final String selection, final String[] selectionArgs) {
        SelectionBuilder builder = buildEditSelection(matchCode, uri);
        if (builder == null || db == null) {
            return -1;
        }

        // Returns the changed row count; notification follows even when that count is 0.
        int retVal = builder.where(selection, selectionArgs).update(db, values);

        onUpdateNotify(matchCode, resolver, uri, values);
        return retVal;
    }

}
