/*
 * Walks each root folder recursively and collects every file the filter accepts into one
 * FindFileResult. The walk stops between entries once scanning turns false. acceptDir prunes whole
 * folders before they are listed, and acceptFile filters single files.
 */
package com.baidu.netdisk.backup.scanner.impl

import com.baidu.netdisk.backup.scanner.filter.IScanFilter
import com.baidu.netdisk.backup.task.find.FindFileInfo
import com.baidu.netdisk.backup.task.find.FindFileResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.io.File
import unnamed.FileUtils

/**
 * 扫描指定文件夹路径下所有文件
 */
internal class FileScanner(
    private val scanPaths: List<File>,
    private val filter: IScanFilter,
    private val beforeScan: (() -> Unit)?
) : BaseScanner() {

    override fun scan(): FindFileResult {
        NetDiskLog.d(JOB_TAG, "start scan")
        // The caller's hook runs on the scan thread before any folder is read.
        beforeScan?.invoke()
        val scanFileList = mutableListOf<FindFileInfo>()
        for (filePath in scanPaths) {
            if (!isScanning()) {
                break
            }
            scanDirectory(filePath, scanFileList)
        }
        NetDiskLog.d(JOB_TAG, "end scan ${scanFileList.size}")
        return FindFileResult(scanFileList)
    }

    /**
     * @param scanFileList out argument
     */
    private fun scanDirectory(filePath: File, scanFileList: MutableList<FindFileInfo>) {
        if (!filePath.exists() || !filePath.isDirectory) {
            return
        }
        // 中断文件夹下文件遍历
        if (!filter.acceptDir(filePath.absolutePath)) {
            return
        }
        // listFiles gives null when the folder can't be read, so that folder is skipped.
        val files = filePath.listFiles() ?: return

        for (file in files) {
            // This is checked for each entry so that stopScan ends deep walks quickly. The partial
            // list is still returned, but BaseScanner drops it when scanning is false.
            if (!isScanning()) {
                return
            }

            if (!file.exists()) {
                continue
            }

            if (file.isDirectory) {
                // Subfolder results are appended to the same list, in walk order.
                scanDirectory(file, scanFileList)
            } else {
                if (!filter.acceptFile(file.absolutePath)) {
                    continue
                }
                val findFileInfo = FindFileInfo(
                    file.absolutePath, file.name,
                    FileUtils.getExtension(file), file.length(),
                    file.lastModified()
                )
                scanFileList.add(findFileInfo)
            }
        }
    }

    companion object {
        private const val JOB_TAG = "FileScanner"
    }
}
