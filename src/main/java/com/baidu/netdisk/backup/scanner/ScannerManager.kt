/*
 * Builds, caches and drives one scanner per backup type. startScan reuses the cached scanner for a
 * type or builds a new one, stores it, attaches a find-result listener and starts it. Photo and
 * video pair a MediaScanner with a FileScanner over configured paths, while documents use one
 * FileScanner over device storage and configured paths. The stop, clear and completion methods act
 * on whatever is currently cached.
 */
package com.baidu.netdisk.backup.scanner

import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.config.BackupPathConfig
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.scanner.filter.AcceptAllScanFilter
import com.baidu.netdisk.backup.scanner.filter.DocumentScanFilter
import com.baidu.netdisk.backup.scanner.filter.PhotoScanFilter
import com.baidu.netdisk.backup.scanner.filter.VideoScanFilter
import com.baidu.netdisk.backup.scanner.impl.FileScanner
import com.baidu.netdisk.backup.scanner.impl.MediaScanner
import com.baidu.netdisk.backup.scanner.impl.ScannerGroup
import com.baidu.netdisk.backup.task.find.DefaultFindResultListener
import com.baidu.netdisk.backup.task.find.IFindResultListener
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.util.storage.DeviceStorageManager
import unnamed.ErrorReporter2
import java.io.File

object ScannerManager{

    /**
     * Insertion-ordered cache keyed by type; a second startScan for the same type restarts the
     * cached scanner instead of building a new one.
     */
    private val scanners = linkedMapOf<BackupType,IScanner>()
    private val findListeners = linkedMapOf<BackupType,IFindResultListener>()

    private var completionCallback: (() -> Unit)? = null

    fun startScan(type: BackupType) {
        val scanner = scanners[type] ?: when (type) {
            BackupType.PHOTO -> {
                // beforeScan is a lambda, so the network check runs each time the scanner invokes
                // it rather than once at construction.
                val mediaScanner =
                    MediaScanner(
                        type,
                        enableObserver = BackupPathConfig.observer(),
                        filter = AcceptAllScanFilter(),
                        beforeScan = { BackupNetworkCheck.isBackupAllowed() }
                    )
                val fileScanner = FileScanner(
                    BackupPathConfig.pathsFor(BackupType.PHOTO).map { File(it) },
                    PhotoScanFilter(),
                    beforeScan = { BackupNetworkCheck.isBackupAllowed() })
                ScannerGroup(listOf(mediaScanner, fileScanner))
            }

            BackupType.VIDEO -> {
                val mediaScanner =
                    MediaScanner(
                        type,
                        enableObserver = BackupPathConfig.observer(),
                        filter = AcceptAllScanFilter(),
                        beforeScan = { BackupNetworkCheck.isBackupAllowed() }
                    )
                val fileScanner = FileScanner(
                    BackupPathConfig.pathsFor(BackupType.VIDEO).map { File(it) },
                    VideoScanFilter(),
                    beforeScan = { BackupNetworkCheck.isBackupAllowed() })
                ScannerGroup(listOf(mediaScanner, fileScanner))
            }

            BackupType.DOCUMENT -> {
                val roots = mutableListOf<File>()

                val deviceStorageManager = DeviceStorageManager.createDevicesStorageManager(
                    ApplicationUtil.context ?: BaseApplication.mContext)
                // A storage root is kept only if it exists and lists at least one entry; list()
                // returning null or an empty array skips it.
                deviceStorageManager.defaultStorageFile?.takeIf { it.exists() && !it.list().isNullOrEmpty() }?.let { roots.add(it) }
                deviceStorageManager.secondaryStorageFile?.takeIf { it.exists() && !it.list().isNullOrEmpty() }?.let { roots.add(it) }
                // Configured paths are added without the existence check applied to the storage
                // roots.
                roots.addAll(BackupPathConfig.pathsFor(BackupType.DOCUMENT).map { File(it) })

                FileScanner(roots, DocumentScanFilter(DocumentBackupType.values().toSet()), beforeScan = { BackupNetworkCheck.isBackupAllowed()})
            }

            else -> {
                // Unsupported types are reported, and nothing is cached or started.
                ErrorReporter2.report()
                return
            }
        }

        scanners[type] = scanner
        // A new DefaultFindResultListener captures completionCallback as it is at this moment, so
        // setCompletionCallback must be called before startScan for that scan to see it; an entry
        // in findListeners takes precedence.
        val findListener = findListeners[type] ?: DefaultFindResultListener(type, completionCallback)
        scanner.setFindListener(findListener)
        scanner.startScan()
    }

    fun stopAllScans() {
        scanners.values.forEach { it.stopScan() }
    }

    fun clearScanners() {
        // Drops the references without calling stopScan, so call stopAllScans first if the
        // scanners should halt.
        scanners.clear()
    }

    /**
     * 停止指定类型的扫描任务
     *
     * @param type 要停止的备份类型
     */
    fun stopScan(type: BackupType) {
        scanners[type]?.stopScan()
    }

    fun setCompletionCallback(callback: (() -> Unit)?) {
        completionCallback = callback
    }

    fun isAllScansComplete(): Boolean {
        // all() over an empty map is true, so this reports complete when no scanner has been
        // started or after clearScanners.
        return scanners.values.all { it.isScanComplete() }
    }

}
