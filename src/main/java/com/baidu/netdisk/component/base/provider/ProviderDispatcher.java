/*
 * Routes provider calls to one of two table handlers by uri path. A first segment of "cloudfiles"
 * selects the cloud file handler; otherwise a second segment of "uploadtasks" selects the upload
 * task handler. Both handlers are built over the same openable and thread-local transaction flag.
 * For any other uri the error is reported and null is returned, and the operation methods then
 * throw NullPointerException when they call into it.
 */
package com.baidu.netdisk.component.base.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.baidu.netdisk.cloudfile.storage.db.CloudFileProviderInfo;
import com.baidu.netdisk.db.IContentProvider;
import com.baidu.netdisk.db.IOpenable;
import com.baidu.netdisk.transfer.storage.db.upload.UploadTaskProviderInfo;

import java.util.List;

import unnamed.CalendarUtils;
import unnamed.CommonUtils;

public class ProviderDispatcher {
    private final IContentProvider uploadTaskProvider;
    private final CloudFileProviderInfo cloudFileProvider;

    private String firstPathSegment(Uri uri) {
        List<String> ps = uri.getPathSegments();
        String resource = ps.get(0);
        return resource;
    }

    private String secondPathSegment(Uri uri) {
        List<String> ps = uri.getPathSegments();
        // Null when the uri has only one path segment.
        String resource = null;
        if (ps.size() > 1) {
            resource = ps.get(1);
        }
        return resource;
    }

    private IContentProvider resolveProvider(Uri uri) {
        IContentProvider provider = null;
        final String table = firstPathSegment(uri);
        final String secondPath = secondPathSegment(uri);
        if ("cloudfiles".equals(table)) {
            provider = cloudFileProvider;
        } else if ("uploadtasks".equals(secondPath)) {
            provider = uploadTaskProvider;
        }
        if (provider == null) {
            CalendarUtils.reportError(CommonUtils.appendUri(uri, "Unknown uri: "));
        }
        return provider;
    }

    /**
     * Only the cloud file handler is closed; the upload task handler is left as is.
     */
    public void close() {
        cloudFileProvider.close();
    }

    /**
     * Each operation method resolves the handler from the uri rather than from action, and passes
     * action to the handler unchanged.
     */
    public int delete(int action, ContentResolver resolver, SQLiteDatabase db, Uri uri, String selection,
                       String[] selectionArgs) {
        return resolveProvider(uri).delete(action, resolver, db, uri, selection, selectionArgs);
    }

    public void notifyDeleteEvent(int action, ContentResolver resolver, Uri uri) {
        resolveProvider(uri).onDeleteNotify(action, resolver, uri);
    }

    public void notifyInsertEvent(int action, ContentResolver resolver, final Uri uri, final ContentValues cv) {
        resolveProvider(uri).onInsertNotify(action, resolver, uri, cv);
    }

    public void notifyUpdate(int action, ContentResolver resolver, final Uri uri, final ContentValues cv) {
        resolveProvider(uri).onUpdateNotify(action, resolver, uri, cv);
    }

    /**
     * Both handlers receive the provider as their openable, so they reach the database through it.
     */
    public ProviderDispatcher(IOpenable openable, ThreadLocal<Boolean> threadInTransaction) {
        uploadTaskProvider = new UploadTaskProviderInfo(openable, threadInTransaction);
        cloudFileProvider = new CloudFileProviderInfo(openable, threadInTransaction);
    }

    /**
     * Each handler adds its own uri patterns and codes to the provider's matcher; these sit beside
     * the provider's 500 and 100 entries.
     */
    public void registerUriMatches(final String authority, final UriMatcher uriMatcher) {
        UploadTaskProviderInfo.match(uriMatcher, authority);
        CloudFileProviderInfo.buildUriMatch(authority, uriMatcher);
    }

    public int bulkInsert(int action, ContentResolver resolver, SQLiteDatabase db, Uri uri, ContentValues[] values) {
        return resolveProvider(uri).bulkInsert(action, resolver, db, uri, values);
    }

    public Cursor query(int action, ContentResolver resolver, SQLiteDatabase db, Uri uri, String[] projection,
                         String selection, String[] selectionArgs, String sortOrder) {
        return resolveProvider(uri).query(action, resolver, db, uri, projection, selection,
                selectionArgs, sortOrder);
    }

    public Uri insert(int action, ContentResolver resolver, SQLiteDatabase db, Uri uri, ContentValues values) {
        return resolveProvider(uri).insert(action, resolver, db, uri, values);
    }

    public int update(int action, ContentResolver resovler, SQLiteDatabase db, Uri uri, ContentValues values,
                       String selection, String[] selectionArgs) {
        return resolveProvider(uri).update(action, resovler, db, uri, values, selection, selectionArgs);
    }
}
