package com.baidu.netdisk.backup.scanner.filter

/**
 * 用户过滤扫描出来的目录与文件的filter，文件和目录分别处理
 *
 */
interface IScanFilter {
    /**
     * 目录是否需要被扫描，如果本目录如果不需要被扫描，则其子目录都不需要被扫描了
     */
    fun acceptDir(path: String): Boolean

    /**
     * 文件是否要计入扫描结果
     */
    fun acceptFile(path: String): Boolean
}
