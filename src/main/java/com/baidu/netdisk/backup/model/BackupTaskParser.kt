/*
 * Builds a BackupTask from the row the cursor currently points at, looking up each column by name.
 * It neither moves nor closes the cursor, so the caller positions it and owns it.
 */
package com.baidu.netdisk.backup.model

import android.database.Cursor

/**
 * @Desc 将 cursor 的当前行解析为 BackupTask
 */
object BackupTaskParser {
/**
 * Null text columns become empty strings. The three flag columns are true only when their text is
 * exactly "1", so null, "0" or any other value reads as false.
 */
fun fromCursor(cursor: Cursor) = BackupTask(
    id = cursor.getLong(cursor.getColumnIndex("_id")),
    filePath = cursor.getString(cursor.getColumnIndex("file_path")).orEmpty(),
    fileName = cursor.getString(cursor.getColumnIndex("file_name")).orEmpty(),
    extension = cursor.getString(cursor.getColumnIndex("file_extension")).orEmpty(),
    fileSize = cursor.getLong(cursor.getColumnIndex("file_size")),
    modifyTime = cursor.getLong(cursor.getColumnIndex("file_mtime")),
    isCompressed = cursor.getString(cursor.getColumnIndex("is_compressed")) == "1",
    isServer = cursor.getString(cursor.getColumnIndex("is_server")) == "1",
    isReport = cursor.getString(cursor.getColumnIndex("is_report")) == "1",
    backupType = cursor.getInt(cursor.getColumnIndex("backup_type")),
    backupState = cursor.getInt(cursor.getColumnIndex("backup_state")),
    errorCode = cursor.getInt(cursor.getColumnIndex("error_code")),
    originalErrorCode = cursor.getInt(cursor.getColumnIndex("error_original_code")),
    offset = cursor.getLong(cursor.getColumnIndex("offset")),
    rate = cursor.getLong(cursor.getColumnIndex("rate"))
)
}
