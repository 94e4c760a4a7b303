/*
 * A Parcelable response whose data field, read by Gson from the JSON key data, holds an
 * AccountTokenInfo; @Parcelize generates the Parcel code.
 */
package com.baidu.netdisk.account

import android.os.Parcel
import android.os.Parcelable

import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
internal class BindAccountResponse(
    @SerializedName("data") val data: AccountTokenInfo
) : BaseResponse(), Parcelable
