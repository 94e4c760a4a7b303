/*
 * Builds a remote path under BackupPaths.originDir from where a local file sits on device storage.
 * The DCIM checks come first, because DCIM paths also start with a storage root.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.kernel.util.deviceinfo.DeviceInfo
import java.io.File

internal object PhotoRemotePathMaker : IRemotePathMaker {
    override fun make(localPath: String): String {
        val file = File(localPath)
        val parentFile = file.parentFile

        return when {
            BackupPathUtils.isInExternalDcim(localPath) -> {
                // For a root E and DCIM folder D, "E/D/Camera/a.jpg" becomes originDir +
                // "/D/Camera/a.jpg". The secondary case gets "D(1)", which keeps the two DCIM
                // trees apart.
                localPath.replaceFirst(
                    BackupPathUtils.getExternalDcimPath(),
                    "${BackupPaths.originDir}/${DeviceInfo.getDCIMpath()}"
                )
            }
            BackupPathUtils.isInSecondaryDcim(localPath) -> {
                localPath.replaceFirst(
                    BackupPathUtils.getSecondaryDcimPath(),
                    "${BackupPaths.originDir}/${DeviceInfo.getDCIMpath()}(1)"
                )
            }
            // Outside DCIM, only the immediate parent folder is kept: "E/Download/x/b.jpg" becomes
            // originDir + "/x/b.jpg". A file directly in the root falls through to the bare name.
            BackupPathUtils.isInExternalStorage(localPath) &&
                parentFile?.absolutePath != BackupPathUtils.getExternalStoragePath() -> {
                val relativeDir = when (parentFile == null) {
                    true -> file.name
                    else -> "${parentFile.name}/${file.name}"
                }
                "${BackupPaths.originDir}/$relativeDir"
            }
            BackupPathUtils.isInSecondaryStorage(localPath) &&
                parentFile?.absolutePath != BackupPathUtils.getSecondaryStoragePath() -> {
                val relativeDir = when (parentFile == null) {
                    true -> file.name
                    else -> "${parentFile.name}/${file.name}"
                }
                "${BackupPaths.originDir}/$relativeDir"
            }
            else -> "${BackupPaths.originDir}/${file.name}"
        }
    }
}
