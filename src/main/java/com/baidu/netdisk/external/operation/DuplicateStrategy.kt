/*
 * Numeric codes for handling a name conflict; the values run 0, 1, 3.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
enum class DuplicateStrategy(val value: Int) {
    FAIL(0),
    NEW_NAME(1),
    OVERWRITE(3)
}
