/*
 * Pairs a space token with a refresh token as a Parcelable value; Gson reads them from the JSON
 * keys space_token and refresh_token.
 */
package com.baidu.netdisk.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class AccountTokenInfo(@SerializedName("space_token")
                            val spaceToken: String,

                            @SerializedName("refresh_token")
                            val refreshToken: String)
    : Parcelable {
    override fun toString(): String {
        return "AccountTokenInfo(spaceToken=$spaceToken, refreshToken=$refreshToken)"
    }
}
