/*
 * Process-wide singleton that stores account, token, token-invalid callback and user info, and
 * starts the module once. The volatile isInitial flag guards init. init stores the application
 * context and sets up common config, storage, network and the provider proxy. It then forwards
 * init to registered lifecycle observers and launches three jobs through separate ServiceHelper
 * instances. uninit clears the flag and forwards uninit to the same observers, so a later init
 * runs the whole sequence again. Observers must be registered before init to receive it.
 */
package com.baidu.netdisk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import androidx.annotation.Keep
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.account.ActiveJob
import com.baidu.netdisk.base.NetdiskCommonConfig
import com.baidu.netdisk.base.provider.NetdiskProviderProxy
import com.baidu.netdisk.config.CloudConfigJob
import com.baidu.netdisk.external.operation.ApaasLifecycleObserver
import com.baidu.netdisk.external.operation.IApaasBase
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.kernel.initApplication
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.UserInfo
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient
import com.baidu.netdisk.network.okhttp.NetworkExecutorHelper
import com.baidu.netdisk.network.util.NetworkInitConfig
import com.baidu.netdisk.userinfo.GetUserInfoJob
import com.baidu.netdisk.userinfo.UserInfoCallback
import com.baidu.netdisk.utils.StorageUtils
import kotlin.LazyThreadSafetyMode

@Keep
class ApaasBase private constructor() : ApaasLifecycleObserver, IApaasBase {

    /**
     * Account, token and user info each lock on their model's class object rather than on this, so
     * the three fields never contend. The token-invalid callback locks on this.
     */
    override fun getAccountInfo(): Account? = synchronized(Account::class.java) {
        accountInfo
    }

    override fun getToken(): AccountTokenInfo? = synchronized(AccountTokenInfo::class.java) {
        accountTokenInfo
    }

    override fun getTokenInvalidCallback(): ITransmitterCallBack<AccountTokenInfo>? = synchronized(this) {
        invalidCallback
    }

    override fun getUserInfo(): UserInfo? = synchronized(UserInfo::class.java) {
        userInfo
    }

    /**
     * Makes init and uninit idempotent: a repeated init returns early until uninit resets the
     * flag.
     */
    @Volatile
    private var isInitial: Boolean = false

    /**
     * Filled only by registerLifecycleObserver and never emptied. init and uninit walk it in
     * registration order.
     */
    val apaasLifecycleObservers = ArrayList<ApaasLifecycleObserver>()

    @Keep
    companion object {
        // Created on first access under a lock, and the same object is returned from then on.
        val instance: ApaasBase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApaasBase() }

        // The property `instance` already compiles to a JVM getter named getInstance, so this
        // function needs another JVM name to avoid a clash.
        @JvmName("getInstanceFn")
        fun getInstance(): ApaasBase = instance
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun init(context: Context) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 init")
        if (isInitial) {
            return
        }
        isInitial = true
        // Stores the application context, not the given one, so the static field does not keep a
        // shorter-lived context alive.
        BaseApplication.mContext = context.applicationContext
        initApplication(BaseApplication.mContext)

        // Reads the account set before init. If setAccountInfo has not been called yet, a null app
        // id is passed.
        NetdiskCommonConfig.init(BaseApplication.mContext, true, accountInfo?.appId)

        // 设置存储工具类Context
        StorageUtils.setContext(BaseApplication.mContext)

        // 设置网络工具类Context
        NetworkInitConfig.init(BaseApplication.mContext)
        NetdiskProviderProxy.getInstance().initNetdisklProvider()

        // Observers registered after this point do not receive init until the next init cycle.
        apaasLifecycleObservers.forEach {
            it.init(context)
        }

        // Each job gets its own helper; only the user info job is given a callback, which this object holds
        // because the helper's receiver holds it weakly.
        val activeJobHelper = ServiceHelper()
        // The active and cloud config jobs run with a null callback.
        activeJobHelper.execute<Parcelable>(
            BaseApplication.mContext, null, null
        ) { resultData, intentService ->
            ActiveJob(
                resultData,
                intentService
            )
        }

        val cloudConfigHelper = ServiceHelper()
        cloudConfigHelper.execute<Parcelable>(
            BaseApplication.mContext, null, null
        ) { resultData, intentService ->
            CloudConfigJob(
                resultData,
                intentService
            )
        }

        val userInfoHelper = ServiceHelper()
        userInfoHelper.execute(
            BaseApplication.mContext, null, userInfoCallback
        ) { resultData, intentService ->
            GetUserInfoJob(
                resultData,
                intentService
            )
        }
    }

    override fun registerLifecycleObserver(observer: ApaasLifecycleObserver) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 registerLifecycleObserver")
        apaasLifecycleObservers.add(observer)
    }

    override fun setAccountInfo(account: Account) {
        // Updates the account utilities with the account's third id before the account is stored.
        AccountUtils.getInstance().updateUserInfo(account.thirdID, "budss")
        synchronized(Account::class.java) {
            accountInfo = account
        }
    }

    override fun setNetworkClient(client: IProxyNetdiskHttpClient) {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 init initNetwork")
        NetworkExecutorHelper.getInstance().setHttpClient(client)
    }

    /**
     * Accepts null, which clears the stored token.
     */
    override fun setToken(tokenInfo: AccountTokenInfo?) {
        synchronized(AccountTokenInfo::class.java) {
            accountTokenInfo = tokenInfo
        }
    }

    override fun setTokenInvalidCallback(callback: ITransmitterCallBack<AccountTokenInfo>) {
        synchronized(this) {
            invalidCallback = callback
        }
    }

    override fun setUserInfo(userInfo: UserInfo) {
        synchronized(UserInfo::class.java) {
            this.userInfo = userInfo
        }
    }

    override fun uninit() {
        NetDiskLog.d("ApaasBase", "【Upload-Interface】 uninit")
        // Calling uninit before init, or calling it twice, does nothing.
        if (!isInitial) {
            return
        }
        isInitial = false
        // Observers stay registered, so a later init calls them again.
        apaasLifecycleObservers.forEach { it.uninit() }
    }

    @Volatile
    private var accountInfo: Account? = null

    @Volatile
    private var accountTokenInfo: AccountTokenInfo? = null

    @Volatile
    private var invalidCallback: ITransmitterCallBack<AccountTokenInfo>? = null

    @Volatile
    private var userInfo: UserInfo? = null

    /**
     * A single instance that lives as long as the singleton and is passed to every user info job.
     */
    private val userInfoCallback = UserInfoCallback()
}
