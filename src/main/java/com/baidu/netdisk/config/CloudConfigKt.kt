/*
 * Exposes one CloudConfig that is loaded lazily, once, from the JSON in PersonalConfig; later
 * writes are not reflected in the cached value.
 */
@file:JvmName("CloudConfigKt")

package com.baidu.netdisk.config

import androidx.annotation.Keep
import com.google.gson.Gson

private val cloudConfigLazy: Lazy<CloudConfig> = lazy(::loadCloudConfig)

@JvmName("getCachedCloudConfig")
fun getCachedCloudConfig(): CloudConfig = cloudConfigLazy.value

@get:Keep
@get:JvmName("getCloudConfig")
val cloudConfig: CloudConfig
    get() = getCachedCloudConfig()

private fun loadCloudConfig(): CloudConfig {
    // Any exception yields null. A missing or null media_rate counts as 1, so mediaRate is true; a
    // stored 0 gives false.
    val rawCloudConfig = runCatching {
        val strConfig = PersonalConfig.getInstance().getString("key_personal_cloud_config", "")
        Gson().fromJson(strConfig, RawCloudConfig::class.java)
    }.getOrNull()
    // 未配置或解析失败时默认开启
    return CloudConfig(mediaRate = rawCloudConfig?.mediaRate ?: 1 == 1)
}
