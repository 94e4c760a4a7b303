package com.baidu.netdisk.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

/**
 * ContentProvider over one account database. The provider calls go to the on* methods; a batch
 * runs in one transaction, during which mThreadInTransaction is true on the calling thread so that
 * subclasses hold back their change notifications.
 */
public abstract class BaseContentProvider extends ContentProvider implements IOpenable {

    protected final ThreadLocal<Boolean> mThreadInTransaction = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public abstract void initProvider();

    public abstract Cursor onQuery(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                   String sortOrder);

    public abstract Uri onInsert(Uri uri, ContentValues values);

    public abstract int onUpdate(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public abstract int onDelete(Uri uri, String selection, String[] selectionArgs);

    public abstract void onInsertNotify(Uri uri, ContentValues values);

    public abstract void onUpdateNotify(Uri uri, ContentValues values);

    public abstract void onDeleteNotify(Uri uri);

    /**
     * Called with the batch's database, in its transaction, before the operations run; a null
     * database means none could be opened.
     */
    public abstract void onBeforeApply(SQLiteDatabase db, Uri uri) throws OperationApplicationException;

    /**
     * True when the batch's transaction is to be committed.
     */
    public abstract boolean onAfterApply(SQLiteDatabase db, Uri uri);

    /**
     * Inserts the rows one by one and returns how many were inserted.
     */
    public int onBulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues value : values) {
            if (onInsert(uri, value) != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return onQuery(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return onInsert(uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return onBulkInsert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return onUpdate(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return onDelete(uri, selection, selectionArgs);
    }

    /**
     * The first operation's uri stands for the batch. Observers of that uri are notified once,
     * after a committed batch.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations.isEmpty()) {
            return new ContentProviderResult[0];
        }
        Uri uri = operations.get(0).getUri();
        BaseSQLiteOpenHelper helper = getOpenHelper();
        SQLiteDatabase db = helper == null ? null : helper.getWritableDatabase();
        if (db == null) {
            onBeforeApply(null, uri);
            return super.applyBatch(operations);
        }
        db.beginTransaction();
        boolean committed = false;
        mThreadInTransaction.set(true);
        try {
            onBeforeApply(db, uri);
            ContentProviderResult[] results = super.applyBatch(operations);
            if (onAfterApply(db, uri) && db.isOpen() && db.inTransaction()) {
                db.setTransactionSuccessful();
                committed = true;
            }
            return results;
        } finally {
            mThreadInTransaction.set(false);
            if (db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            if (committed && getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null, false);
            }
        }
    }
}
