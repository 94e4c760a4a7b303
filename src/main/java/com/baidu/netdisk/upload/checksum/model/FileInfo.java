/*
 * Gson model for the precreate response's info object, which carries only md5.
 */
package com.baidu.netdisk.upload.checksum.model;

import com.google.gson.annotations.SerializedName;

public final class FileInfo {
    @SerializedName(value = "md5")
    public String md5;
}
