/*
 * Reads and writes backup task rows through the ContentResolver at contentUri. Each method builds
 * a selection, plus ContentValues for writes, and returns a row count, a BackupTask, a list or a
 * map. Every public method catches its own failures. Callers then get -1 from updates and deletes,
 * null or an empty or partial collection from queries, and false from applyBatch. The type filter
 * is rebuilt from BackupPathConfig on each call to queryNextPendingTask and queryStateCount, so
 * config changes apply to the next query.
 */
package com.baidu.netdisk.backup.db.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentExtensions
import com.baidu.netdisk.backup.db.BackupDbContract
import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.backup.model.BackupTaskParser
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.file.CloseUtils

/**
 * 备份数据库操作
 */
class BackupProviderHelper(private val bduss: String?, private val context: Context) {

    /**
     * Every call here uses this bduss-derived URI, except applyBatch, which targets the
     * authority.
     */
    @JvmField
    val contentUri: Uri = BackupDbContract.BackupUriFactory.create(bduss)

    /**
     * Type codes and extensions are written into the SQL, not bound as arguments. DOCUMENT never
     * enters the plain type list, so document rows match only through their extensions, and only
     * when document sub types are configured.
     */
    private fun buildBackupTypeSelection(): String {
        // type process:
        //  (backup_type in (...) OR (backup_type = DOCUMENT AND file_extension in ('...',...)))
        //  backup_type = DOCUMENT AND file_extension in ('...',...)
        //  backup_type in (...)
        val backupTypes = BackupPathConfig.backupTypes()
        // An always-false condition keeps the callers' appended " AND ..." valid, so they match no
        // rows when no type is configured.
        if (backupTypes.isEmpty()) {
            // 这里不能tm直接返回一个空的
            return "1 = 0"
        }

        val documentSubTypes = BackupPathConfig.documentBackupTypes()

        val backupTypeStr = backupTypes
            .filter { it != BackupType.DOCUMENT }
            .map { it.type }
            .joinToString(",")

        // Example: type A and DOCUMENT, with one sub type whose extensions are pdf and doc, give
        // (backup_type in (A) OR (backup_type = DOCUMENT AND file_extension in ('pdf','doc'))),
        // using each type's code. The outer parentheses stop the OR from absorbing the AND
        // conditions that callers append.
        return when {
            backupTypes.size > 1
                    && backupTypes.contains(BackupType.DOCUMENT)
                    && documentSubTypes.isNotEmpty() -> {
                val documentExtensions = documentSubTypes.flatMap {
                    DocumentExtensions.extensionsOf(it)
                }.joinToString(",") { "'$it'" }
                buildString {
                    append("(")
                    append("backup_type in (").append(backupTypeStr).append(") OR ")
                    append("(backup_type = ").append(BackupType.DOCUMENT.type)
                    append(" AND file_extension")
                    append(" in (").append(documentExtensions).append("))")
                    append(")")
                }
            }
            // Reached when DOCUMENT with sub types is the only type; the clause is all ANDs, so it
            // needs no parentheses.
            backupTypes.contains(BackupType.DOCUMENT) && documentSubTypes.isNotEmpty() -> {
                val documentExtensions = documentSubTypes.flatMap {
                    DocumentExtensions.extensionsOf(it)
                }.joinToString(",") { "'$it'" }
                buildString {
                    append("backup_type = ").append(BackupType.DOCUMENT.type)
                    append(" AND file_extension")
                    append(" in (").append(documentExtensions).append(")")
                }
            }
            else -> {
                // Also taken when DOCUMENT is configured without sub types; document rows are then
                // left out.
                buildString {
                    append("backup_type in (")
                    append(backupTypeStr)
                    append(")")
                }
            }
        }
    }

