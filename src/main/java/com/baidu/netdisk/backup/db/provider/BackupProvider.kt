/*
 * Serves the per-user backup table through a content provider, and reads and writes run only when
 * the URI's bduss query parameter equals the signed-in account's bduss. Each call matches the URI
 * with the matcher built in initProvider, gets the lazily created helper through checkIsLogin, and
 * narrows rows with a SelectionBuilder. Successful changes notify observers unless the current
 * thread is inside a batch. A close_database update closes and drops the helper, so the next
 * access reopens it for the current uid. In batches, onBeforeApply rejects a missing or mismatched
 * bduss before work is done.
 */
package com.baidu.netdisk.backup.db.provider

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.OperationApplicationException
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import androidx.annotation.Keep

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.db.BackupDbContract
import com.baidu.netdisk.backup.db.BackupOpenHelper
import com.baidu.netdisk.base.provider.NetdiskProviderProxy
import com.baidu.netdisk.db.BaseContentProvider
import com.baidu.netdisk.db.BaseSQLiteOpenHelper
import com.baidu.netdisk.db.SelectionBuilder
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

import unnamed.CalendarUtils

@Keep
class BackupProvider : BaseContentProvider() {

    /**
     * Match codes returned by the UriMatcher. An unmapped URI gives UriMatcher.NO_MATCH, which is
     * neither code.
     */
    companion object MATCH {

        const val CLOSE_DATABASE = 0

        const val BACKUP_DATABASE = 1

    }

    /**
     * Null until initProvider runs. Until then every data method returns -1 or null.
     */
    private var uriMatcher: UriMatcher? = null

    /**
     * The cached helper. closeDataBase resets it to null, so the next getOpenHelper call builds a
     * new one, possibly for a different uid.
     */
    @Volatile
    private var openHelper: BackupOpenHelper? = null

    /**
     * Registers this instance with the proxy as soon as the object is constructed, before
     * initProvider runs.
     */
    init {
        NetdiskProviderProxy.getInstance().setBackupProvider(this)
    }

    /**
     * Returns the helper only when the URI's bduss equals the account's current one. A missing or
     * outdated token, such as one from before an account switch, yields null and the caller
     * returns its failure value.
     */
    private fun checkIsLogin(bduss: String?): BaseSQLiteOpenHelper? {
        if (bduss == null) {
            return null
        }
        val accountUtils = AccountUtils.getInstance()
        if (bduss != accountUtils.bduss) {
            return null
        }
        return getOpenHelper()
    }

    @Synchronized
    override fun getOpenHelper(): BaseSQLiteOpenHelper? {
        // A cached helper is reused without checking login again. That check is left to
        // checkIsLogin.
        val helper = this.openHelper
        if (helper != null) {
            return helper
        }
        val accountUtils = AccountUtils.getInstance()
        // No helper is made while signed out. None is cached for a null context or uid, so a later
        // call tries again.
        if (accountUtils.bduss == null) {
            return null
        }
        val context = context ?: return null
        val uid = accountUtils.uid ?: return null
        // The uid goes in as the user string that prefixes the database file name, so each user
        // gets a separate database.
        openHelper = BackupOpenHelper(context, uid)
        return openHelper
    }

