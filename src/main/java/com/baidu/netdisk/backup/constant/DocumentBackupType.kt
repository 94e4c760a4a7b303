/*
 * Document backup categories, each with a distinct power-of-two integer code.
 */
package com.baidu.netdisk.backup.constant

import androidx.annotation.Keep

@Keep
enum class DocumentBackupType(val type: Int) {
    PDF(1), WORD(2), EXCEL(4), PPT(8), TXT(16)
}
