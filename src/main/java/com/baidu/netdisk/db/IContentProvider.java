/*
 * Contract for a handler that a shared provider calls by match code. onBuildUriMatch is handed the
 * authority and the provider's UriMatcher. The query, insert, bulkInsert, update and delete
 * methods then receive the code the uri matched, together with the resolver and the database to
 * use. The on*Notify methods take the resolver to report a change. isNeedNotifyUI answers, for
 * each match code, whether observers are to hear of changes.
 */
package com.baidu.netdisk.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One group of tables behind a shared ContentProvider. match is the code the uri matched in the
 * provider's UriMatcher.
 */
public interface IContentProvider extends IOpenable {

    Cursor query(int match, ContentResolver resolver, SQLiteDatabase db, Uri uri, String[] projection,
                 String selection, String[] selectionArgs, String sortOrder);

    Uri insert(int match, ContentResolver resolver, SQLiteDatabase db, Uri uri, ContentValues values);

    int bulkInsert(int match, ContentResolver resolver, SQLiteDatabase db, Uri uri, ContentValues[] values);

    int delete(int match, ContentResolver resolver, SQLiteDatabase db, Uri uri, String selection,
               String[] selectionArgs);

    int update(int match, ContentResolver resolver, SQLiteDatabase db, Uri uri, ContentValues values,
               String selection, String[] selectionArgs);

    void onInsertNotify(int match, ContentResolver resolver, Uri uri, ContentValues values);

    void onDeleteNotify(int match, ContentResolver resolver, Uri uri);

    void onUpdateNotify(int match, ContentResolver resolver, Uri uri, ContentValues values);

    boolean isNeedNotifyUI(int match);

    void onBuildUriMatch(String authority, UriMatcher uriMatcher);
}
