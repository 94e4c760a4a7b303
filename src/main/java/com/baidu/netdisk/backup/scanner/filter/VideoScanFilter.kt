/*
 * Video filter that scans every directory and keeps only files whose lowercased extension is in
 * VideoExtensions.videoExtensions. Hidden files are not excluded.
 */
package com.baidu.netdisk.backup.scanner.filter

import java.io.File
import java.util.Locale

class VideoScanFilter : IScanFilter {
    /**
     * 目录是否需要被扫描，如果本目录如果不需要被扫描，则其子目录都不需要被扫描了
     */
    override fun acceptDir(path: String): Boolean {
        return true
    }

    /**
     * 文件是否要计入扫描结果
     */
    override fun acceptFile(path: String): Boolean {
        // The extension is the text after the last dot of the file name, lowercased with the
        // default locale before lookup.
        val ext = File(path).extension.lowercase(Locale.getDefault())
        return VideoExtensions.videoExtensions.contains(ext) //TODO 文件大小?
    }
}
