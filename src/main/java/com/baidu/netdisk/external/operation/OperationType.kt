/*
 * Four operation kinds, each paired with a lowercase string in value.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
enum class OperationType(val value: String) {
    COPY("copy"),
    MOVE("move"),
    RENAME("rename"),
    DELETE("delete")
}
