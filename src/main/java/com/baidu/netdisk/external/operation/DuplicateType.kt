/*
 * String codes for handling a name conflict, with each constant carrying its lowercase word in
 * value.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

/**
 * Description 同名文件处理方式的可选范围
 */
@Keep
enum class DuplicateType(val value: String) {
    FAIL("fail"),
    NEW_COPY("newcopy"),
    OVERWRITE("overwrite"),
    SKIP("skip")
}
