/*
 * Serializable request naming a source path, a destination and a new name.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperationReplicateFile(val path: String, val dest: String, val newname: String) : Serializable
