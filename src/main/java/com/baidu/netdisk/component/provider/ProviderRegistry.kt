/*
 * Keeps optional supplier lambdas for the statistics handler, token, account ID and user ID. Each
 * getter calls its supplier on every read and falls back to a default when the supplier is unset
 * or returns null.
 */
package com.baidu.netdisk.component.provider

/**
 * Provider 注册表
 */
object ProviderRegistry {

    // 应用名称
    @JvmField
    var appName: String = "wangpan"

    // ========== 统计 ==========
    private var statisticsProvider: (() -> StatisticsHandler?)? = null

    // ========== Token ==========
    private var tokenProvider: (() -> String?)? = null
    private var accountIdProvider: (() -> String?)? = null
    private var userIdProvider: (() -> String?)? = null

    /**
     * When no supplier yields a handler, each read builds a new default StatisticsHandler.
     */
    val statisticsReporter: StatisticsHandler
        get() = statisticsProvider?.invoke() ?: StatisticsHandler()

    val token: String
        get() = tokenProvider?.invoke() ?: ""

    val accountId: String
        get() = accountIdProvider?.invoke() ?: ""

    val userId: String?
        get() = userIdProvider?.invoke() ?: ""
}
