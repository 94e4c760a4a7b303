/*
 * Holds the two URL scheme names and the pan domain host string.
 */
package com.baidu.netdisk.network

import androidx.annotation.Keep

@Keep
object URLConstant {
    const val HTTP = "http"
    const val HTTPS = "https"
    const val PAN_DOMAIN = "pan.example"
}
