/*
 * Backup categories, each with a distinct power-of-two integer code.
 */
package com.baidu.netdisk.backup.constant

import androidx.annotation.Keep

@Keep
enum class BackupType(val type: Int) {
    PHOTO(1), VIDEO(2), DOCUMENT(4)
}
