/*
 * Upload settings defaulting to concurrency 2, max file count -1 and DuplicateStrategy.FAIL.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
data class UploadConfig(
        val uploadConcurrency: Int = 2,
        val maxUploadFileCount: Int = -1,
        val duplicateStrategy: DuplicateStrategy = DuplicateStrategy.FAIL)
