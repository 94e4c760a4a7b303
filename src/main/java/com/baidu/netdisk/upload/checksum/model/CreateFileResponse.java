/*
 * Gson target for the create call's body. CreateFileParser sets content to the raw JSON text.
 */
package com.baidu.netdisk.upload.checksum.model;

import com.baidu.netdisk.network.response.Response;
import com.google.gson.annotations.SerializedName;

public class CreateFileResponse extends Response {
    public String content;
    @SerializedName(value = "md5")
    public String md5;
}
