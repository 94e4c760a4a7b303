/*
 * Lifecycle callbacks for APaas, registered through IApaasBase: init takes a Context and may throw
 * NameNotFoundException, while uninit takes nothing.
 */
package com.baidu.netdisk.external.operation

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import androidx.annotation.MainThread

/**
 * Description APaas的生命周期调用监听
 *
 */
@Keep
interface ApaasLifecycleObserver {
    @MainThread
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(context: Context)

    @MainThread
    fun uninit()
}
