/*
 * Lowercase photo extensions that PhotoScanFilter checks a file's lowercased extension against.
 */
package com.baidu.netdisk.backup.scanner.filter

object PhotoExtensions {
    val photoExtensions =
            setOf("jpg",
                    "png",
                    "bmp",
                    "jpeg")
}
