/*
 * Lists the file categories, each with a fixed Int value from 0 to 7.
 */
package com.baidu.netdisk.cloudfile

import androidx.annotation.Keep

@Keep
enum class CloudFileCategory(val value: Int) {
    DEFAULT         (0),
    VIDEO           (1),
    AUDIO           (2),
    PICTURE         (3),
    DOCUMENT        (4),
    APPLICATION     (5),
    DIRECTORY       (6),
    TORRENT         (7),
}
