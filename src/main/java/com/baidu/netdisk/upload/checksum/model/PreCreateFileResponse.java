/*
 * Gson target for the precreate body. It maps uploadid, block_list, return_type, info and
 * uploadsign, and PreCreateFileParser keeps the raw JSON text in content.
 */
package com.baidu.netdisk.upload.checksum.model;

import com.baidu.netdisk.network.response.Response;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreCreateFileResponse extends Response {
    public String content;
    @SerializedName(value = "uploadid")
    public String uploadId;
    @SerializedName(value = "block_list")
    public List<Integer> blockList;
    @SerializedName(value = "return_type")
    public int returnType;
    @SerializedName(value = "info")
    public FileInfo info;
    @SerializedName(value = "uploadsign")
    public String uploadSign;
}
