/*
 * Scan filter for document backup that keeps visible files whose lowercased extension belongs to
 * one of the chosen document types. It prunes directories that are hidden, match the DCIM, cache
 * or log name rules from FilterRules, or sit under a tencent path outside a few allowed folders.
 * The directory checks run in order, and the first match rejects the directory.
 */
package com.baidu.netdisk.backup.scanner.filter

import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.constant.DocumentExtensions
import java.io.File
import java.util.Locale

class DocumentScanFilter(types: Set<DocumentBackupType>) : IScanFilter {

    /**
     * Union of the extensions of every requested type, filled once in init. With an empty type set
     * it stays empty, and acceptFile rejects every file.
     */
    private val allowedExtensions = mutableSetOf<String>()

    init {
        types.forEach {
            allowedExtensions.addAll(DocumentExtensions.extensionsOf(it))
        }
    }

    /**
     * 目录是否需要被扫描，如果本目录如果不需要被扫描，则其子目录都不需要被扫描了
     */
    override fun acceptDir(path: String): Boolean {
        val file = File(path)
        if (file.isHidden) {
            return false
        }
        //过滤掉DCIM且大小写不敏感
        val lowCaseName = file.name.lowercase(Locale.getDefault())
        FilterRules.dcimNames.forEach {
            if (lowCaseName == it) {
                return false
            }
        }
        //过滤掉大小写不敏感包含”cache“关键字的目录
        FilterRules.cacheDirNames.forEach {
            // Substring match, so names such as "MyCache" or "imgs" are rejected as well.
            if (lowCaseName.contains(it)) {
                return false
            }
        }

        //过滤日志目录
        FilterRules.logDirNames.forEach {
            // Suffix match, so "applog" and "blog" are rejected too.
            if (lowCaseName.endsWith(it)) {
                return false
            }
        }

        /*
            tencent 目录下只进入 tencent 本身、qqfile_recv、micromsg，
            以及 tencent/micromsg 下的 download 目录
         */
        val lowerCasePath = path.lowercase(Locale.getDefault())
        // Example: "/sdcard/Tencent/MicroMsg/Download" contains "/tencent/micromsg" and is named
        // "download", so it passes. "/sdcard/tencent/micromsg/download/sub" is named "sub" and is
        // rejected.
        if (lowerCasePath.contains("/tencent")) {
            if (lowCaseName != "tencent" && //tencent是根目录
                    lowCaseName != "qqfile_recv" &&
                    lowCaseName != "micromsg" &&
                    !(lowerCasePath.contains("/tencent/micromsg") && lowCaseName == "download")) {
                return false
            }
        }

        return true
    }

    /**
     * 文件是否要计入扫描结果
     */
    override fun acceptFile(path: String): Boolean {
        val file = File(path)
        if (file.isHidden) {
            return false
        }
        // Compared lowercased, so "Report.PDF" is matched as "pdf".
        val ext = file.extension.lowercase(Locale.getDefault())
        return allowedExtensions.contains(ext)
    }

}
