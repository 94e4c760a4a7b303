/*
 * Defines the download operations: set up, add, start, pause and delete tasks, query them, and
 * listen for speed and state changes. Single tasks are addressed by an Int taskId, and bulk calls
 * select tasks by DownloadStatus. Every method except uninitDownload and setDownloadConfig reports
 * its outcome through an ITransmitterCallBack instead of a return value.
 */
package com.baidu.netdisk.download

import android.content.Context
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack

@Keep
interface IDownloadFile {

   fun initDownload(context: Context, callback: ITransmitterCallBack<Any>?)

   fun addDownloadTask(downloadTask: UserDownloadTask, callback: ITransmitterCallBack<UserDownloadTask>?)

   fun startDownloadTask(taskId: Int, callback: ITransmitterCallBack<Any>?)

   /**
    * The bulk variants report a list of UserDownloadResult, each pairing a task id with its
    * ErrorInfo, rather than one overall outcome.
    */
   fun startAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>?)

   fun pauseDownloadTask(taskId: Int, callback: ITransmitterCallBack<Any>?)

   fun pauseAllDownloadTask(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadResult>>?)

   fun deleteDownloadTask(taskId: Int, isDeleteFile: Boolean, callback: ITransmitterCallBack<Any>?)

   fun deleteAllDownloadTask(downloadStatus: DownloadStatus, isDeleteFile: Boolean, callback: ITransmitterCallBack<List<UserDownloadResult>>?)

   /**
    * Only the ids come back here, wrapped in NetdiskDownloadListResult, and this callback may not
    * be null.
    */
   fun getDownloadTaskIds(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<NetdiskDownloadListResult>)

   fun getDownloadTaskInfos(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadInfo>>)

   fun getDownloadTaskInfo(taskId: Int, callback: ITransmitterCallBack<UserDownloadInfo>)

   fun getTotalDownloadSpeed(callback: ITransmitterCallBack<Int>)

   /**
    * Both listeners receive UserDownloadInfo lists and accept null.
    */
   fun setDownloadSpeedCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?)

   fun setDownloadStateCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?)

   fun uninitDownload(context: Context)

   fun cleanDownloadSdk(callback: ITransmitterCallBack<Any>?)

   fun setDownloadConfig(downloadConfig: NetdiskDownloadConfig)
}
