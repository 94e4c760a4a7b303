/*
 * An immutable record of an upload's start timestamp, its duration and its hasPaused value.
 */
package com.baidu.netdisk.upload

internal data class UploadTaskTrace(val startTimestamp: Long, val durationTime: Long, val hasPaused: Int)
