/*
 * Passes statistics events and log messages to optional handler lambdas, picked by how many
 * strings they take, and does nothing when a handler is unset. It also builds the statistics
 * endpoint URL from the common request parameters.
 */
package com.baidu.netdisk.component.statistics

import android.net.Uri
import com.baidu.netdisk.kernel.architecture.AppCommon
import com.baidu.netdisk.network.request.RequestCommonParams

/**
 * 统计上报工具类
 */
object StatisticsReporter {

    private var enabledProvider: (() -> Boolean)? = null
    private var eventHandler2: ((String, String) -> Unit)? = null
    private var eventHandler3: ((String, String, String) -> Unit)? = null
    private var eventHandler4: ((String, String, String, String) -> Unit)? = null
    private var logHandler: ((String) -> Unit)? = null

    /**
     * Reads as false unless a provider is set and it returns true.
     */
    val isEnabled: Boolean get() = enabledProvider?.invoke() ?: false

    fun reportEvent(page: String, event: String) {
        eventHandler2?.invoke(page, event)
    }

    fun reportEventWithParams(page: String, event: String, param: String) {
        eventHandler3?.invoke(page, event, param)
    }

    fun reportEventWithExtras(
        page: String,
        event: String,
        param1: String,
        param2: String
    ) {
        eventHandler4?.invoke(page, event, param1, param2)
    }

    fun logMessage(message: String) {
        logHandler?.invoke(message)
    }

    fun buildStatisticsUrl(baseUrl: String?): String? {
        var url = String.format(
            "%supdate.pan.baidu.com/statistics?clienttype=%s&channel=%s&version=%s",
            baseUrl,
            Uri.encode(RequestCommonParams.clientType),
            Uri.encode(RequestCommonParams.channel),
            Uri.encode(AppCommon.versionDefined)
        )

        // The first-launch time is added only when it is positive; zero or a negative value leaves
        // the parameter out.
        if (AppCommon.FIRST_LAUNCH_TIME > 0) {
            url += "&firstlaunchtime=${AppCommon.FIRST_LAUNCH_TIME}"
        }

        return url
    }
}
