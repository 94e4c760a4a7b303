/*
 * Contract for the APaas core. It stores the current token, account, user info, network client and
 * token-invalid callback through paired setters and getters, and it accepts lifecycle observers.
 * InitDownloadJob compares an incoming account's space token against getToken before doing any
 * work.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.AnyThread
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.UserInfo
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient

/**
 * Description APaas核心控制类
 *
 */
@Keep
interface IApaasBase {

    /**
     * 返回对应的用户信息
     */
    fun getUserInfo(): UserInfo?

    fun getTokenInvalidCallback(): ITransmitterCallBack<AccountTokenInfo>?

    /**
     * 返回当前分析到的用户凭证信息
     */
    @AnyThread
    fun getToken(): AccountTokenInfo?

    @AnyThread
    fun setToken(tokenInfo: AccountTokenInfo?)

    /**
     * 返回当前分析到的用户信息
     */
    @AnyThread
    fun getAccountInfo(): Account?

    /**
     * 赋值 网络请求
     */
    @AnyThread
    fun setNetworkClient(networkClient: IProxyNetdiskHttpClient)

    /**
     * Must be called on the main thread, matching the observer's own init and uninit.
     */
    @MainThread
    fun registerLifecycleObserver(observer: ApaasLifecycleObserver)

    /**
     * 设置用户信息
     */
    fun setUserInfo(userInfo: UserInfo)

    /**
     * 设置 token 失效时的回调
     */
    @AnyThread
    fun setTokenInvalidCallback(callback: ITransmitterCallBack<AccountTokenInfo>)

    /**
     * 设置 用户的最新分析到的信息
     */
    @AnyThread
    fun setAccountInfo(account: Account)
}
