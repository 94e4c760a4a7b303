/*
 * Serves as the job builder that initDownload gives to ServiceHelper. It logs the receiver and
 * wraps the bundle and receiver into an InitDownloadJob.
 */
package com.baidu.netdisk

import android.os.Bundle
import android.os.ResultReceiver
import com.baidu.netdisk.download.InitDownloadJob
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/**
 * @Description: Download工厂类。
 */
internal object InitDownloadFactory : Function2<Bundle, ResultReceiver, InitDownloadJob> {

    override fun invoke(bundle: Bundle, receiver: ResultReceiver): InitDownloadJob {
        NetDiskLog.d("ApaasTransmit", "【Upload-SDK】InitDownloadJob init receiver=$receiver")
        return InitDownloadJob(bundle, receiver)
    }
}
