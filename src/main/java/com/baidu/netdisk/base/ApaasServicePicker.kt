/*
 * Works out which service slot the current process runs as by matching its process name against
 * two manifest meta-data values; getServiceSuffix maps that index to a name suffix.
 */
package com.baidu.netdisk.base

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.annotation.Keep
import com.baidu.netdisk.BaseApplication

@Keep
class ApaasServicePicker {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getServiceIndex(): Int {
        // Looks up this process's name among running processes; if it is not found, the index
        // stays 0.
        val pid = Process.myPid()
        val activityManager = BaseApplication.mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        val process = runningAppProcesses.firstOrNull {
            it.pid == pid
        }
        val processName = process?.processName

        if (processName != null) {
            // Throws NameNotFoundException if the package's own info cannot be read; a missing key
            // becomes empty and is skipped.
            val metaData = BaseApplication.mContext
                .packageManager
                .getApplicationInfo(BaseApplication.mContext.packageName, PackageManager.GET_META_DATA).metaData
            val mirroring1 = metaData?.getString("NetdiskServiceMirroring1") ?: ""
            // Slot 1 is checked first, so a name containing both values yields 1.
            if (mirroring1.isNotEmpty() && processName.contains(mirroring1)) {
                return 1
            }
            val mirroring2 = metaData?.getString("NetdiskServiceMirroring2") ?: ""
            if (mirroring2.isNotEmpty() && processName.contains(mirroring2)) {
                return 2
            }
        }
        return 0
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getServiceSuffix(): String {
        return when (getServiceIndex()) {
            1 -> ".mirroring1"
            2 -> ".mirroring2"
            else -> ""
        }
    }
}
