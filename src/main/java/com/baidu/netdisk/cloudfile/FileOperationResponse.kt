/*
 * Holds the reply to a file operation, decoded by Gson from "taskid" and "info", and carries it
 * across a Parcel. The layout is task id, file count, then each file as a parcelable, and the
 * nested creator reads in that same order. files is declared non-null, and no presence flag
 * precedes the count.
 */
package com.baidu.netdisk.cloudfile

import android.os.Parcel
import android.os.Parcelable
import com.baidu.netdisk.external.operation.OperationResultFile
import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

class FileOperationResponse(
    @SerializedName("taskid") val taskId: Long,
    @SerializedName("info") val files: List<OperationResultFile>
) : BaseResponse(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(taskId)
        dest.writeInt(files.size)
        for (file in files) {
            dest.writeParcelable(file, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileOperationResponse> = FileOperationCreator()
    }

    class FileOperationCreator : Parcelable.Creator<FileOperationResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): FileOperationResponse {
            val taskId = source.readLong()
            // For example, a parcel holding task id 7 and two files is read as readLong giving 7,
            // readInt giving 2, then two readParcelable calls.
            val size = source.readInt()
            val files = ArrayList<OperationResultFile?>(size)
            repeat(size) {
                val file =
                    source.readParcelable<OperationResultFile>(FileOperationResponse::class.java.classLoader)
                files.add(file)
            }
            // The unchecked cast keeps any null element returned by readParcelable.
            return FileOperationResponse(taskId, files as List<OperationResultFile>)
        }

        override fun newArray(size: Int): Array<FileOperationResponse?> {
            return arrayOfNulls(size)
        }

    }

}
