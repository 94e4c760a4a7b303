package com.baidu.netdisk.component.provider

/**
 * 统计处理器，ProviderRegistry 未注册统计提供者时使用的默认实例
 */
open class StatisticsHandler
