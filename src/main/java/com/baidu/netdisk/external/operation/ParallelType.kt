/*
 * Parallelism modes, each mapped to an integer code from 0 to 2.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
enum class ParallelType(val value: Int) {
    SYNC(0), ADAPTIVE(1), ASYNC(2)
}