    /**
     * 重置备份失败任务状态
     * @param errorCode Int
     */
    fun resetFailedStateByErrorCode(errorCode: Int): Int {
        NetDiskLog.d(TAG, "updateFailedToState $errorCode to 1")
        // Sends every row with this error code back to state 1 and zeroes both error columns,
        // whatever its current state. Returns the updated row count, or -1 if the call throws.
        var ret = -1
        try {
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("backup_state", 1)
                    put("error_code", 0)
                    put("error_original_code", 0)
                },
                "error_code = ?",
                arrayOf("$errorCode")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 重置某种状态的任务状态为待备份
     * @param state Int
     * @return Int
     */
    fun resetStateByState(state: Int): Int {
        NetDiskLog.d(TAG, "updateState $state to 1")
        // Only backup_state changes; the error columns keep their values, so state 5 rows become
        // state 1 with their old error codes.
        var ret = -1
        try {
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("backup_state", 1)
                },
                "backup_state = ?",
                arrayOf("$state")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 将备份成功的任务标记为服务端已存在
     * @return Int
     */
    fun markServerSucceededTasks(): Int {
        NetDiskLog.d(TAG, "updateSucceedTaskFromServer")
        var ret = -1
        try {
            // Only unflagged state 4 rows are selected, so the returned count excludes rows
            // already marked; is_server is written as the text "1".
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("is_server", BackupProviderUtils.toSqlBoolean(true))
                },
                "backup_state = ? AND is_server = 0",
                arrayOf("4")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 更新任务的状态，错误码和原始错误码
     * @param taskId Long
     * @param state Int
     * @param errorCode Int
     * @param errorOriCode Int
     * @return Int
     */
    fun updateTaskState(taskId: Long, state: Int, errorCode: Int = 0, errorOriCode: Int = 0): Int {
        NetDiskLog.d(TAG, "updateTaskState $taskId $state $errorCode $errorOriCode")
        // The default arguments clear both error columns, so a call without them also wipes any
        // earlier error. Returns 0 when the id is absent.
        var ret = -1
        try {
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("backup_state", state)
                    put("error_code", errorCode)
                    put("error_original_code", errorOriCode)
                },
                "_id = ?",
                arrayOf("$taskId")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 批量执行任务的数据库操作
     * @param operations List<ContentProviderOperation>
     * @return Boolean
     */
    fun applyBatch(operations: List<ContentProviderOperation>): Boolean {
        NetDiskLog.d(TAG, "applyBatch")
        // An empty batch returns true without contacting the provider.
        if (operations.isEmpty()) {
            return true
        }
        try {
            // Targets the authority, not contentUri, because each operation carries its own URI.
            // The list is copied because ContentResolver.applyBatch takes an ArrayList. Any
            // failure is logged and reported as false.
            context.contentResolver.applyBatch(
                BackupDbContract.authority(),
                ArrayList<ContentProviderOperation>(operations)
            )
            return true
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, "applyBatch error", e)
            return false
        }
    }

    /**
     * 更新任务的进度
     * @param taskId Long
     * @param offset Long
     * @param rate Long
     * @return Int
     */
    fun updateTaskProgress(taskId: Long, offset: Long, rate: Long): Int {
        NetDiskLog.d(TAG, "updateTask $taskId $offset $rate")
        var ret = -1
        try {
            // Only offset and rate are written, so a progress update leaves backup_state
            // untouched.
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("offset", offset)
                    put("rate", rate)
                },
                "_id = ?",
                arrayOf("$taskId")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 根据type和filePath查询BackupTask
     * @param type Int
     * @param filePath String
     * @return BackupTask?
     */
    fun queryTask(type: Int, filePath: String): BackupTask? {
        NetDiskLog.d(TAG, "queryTask $type $filePath")
        var task: BackupTask? = null
        var cursor: Cursor? = null
        try {
            // Type and path are bound as arguments, so paths containing quotes need no escaping.
            cursor = context.contentResolver.query(
                contentUri,
                null,
                "backup_type = ? AND file_path = ?",
                arrayOf(type.toString(), filePath),
                null
            )
            if (cursor == null) {
                return null
            }
            if (cursor.count <= 0) {
                return null
            }
            // Only the first matching row is parsed; any exception is logged and yields null.
            if (cursor.moveToFirst()) {
                task = BackupTaskParser.fromCursor(cursor)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return task
    }

    /**
     * 删除所有失败的任务
     * @return Int
     */
    fun deleteFailedTasks(): Int {
        NetDiskLog.d(TAG, "deleteFailedTask")
        var ret = -1
        try {
            ret = context.contentResolver.delete(
                contentUri,
                "backup_state = ?",
                arrayOf("5")
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * 获取下一个待备份的任务
     * @return BackupTask?
     */
    fun queryNextPendingTask(): BackupTask? {
        NetDiskLog.d(TAG, "queryNextPendingTask")
        var task: BackupTask? = null
        var cursor: Cursor? = null
        try {
            // Pending means state 1 and no is_server flag; with no configured types the "1 = 0"
            // prefix makes this return null.
            val selection = buildBackupTypeSelection() +
                    " AND backup_state = 1 AND is_server = 0"
            NetDiskLog.d(TAG, "queryNextPendingTask selection $selection")
            // No sort order is passed, so the provider decides which pending row comes first.
            cursor = context.contentResolver.query(
                contentUri,
                null,
                selection,
                null,
                null
            )
            if (cursor == null) {
                return null
            }
            if (cursor.count <= 0) {
                return null
            }
            if (cursor.moveToFirst()) {
                task = BackupTaskParser.fromCursor(cursor)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return task
    }

    /**
     * 查询指定type的待上报的备份任务
     * @param type BackupType
     * @return List<BackupTask>
     */
    fun queryNeedReportTasks(type: BackupType): List<BackupTask> {
        NetDiskLog.d(TAG, "queryNeedReportTask")
        val tasks = mutableListOf<BackupTask>()
        var cursor: Cursor? = null
        try {
            val selection = StringBuilder().apply {
                append("backup_type = ${type.type}")
                append(" AND ")
                append("backup_state = 4")
                append(" AND ")
                append("is_report = 0")
            }.toString()
            NetDiskLog.d(TAG, "queryNeedReportTask selection $selection")
            // Rows come back oldest file_mtime first.
            cursor = context.contentResolver.query(
                contentUri,
                null,
                selection,
                null,
                "file_mtime ASC"
            )
            if (cursor == null) {
                return tasks
            }
            // A cursor without a file_path column counts as no result and yields an empty list.
            if (cursor.getColumnIndex("file_path") < 0) {
                return tasks
            }
            // If parsing throws partway, the catch only logs, so the tasks read so far are still
            // returned.
            while (cursor.moveToNext()) {
                val task = BackupTaskParser.fromCursor(cursor)
                tasks.add(task)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        NetDiskLog.d(TAG, "queryNeedReportTask end, size ${tasks.size}")
        return tasks
    }

    /**
     * 更新本地已经上报的任务
     * @param tasks List<BackupTask>
     * @return Int
     */
    fun markReportTasks(tasks: List<BackupTask>): Int {
        NetDiskLog.d(TAG, "updateReportTask ${tasks.size}")
        var ret = -1
        try {
            // Ids are inlined rather than bound; ids 3 and 7 give _id in (3,7).
            val ids = tasks.map { it.id }
            ret = context.contentResolver.update(
                contentUri,
                ContentValues().apply {
                    put("is_report", true)
                },
                "_id in (${ids.joinToString(",")})",
                null
            )
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * Counts rows per backup_state for the configured types, leaving out rows flagged is_server.
     * States with no rows are absent from the map.
     */
    fun queryStateCount(): Map<Int, Int> {
        NetDiskLog.d(TAG, "queryStateCount")
        val result = mutableMapOf<Int, Int>()
        var cursor: Cursor? = null
        try {
            val stateStr = listOf(
                1,
                2,
                3,
                4,
                5,
            ).joinToString(",")
            // The ")" before GROUP BY and the "(" after it balance only when the whole selection
            // sits inside one pair of parentheses. The tail then reads "... AND is_server = 0)
            // GROUP BY (backup_state)", which groups the rows by state.
            val selection = buildBackupTypeSelection() +
                    " AND backup_state in ($stateStr) AND is_server = 0) GROUP BY (backup_state"
            NetDiskLog.d(TAG, "queryStateCount selection : $selection")

            val projection = arrayOf(
                "backup_state",
                "COUNT(*) AS $COLUMN_COUNT"
            )
            cursor = context.contentResolver.query(
                contentUri,
                projection,
                selection,
                null,
                "backup_state ASC"
            )
            if (cursor == null) {
                return result
            }
            val columnState = cursor
                .getColumnIndex("backup_state")
            val columnCount = cursor
                .getColumnIndex(COLUMN_COUNT)
            while (cursor.moveToNext()) {
                val state = cursor.getInt(columnState)
                val count = cursor.getInt(columnCount)
                // Each group yields one row, so each state appears once; rows (1, 12) and (4, 3)
                // give {1=12, 4=3}.
                result[state] = count
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return result
    }

    companion object {

        private const val TAG = "BackupProviderHelper"

        /**
         * Alias used both in the queryStateCount projection and in its column lookup; the two must
         * stay equal.
         */
        private const val COLUMN_COUNT = "_count"
    }
}
