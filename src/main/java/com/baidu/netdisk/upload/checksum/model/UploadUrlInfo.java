/*
 * Gson model for an upload server entry, holding server and host strings, with a readable
 * toString.
 */
package com.baidu.netdisk.upload.checksum.model;

import com.google.gson.annotations.SerializedName;

import unnamed.MiscUtils;

public final class UploadUrlInfo {
    @SerializedName(value = "server")
    public String server;
    @SerializedName(value = "host")
    public String host;

    public UploadUrlInfo(String server) {
        this.server = server;
        this.host = null;
    }

    /**
     * Left empty for Gson. Both fields stay null until they are filled.
     */
    public UploadUrlInfo() {}

    @Override
    public final String toString() {
        return new StringBuilder("UploadUrlInfo{server='").append(server).append("', host='")
                .append(this.host).append("'}").toString();
    }
}
