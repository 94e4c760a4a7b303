/*
 * Common control surface for backup scanners, so ScannerManager can drive single scanners and
 * scanner groups alike and poll their state.
 */
package com.baidu.netdisk.backup.scanner

import com.baidu.netdisk.backup.task.find.IFindResultListener

interface IScanner {

    /**
     * 启动扫描
     */
    fun startScan()

    /**
     * 停止扫描
     */
    fun stopScan()

    fun invalidate()

    /**
     * 是否正在扫描
     */
    fun isScanning(): Boolean

    /**
     * 是否扫描完成
     */
    fun isScanComplete(): Boolean

    /**
     * 设置扫描监听器
     * @param scanListener 扫描监听器
     */
    fun setFindListener(scanListener: IFindResultListener?)
}
