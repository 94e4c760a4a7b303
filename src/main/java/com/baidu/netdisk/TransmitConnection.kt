/*
 * The connection that ApaasTransmit binds in init and unbinds in uninit. Its callbacks only log,
 * and the binder is not kept.
 */
package com.baidu.netdisk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/*
* 上传服务连接，仅记录连接状态
*/
class TransmitConnection : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 connected service bduss ")
    }

    override fun onServiceDisconnected(className: ComponentName) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 disconnected service bduss")
    }
}
