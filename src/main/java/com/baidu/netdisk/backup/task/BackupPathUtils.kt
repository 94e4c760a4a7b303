/*
 * Answers where a local file sits relative to primary external storage, secondary storage and
 * their DCIM folders, and picks the remote path maker for a backup type. Both storage roots are
 * read once, when the object is first used, so every later call compares against the same
 * prefixes. A null root makes every check against it return false.
 */
package com.baidu.netdisk.backup.task

import android.os.Environment
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.util.deviceinfo.DeviceInfo
import com.baidu.netdisk.kernel.util.storage.DeviceStorageManager

internal object BackupPathUtils {

    /**
     * Null when Environment gives no directory; the isIn checks then report false for this root.
     */
    private val externalStoragePath: String? = Environment.getExternalStorageDirectory()?.absolutePath
    /**
     * Falls back to BaseApplication.mContext when ApplicationUtil has no context yet.
     */
    private val secondaryStoragePath: String? = DeviceStorageManager
        .createDevicesStorageManager(ApplicationUtil.context ?: BaseApplication.mContext)
        .secondaryStoragePath

    /**
     * VIDEO and any type not listed also use PhotoRemotePathMaker; only DOCUMENT flattens to the
     * document directory.
     */
    fun makeRemotePath(backupType: BackupType, localFullPath: String): String {
        return when (backupType) {
            BackupType.PHOTO -> PhotoRemotePathMaker.make(localFullPath)
            BackupType.VIDEO -> PhotoRemotePathMaker.make(localFullPath)
            BackupType.DOCUMENT -> DocumentRemotePathMaker.make(localFullPath)
            else -> PhotoRemotePathMaker.make(localFullPath)
        }
    }

    fun isInSecondaryDcim(localFullPath: String): Boolean {
        val secondaryPath = secondaryStoragePath ?: return false
        // A plain prefix match of root + "/" + the device DCIM folder name, so any file under any
        // subfolder of that DCIM counts.
        return localFullPath.startsWith(secondaryPath + "/" + DeviceInfo.getDCIMpath())
    }

    fun isInExternalDcim(localFullPath: String): Boolean {
        val externalPath = externalStoragePath ?: return false
        return localFullPath.startsWith(externalPath + "/" + DeviceInfo.getDCIMpath())
    }

    /**
     * Used by PhotoRemotePathMaker as the exact prefix it replaces, so it must match the string
     * isInExternalDcim tests.
     */
    fun getExternalDcimPath(): String = "$externalStoragePath/${DeviceInfo.getDCIMpath()}"

    fun getSecondaryDcimPath(): String = "$secondaryStoragePath/${DeviceInfo.getDCIMpath()}"

    fun isInExternalStorage(localFullPath: String): Boolean {
        val externalPath = externalStoragePath ?: return false
        return localFullPath.startsWith(externalPath)
    }

    fun isInSecondaryStorage(localFullPath: String): Boolean {
        val secondaryPath = secondaryStoragePath ?: return false
        return localFullPath.startsWith(secondaryPath)
    }

    fun getExternalStoragePath(): String? = externalStoragePath

    fun getSecondaryStoragePath(): String? = secondaryStoragePath
}
