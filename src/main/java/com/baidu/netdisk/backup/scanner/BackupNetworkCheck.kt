/*
 * Decides whether a backup scan may go ahead. It needs a live connection, plus either Wi‑Fi
 * enabled according to NetworkMonitor or mobile backup not disabled; connected with Wi‑Fi off and
 * mobile backup disabled gives false.
 */
package com.baidu.netdisk.backup.scanner

import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.BackupManager
import com.baidu.netdisk.backup.monitor.NetworkMonitor
import com.baidu.netdisk.kernel.util.network.ConnectivityState

object BackupNetworkCheck {
    fun isBackupAllowed(): Boolean {
        val context = BaseApplication.getInstance() ?: return false
        if (!ConnectivityState.isConnected(context)) {
            return false
        }
        return NetworkMonitor.wifiEnabled || !BackupManager.isMobileBackupDisabled
    }
}
