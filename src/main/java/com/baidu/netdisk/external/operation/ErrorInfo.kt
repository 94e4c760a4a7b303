/*
 * An error code and message pair that can travel through a Parcel.
 */
package com.baidu.netdisk.external.operation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ErrorInfo(val errorCode: Int, val errorMsg: String) : Parcelable {

    /**
     * The code is written first and the message second; createFromParcel must read them back in
     * this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorInfo> = ErrorInfoCreator()
    }

    class ErrorInfoCreator : Parcelable.Creator<ErrorInfo> {
        override fun createFromParcel(parcel: Parcel): ErrorInfo {
            // The non-null assertion matches errorMsg being non-nullable.
            return ErrorInfo(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ErrorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
