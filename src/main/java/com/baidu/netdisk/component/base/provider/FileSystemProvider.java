/*
 * Content provider over the signed-in user's database. It matches a "pid" uri (500) and a
 * "databases" uri (100), plus the uri patterns that ProviderDispatcher registers. Each data call
 * reads the bduss query parameter, checks it against the current account, and lazily opens one
 * FileSystemDatabase under a lock. It then hands the matched code and database to
 * ProviderDispatcher. Until initProvider has run, every callback returns early without touching
 * the database. An update on the "databases" uri closes the helper, so the next call opens a new
 * one for whoever is then signed in.
 */
package com.baidu.netdisk.component.base.provider;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.base.provider.NetdiskProviderProxy;
import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.db.BaseContentProvider;
import com.baidu.netdisk.db.BaseSQLiteOpenHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

public class FileSystemProvider extends BaseContentProvider {
    /**
     * Guards creating, closing and clearing openHelper.
     */
    private static final Object lock = new Object();
    /**
     * Set only by initProvider; volatile so binder threads see it without locking.
     */
    public volatile boolean initialized = false;
    private UriMatcher uriMatcher;
    /**
     * Volatile so the double-checked creation in getOpenHelper publishes a fully built helper to
     * other threads.
     */
    private volatile FileSystemDatabase openHelper;
    private ProviderDispatcher dispatcher;