    @Synchronized
    override fun initProvider() {
        NetDiskLog.d("BackupProvider", "initProvider")
        uriMatcher = buildUriMatcher()
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun onDelete(uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        NetDiskLog.d("BackupProvider", "onDelete $selection $selectionArgs")
        // A result of -1 means no matcher, no login or no writable database. It is kept apart from
        // 0, which means no rows matched.
        val uriMatcher = uriMatcher ?: return -1

        val bduss = getBduss(uri)
        val dbHelp = checkIsLogin(bduss) ?: return -1
        val database = dbHelp.writableDatabase ?: return -1
        // Only the backup URI yields a builder. For any other match the builder is null and the !!
        // throws.
        val builder = buildSelectionBuilder(uri, uriMatcher.match(uri))
        // A null selectionArgs is spread as an empty array.
        val count = builder!!.where(selection, *selectionArgs ?: emptyArray()).delete(database)
        if (count > 0) {
            onDeleteNotify(uri)
        }
        return count
    }

    override fun onDeleteNotify(uri: Uri?) {
        notify(uri)
    }

    override fun onInsert(uri: Uri?, values: ContentValues?): Uri? {
        NetDiskLog.d("BackupProvider", "onInsert ${uri?.buildUpon()?.clearQuery()?.build()} $values")
        val uriMatcher = uriMatcher ?: return null
        val bduss = getBduss(uri)
        val dbHelper = checkIsLogin(bduss) ?: return null
        val db = dbHelper.writableDatabase ?: return null
        // Only the backup URI inserts. Any other match returns null without touching the database.
        val match = uriMatcher.match(uri)
        if (match == BACKUP_DATABASE) {
            // insert returns -1 on failure, so observers hear only of stored rows. The caller gets
            // the request URI back in both cases, not a row URI.
            val rowId = db.insert("backup", null, values)
            if (rowId > 0) {
                onInsertNotify(uri, values)
            }
        } else {
            return null
        }
        return uri
    }

    override fun onInsertNotify(uri: Uri?, values: ContentValues?) {
        notify(uri)
    }

    override fun onQuery(uri: Uri?, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        NetDiskLog.d("BackupProvider", "onQuery $projection $selection $sortOrder")
        val uriMatcher = uriMatcher ?: return null
        val bduss = getBduss(uri)
        val dbHelper = checkIsLogin(bduss) ?: return null
        val database = dbHelper.writableDatabase ?: return null
        val selectionBuilder = buildSelectionBuilder(uri, uriMatcher.match(uri))
        val cursor = selectionBuilder!!.where(selection, *selectionArgs ?: emptyArray())
            .query(database, projection, sortOrder)
        // The cursor is tied to this URI, so notify(uri) after later changes tells its observers
        // to query again.
        val context = ApplicationUtil.context
        if (context != null) {
            //指定Cursor监听的uri
            cursor?.setNotificationUri(context.contentResolver, uri)
        }
        return cursor
    }

    override fun onUpdate(uri: Uri?, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?): Int {
        NetDiskLog.d("BackupProvider", "onUpdate $selection $selectionArgs $values")
        val uriMatcher = uriMatcher ?: return -1
        val match = uriMatcher.match(uri)
        // Closing needs no login check. It drops the helper, notifies and reports 1.
        if (match == CLOSE_DATABASE) {
            closeDataBase()
            onUpdateNotify(uri, values)
            return 1
        }
        val bduss = getBduss(uri)
        val dbHelper = checkIsLogin(bduss) ?: return -1
        val database = dbHelper.writableDatabase ?: return -1
        val selectionBuilder = buildSelectionBuilder(uri, match)
        val count = selectionBuilder!!.where(selection, *selectionArgs ?: emptyArray())
            .update(database, values)
        if (count > 0) {
            onUpdateNotify(uri, values)
        }
        return count
    }

    override fun onUpdateNotify(uri: Uri?, values: ContentValues?) {
        notify(uri)
    }

    @Throws(OperationApplicationException::class)
    override fun onBeforeApply(db: SQLiteDatabase?, uri: Uri?) {
        // With no database, the helper is closed and the method returns without checking the
        // account.
        if (db == null) {
            closeDataBase()
            return
        }
        val bduss = getBduss(uri)
        val accountUtils = AccountUtils.getInstance()
        // For the signed-in user, only a close request ends the open transaction. Any other user
        // ends it, closes the helper and aborts the batch with OperationApplicationException.
        if (bduss != null && bduss == accountUtils.bduss) {
            uriMatcher?.let {
                it.match(uri).takeIf { it == CLOSE_DATABASE }?.run { if (db.inTransaction()) db.endTransaction() }
            }
        } else {
            if (db.inTransaction()) {
                db.endTransaction()
            }
            closeDataBase()
            throw OperationApplicationException("user is logout")
        }
    }

    override fun onAfterApply(db: SQLiteDatabase?, uri: Uri?): Boolean {
        // Gives false only for a close_database URI and true otherwise, including while the
        // matcher is still null.
        return uriMatcher?.match(uri)?.takeIf { it == CLOSE_DATABASE }?.run { false } ?: true
    }

    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        return super.applyBatch(operations)
    }

    /**
     * Paths are relative to BackupDbContract's authority. Query strings such as bduss play no part
     * in matching.
     */
    private fun buildUriMatcher(): UriMatcher {
        val match = UriMatcher(UriMatcher.NO_MATCH)
        val authority = BackupDbContract.authority()
        match.addURI(authority, "close_database", CLOSE_DATABASE)
        match.addURI(authority, "backup", BACKUP_DATABASE)
        return match
    }

    private fun buildSelectionBuilder(uri: Uri?, uriMatcher: Int): SelectionBuilder? {
        val builder = SelectionBuilder()
        return when (uriMatcher) {
            BACKUP_DATABASE -> builder.table("backup")
            else -> {
                // Unknown URIs are reported before null is returned.
                CalendarUtils.report("Unknown uri: $uri")
                null
            }
        }
    }

    private fun getBduss(uri: Uri?): String? {
        // getQueryParameter's value is decoded once more. A null uri or a missing parameter gives
        // null, which checkIsLogin rejects.
        uri?.getQueryParameter("bduss")?.let { return Uri.decode(it) }
        return null
    }

    private fun notify(uri: Uri?) {
        // 批量插入时，不能通知变化
        if (uri != null && mThreadInTransaction.get() != true) {
            val context = context
            val resolver = context?.contentResolver
            // With syncToNetwork set to false, only local observers are told.
            resolver?.notifyChange(uri, null, false)
        }
    }

    private fun closeDataBase() {
        NetDiskLog.d("BackupProvider", "closeDataBase")
        // Closes any cached helper and clears the field, so getOpenHelper creates a new one on the
        // next access.
        openHelper?.close()
        openHelper = null
    }

}
