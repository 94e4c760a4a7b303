/*
 * Filter that lets every directory and every file through, so nothing is pruned or excluded from
 * scan results.
 */
package com.baidu.netdisk.backup.scanner.filter

class AcceptAllScanFilter : IScanFilter {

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
        return true
    }
}
