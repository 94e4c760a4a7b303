/*
 * Sends each IScanner call on to every child scanner. The group counts as complete only when all
 * children are, and as scanning while any child is.
 */
package com.baidu.netdisk.backup.scanner.impl

import com.baidu.netdisk.backup.scanner.IScanner
import com.baidu.netdisk.backup.task.find.IFindResultListener

/**
 * 扫描器组
 */
internal class ScannerGroup(private val scanners: List<BaseScanner>) : IScanner {

    override fun invalidate() {
        // map is used only for its side effect. Each child handles its own running job and pending
        // rescan.
        scanners.map {
            it.invalidate()
        }
    }

    override fun isScanComplete(): Boolean = scanners.all { it.isScanComplete() }

    override fun isScanning() = scanners.any { it.isScanning() }

    override fun setFindListener(scanListener: IFindResultListener?) {
        scanners.map {
            it.setFindListener(scanListener)
        }
    }

    override fun startScan() {
        scanners.map {
            it.startScan()
        }
    }

    override fun stopScan() {
        scanners.map {
            it.stopScan()
        }
    }
}
