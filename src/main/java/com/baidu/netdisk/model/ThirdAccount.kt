/*
 * Bundles an Account with its AccountTokenInfo; both are Parcelable, so the whole pair is
 * parcelled together.
 */
package com.baidu.netdisk.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ThirdAccount(val account: Account,
                        val tokenInfo: AccountTokenInfo)
    : Parcelable {
    override fun toString(): String {
        return "ThirdAccount(account=$account, tokenInfo=$tokenInfo)"
    }
}