    /**
     * Needs dispatcher to exist already; initProvider creates it first, and reversing that order
     * would throw at registerUriMatches.
     */
    private UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = BaseContract.contentAuthority;
        NetDiskLog.d("FileSystemProvider","【Upload-SDK】" + " authority " + authority);
        // 500: 查询进程id, 100: 数据库操作
        matcher.addURI(authority, "pid", 500);
        matcher.addURI(authority, "databases", 100);
        dispatcher.registerUriMatches(authority, matcher);
        return matcher;
    }

    private BaseSQLiteOpenHelper getOpenHelperForBduss(String bduss) {
        //bduss为空时为内部调用；不为空时须与当前用户bduss一致
        if (!TextUtils.isEmpty(bduss) && !bduss.equals(AccountUtils.getInstance().getBduss())) {
            //如果外部应用bduss和当前的用户bduss不一致
            NetDiskLog.e("FileSystemProvider", "account invalid");
            // A null result reaches the dispatcher as a null database.
            return null;
        }
        BaseSQLiteOpenHelper openHelper = getOpenHelper();
        if (openHelper == null) {
            NetDiskLog.e("FileSystemProvider", "open helper is null");
            return null;
        }
        return openHelper;
    }

    public FileSystemProvider() {
        // Registers this instance with the NetdiskProviderProxy singleton when the system
        // constructs the provider.
        NetdiskProviderProxy proxy = NetdiskProviderProxy.getInstance();
        proxy.setFileSystemProvider(this);
    }

    /**
     * Closes the cloud file handler, then, under the lock, closes and clears the helper. The next
     * getOpenHelper then builds a new helper from the current uid and bduss.
     */
    private void closeHelper() {
        dispatcher.close();
        synchronized (lock) {
            if (openHelper == null) {
                return;
            }
            openHelper.close();
            openHelper = null;
        }
    }

    @Override
    public BaseSQLiteOpenHelper getOpenHelper() {
        // Without a uid no helper is returned, even if one is already open.
        String uid = AccountUtils.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            NetDiskLog.e("FileSystemProvider", "userinfo is null");
            return null;
        }
        String bduss = AccountUtils.getInstance().getBduss();
        //让openHelper单例
        //如果openHelper不存在且bduss和user都不为空表示当前用户登陆
        if (openHelper == null && !TextUtils.isEmpty(bduss)) {
            synchronized (lock) {
                // bduss is read again inside the lock because the account can sign out between the
                // first check and taking the lock.
                bduss = AccountUtils.getInstance().getBduss();
                if (openHelper == null && !TextUtils.isEmpty(bduss)) {
                    openHelper = new FileSystemDatabase(getContext(), uid);
                }
            }
        }
        // Once created, the same helper is returned until closeHelper clears it, even if the uid
        // changes.
        return openHelper;
    }

    @Override
    public void initProvider() {
        NetDiskLog.d("FileSystemProvider","【Upload-SDK】" + "FileSystemProvider initProvider() this = " + getClass());
        // The dispatcher shares the base class's thread-local transaction flag with both table
        // handlers.
        dispatcher = new ProviderDispatcher(this, mThreadInTransaction);
        uriMatcher = buildUriMatcher();
        initialized = true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public boolean onAfterApply(SQLiteDatabase db, Uri uri) {
        // Before initialization every uri gets true. After it, only the "databases" uri (100) gets
        // false.
        if (!initialized) {
            return true;
        }

        final int match = uriMatcher.match(uri);
        if (match == 100) {
            return false;
        }
        return true;
    }

    @Override
    public void onBeforeApply(SQLiteDatabase db, Uri uri) throws OperationApplicationException {
        // A null database only closes the helper and skips every account check.
        if (db == null) {
            closeHelper();
            return;
        }
        if (!initialized) {
            return;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        String currentBduss = AccountUtils.getInstance().getBduss();
        // Examples: signed out (current bduss empty) always throws. A uri bduss "x" while the
        // current bduss is "y" throws. A uri without bduss passes while signed in. Any open
        // transaction is ended first, without being marked successful, so its changes roll back.
        if (TextUtils.isEmpty(currentBduss) || (!TextUtils.isEmpty(bduss) && !bduss.equals(currentBduss))) {
            //账户变动时，或当前为登出状态时，报异常回滚
            if (db.inTransaction()) {
                db.endTransaction();
            }
            closeHelper();
            throw new OperationApplicationException("user is logout");
        }
        final int match = uriMatcher.match(uri);
        // For the "databases" uri, any open transaction is ended before the batch operation is
        // applied.
        if (match == 100) {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            return;
        }
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up here; the uri matcher and dispatcher are built only in initProvider.
        return true;
    }

    @Override
    public void onDeleteNotify(Uri uri) {
        if (!initialized) {
            return;
        }

        int action = uriMatcher.match(uri);
        // The dispatcher picks the handler from the uri path; the matched code is passed through
        // to it.
        dispatcher.notifyDeleteEvent(action, getContext().getContentResolver(), uri);
    }

    @Override
    public int onDelete(Uri uri, String selection, String[] selectionArgs) {
        if (!initialized) {
            return 0;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        SQLiteOpenHelper helper = getOpenHelperForBduss(bduss);
        // db is null when the uri's bduss does not match the current account or no helper can be
        // opened. The dispatcher receives that null.
        SQLiteDatabase db = helper != null ? helper.getWritableDatabase() : null;
        final int match = uriMatcher.match(uri);
        return dispatcher.delete(match, getContext().getContentResolver(), db, uri, selection, selectionArgs);
    }

    @Override
    public void onInsertNotify(Uri uri, ContentValues values) {
        if (!initialized) {
            return;
        }

        final int match = uriMatcher.match(uri);
        dispatcher.notifyInsertEvent(match, getContext().getContentResolver(), uri, values);
    }

    @Override
    public Uri onInsert(Uri uri, ContentValues values) {
        // The query string, which carries bduss, is removed before logging.
        NetDiskLog.d("FileSystemProvider", "onInsert uri = " + uri.buildUpon().clearQuery().build().toString());
        if (!initialized) {
            return null;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        SQLiteOpenHelper helper = getOpenHelperForBduss(bduss);
        SQLiteDatabase db = helper != null ? helper.getWritableDatabase() : null;
        final int match = uriMatcher.match(uri);
        return dispatcher.insert(match, getContext().getContentResolver(), db, uri, values);
    }

    @Override
    public void onUpdateNotify(Uri uri, ContentValues values) {
        if (!initialized) {
            return;
        }

        final int action = uriMatcher.match(uri);
        // The "databases" uri notifies observers directly, without sync to network. Every other
        // code goes through the dispatcher.
        if (action == 100) {
            getContext().getContentResolver().notifyChange(uri, null, false);
            return;
        }
        dispatcher.notifyUpdate(action, getContext().getContentResolver(), uri, values);
    }

    @Override
    public int onUpdate(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!initialized) {
            return 0;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        SQLiteOpenHelper helper = getOpenHelperForBduss(bduss);
        SQLiteDatabase db = helper != null ? helper.getWritableDatabase() : null;
        final int match = uriMatcher.match(uri);
        // Only non-"databases" uris write through the dispatcher. For code 100, the helper opened
        // above is closed, observers are notified, and 1 is returned whatever the values.
        if (match != 100) {
            return dispatcher.update(match, getContext().getContentResolver(), db, uri, values, selection, selectionArgs);
        }
        closeHelper();
        onUpdateNotify(uri, values);
        return 1;
    }

    @Override
    public Cursor onQuery(Uri uri, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder) {
        NetDiskLog.d("FileSystemProvider", "uri=" + uri.buildUpon().clearQuery().build().toString() + " isInit = " + initialized);
        if (!initialized) {
            return null;
        }
        final int match = uriMatcher.match(uri);
        // The pid query returns one row with one "pid" column. It is answered before any account
        // check, so it works while signed out.
        if (match == 500) {
            //返回provider所在进程的pid
            final int pId = Process.myPid();
            final MatrixCursor cursor = new MatrixCursor(new String[]{"pid"});
            cursor.newRow().add(pId);
            return cursor;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        SQLiteOpenHelper helper = getOpenHelperForBduss(bduss);
        SQLiteDatabase db = null;
        // Only the read path catches SQLException. On failure db stays null and the dispatcher
        // still runs with it.
        try {
            db = helper != null ? helper.getReadableDatabase() : null;
        } catch (SQLException e) {
            NetDiskLog.w("FileSystemProvider", "getReadableDatabase failed", e);
        }

        return dispatcher.query(match, getContext().getContentResolver(),
                db, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int onBulkInsert(Uri uri, ContentValues[] values) {
        NetDiskLog.d("FileSystemProvider", "onBulkInsert");
        if (!initialized) {
            return 0;
        }
        String bduss = ProviderUris.getBdussFromUri(uri);
        SQLiteOpenHelper helper = getOpenHelperForBduss(bduss);
        // A writable database is requested; an open failure here is not caught.
        SQLiteDatabase db = helper != null ? helper.getWritableDatabase() : null;
        final int match = uriMatcher.match(uri);
        return dispatcher.bulkInsert(match,
                getContext().getContentResolver(), db, uri, values);
    }
}
