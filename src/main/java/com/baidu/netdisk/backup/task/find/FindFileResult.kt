/*
 * Holds the FindFileInfo list delivered to IFindResultListener.onResult.
 */
package com.baidu.netdisk.backup.task.find

data class FindFileResult(
        val fileInfos: List<FindFileInfo>
)
