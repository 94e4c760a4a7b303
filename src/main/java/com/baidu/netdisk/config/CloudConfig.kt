/*
 * Parsed cloud switch that tells whether media rate is enabled.
 */
package com.baidu.netdisk.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CloudConfig(@SerializedName("media_rate") val mediaRate: Boolean)
