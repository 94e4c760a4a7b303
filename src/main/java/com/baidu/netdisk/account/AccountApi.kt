/*
 * An empty BaseApi subclass that passes two empty strings and a fresh FallbackManager.
 */
package com.baidu.netdisk.account

import com.baidu.netdisk.base.network.FallbackManager
import com.baidu.netdisk.network.BaseApi

class AccountApi : BaseApi("", "", FallbackManager()) {
}
