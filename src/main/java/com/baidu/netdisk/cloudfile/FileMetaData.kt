/*
 * Parcelable wrapper around a read-only list of FileMetaInfo entries.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class FileMetaData(val list: List<FileMetaInfo>) : Parcelable
