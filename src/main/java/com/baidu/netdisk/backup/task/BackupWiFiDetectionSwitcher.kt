/*
 * Reports the WiFi detection switch as enabled exactly when BackupManager says backup is
 * WiFi-only.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.BackupManager
import com.baidu.netdisk.upload.transmitter.wifisetting.IWiFiDetectionSwitcher

internal class BackupWiFiDetectionSwitcher : IWiFiDetectionSwitcher {
    override fun isEnable(): Boolean = BackupManager.isWifiOnly()
}
