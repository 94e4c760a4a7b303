package com.baidu.netdisk.backup.scanner.filter

/**
 * Entries must stay lowercase, because filters lowercase the extension before the lookup. The set
 * is the one FileType treats as video.
 */
object VideoExtensions {
    val videoExtensions =
            setOf("mp4",
                    "3gp",
                    "avi",
                    "mkv",
                    "mov",
                    "wmv",
                    "flv",
                    "rmvb",
                    "rm",
                    "mpg",
                    "mpeg",
                    "m4v",
                    "ts",
                    "webm")
}
