/*
 * Lowercase name lists that DocumentScanFilter matches against a directory's lowercased name: DCIM
 * by equality, cache names by substring and log names by suffix.
 */
package com.baidu.netdisk.backup.scanner.filter

object FilterRules {
    // DCIM目录
    val dcimNames = listOf("dcim")

    //缓存目录
    val cacheDirNames = listOf(
            "image",
            "img",
            "cache",
            "error",
            "avatar",
            "baidumap",//百度地图
            "autonavi"
    )

    //日志目录
    val logDirNames = listOf(
            "log"
    )
}
