/*
 * Maps each download state to the integer of its matching TaskStatus entry, so a state can be
 * passed on as a plain Int.
 */
package com.baidu.netdisk.download

import androidx.annotation.Keep
import com.baidu.library.TaskStatus

@Keep
enum class DownloadStatus(val value:Int) {
    FINISH(TaskStatus.BND_COMPLETE.value),// 下载完成
    WAITING(TaskStatus.BND_WAITING.value),// 等待下载
    RUNNING(TaskStatus.BND_RUNNING.value),// 正在下载
    PAUSE(TaskStatus.BND_STOP.value),// 下载暂停
    FAIL(TaskStatus.BND_FAIL.value),// 下载失败
    ALL(TaskStatus.BND_ALL.value),// 下载中-全部
    UNRESOLVED(TaskStatus.UNRESOLVED.value),// 未知
}
