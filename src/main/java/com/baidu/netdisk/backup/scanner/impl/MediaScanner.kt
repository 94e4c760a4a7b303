/*
 * Queries the MediaStore images or videos table, chosen by backup type, and turns each accepted
 * file that still exists into a FindFileInfo. The largest _id seen is stored in PersonalConfig for
 * each type, so later passes read only rows with a higher id. The scanner's first pass resets the
 * stored id to zero, which gives a full scan. When enabled, a ContentObserver on the same URI
 * calls invalidate, and the base class turns that into a new or pending pass.
 */
package com.baidu.netdisk.backup.scanner.impl

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.IScanFilter
import com.baidu.netdisk.backup.task.find.FindFileInfo
import com.baidu.netdisk.backup.task.find.FindFileResult
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.file.CloseUtils
import java.io.File
import unnamed.CalendarUtils
import unnamed.FileUtils

/**
 * 备份多媒体文件扫描，用于照片视频等文件的扫描
 */
internal class MediaScanner(
    private val backupType: BackupType,
    private val enableObserver: Boolean,
    private val filter: IScanFilter,
    private val beforeScan: (() -> Unit)?
) : BaseScanner() {

    private val context: Context? = BaseApplication.getInstance()
    /**
     * The handler uses the main looper, so onChange, and with it invalidate, runs on the main
     * thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            invalidate()
        }
    }

    @Synchronized
    override fun scan(): FindFileResult {
        NetDiskLog.d(JOB_TAG, "media start scan")
        // firstScan stays true until a pass delivers a result, so a first pass that was stopped
        // resets the id again next time.
        if (firstScan) {
            //全量的时候，需要将maxId归零，作为启动后的初始值。
            PersonalConfig.getInstance().putLong(maxIdKey(backupType.type), 0L)
        }
        beforeScan?.invoke()

        val scanFileList = mutableListOf<FindFileInfo>()
        val maxId = PersonalConfig.getInstance().getLong(maxIdKey(backupType.type), 0L)
        // For example, a stored id of 120 gives "_id > 120", while an empty selection returns
        // every row.
        val selection = if (maxId <= 0L) {
            // 启动后全量扫描
            ""
        } else {
            // 只扫描新增的
            "_id > $maxId"
        }
        val uri = contentUri()
        val newMaxId = queryMedia(scanFileList, uri, mediaColumns, selection)
        // The new id is kept only if it grew and the pass wasn't stopped. For example, a stopped
        // pass that reached id 150 leaves 120 stored, so those rows are read again.
        if (newMaxId > maxId && isScanning()) {
            PersonalConfig.getInstance().putLong(maxIdKey(backupType.type), newMaxId)
        }
        NetDiskLog.d(JOB_TAG, "media end scan ${scanFileList.size}")
        return FindFileResult(scanFileList)
    }

    private fun queryMedia(
        list: MutableList<FindFileInfo>,
        uri: Uri?,
        columns: Array<String>,
        selection: String?
    ): Long {
        var cursor: Cursor? = null
        // -1 means there was no query, no cursor or no accepted row. The caller never stores it,
        // because it is below any stored id.
        var maxId = -1L
        try {
            cursor = BaseApplication.getInstance().contentResolver
                .query(uri ?: return -1L, columns, selection, null, null)
            if (cursor == null) {
                return -1L
            }

            val indexId = cursor.getColumnIndex("_id")
            val indexFile = cursor.getColumnIndex("_data")
            while (cursor.moveToNext() && isScanning()) {
                val mediaId = cursor.getLong(indexId)
                val filePath = cursor.getString(indexFile)
                if (filePath != null && filter.acceptFile(filePath)) {
                    val file = File(filePath)
                    if (!file.exists() || !file.isFile) {
                        continue
                    }
                    val findFileInfo = FindFileInfo(
                        file.absolutePath, file.name,
                        FileUtils.getExtension(file), file.length(),
                        file.lastModified()
                    )
                    list.add(findFileInfo)
                    // Only accepted rows raise the id, so a rejected or missing file with a higher
                    // id is queried again on the next pass.
                    if (mediaId > maxId) {
                        maxId = mediaId
                    }
                }
            }
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return maxId
    }

    private fun contentUri(): Uri? {
        return when (backupType) {
            BackupType.PHOTO -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            BackupType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> {
                CalendarUtils.warn(backupType, "media backup can not accept type ")
                null
            }
        }
    }

    override fun startScan() {
        super.startScan()

        if (!enableObserver) {
            return
        }

        runCatching {
            // contentUri() is null for types other than photo and video. The !! then throws,
            // runCatching swallows the error, and no observer is registered.
            context?.contentResolver?.registerContentObserver(contentUri()!!, true, observer)
        }
    }

    override fun stopScan() {
        super.stopScan()

        if (!enableObserver) {
            return
        }

        runCatching {
            context?.contentResolver?.unregisterContentObserver(observer)
        }
    }

    companion object {
        private const val JOB_TAG = "MediaScanner"

        /** 记录已媒体已扫到的Id */
        private fun maxIdKey(type: Int): String = "key_backup_scan_max_id_$type"
    }
}
