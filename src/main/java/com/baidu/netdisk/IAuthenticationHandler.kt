/*
 * Declares token creation, update and deletion plus a quota request, each callable from any thread
 * and reporting its result through a callback.
 */
package com.baidu.netdisk

import androidx.annotation.AnyThread
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.QuotaInfo

@Keep
interface IAuthenticationHandler {

    @AnyThread
    fun createToken(callback: ITransmitterCallBack<AccountTokenInfo>)

    @AnyThread
    fun updateToken(callback: ITransmitterCallBack<AccountTokenInfo>)

    @AnyThread
    fun deleteToken(callback: ITransmitterCallBack<AccountTokenInfo>)

    /**
     * applySize is the requested amount; the outcome arrives as QuotaInfo.
     */
    @AnyThread
    fun applyQuota(applySize: Long, callback: ITransmitterCallBack<QuotaInfo>)
}
