/*
 * Takes a TransmitterResult carrying UserInfo and, when its error code is 0, stores the data on
 * the ApaasBase singleton. A result with no errorInfo is dropped without logging, and a nonzero
 * code is only logged.
 */
package com.baidu.netdisk.userinfo

import android.util.Log
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.model.UserInfo

/**
 * Class for user info callback.
 */
class UserInfoCallback: ITransmitterCallBack<UserInfo> {
    override fun onResult(result: TransmitterResult<UserInfo>) {
        val errorInfo = result.errorInfo ?: return
        if (errorInfo.errorCode != 0) {
            Log.d("UserInfoCallback", "error info = ${result.errorInfo}")
            return
        }
        Log.d("UserInfoCallback", "userInfo = ${result.data}")
        // A success with null data leaves the stored user info unchanged.
        result.data?.let {
            ApaasBase.getInstance().setUserInfo(it)
        }
    }
}
