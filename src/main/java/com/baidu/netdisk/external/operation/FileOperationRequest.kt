/*
 * A serializable batch file-operation request; its items must be Serializable so the whole list
 * can be serialized.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FileOperationRequest<T : Serializable>(
    val parallelType: ParallelType,
    val duplicateType: DuplicateType,
    val fileList: List<T>,
    val deviceId: String = "",
    val fromExclusive: Boolean = false,
) : Serializable
