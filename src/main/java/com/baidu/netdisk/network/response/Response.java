/*
 * Base for server replies that Gson fills from JSON: an error number, an error message and a
 * message for display, each mapped from its JSON field name.
 */
package com.baidu.netdisk.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.IoFunctions;

public abstract class Response {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;
    
    @SerializedName("show_msg")
    public String alertmsg;

    @Override
    public String toString() {
        return IoFunctions.concatInt(new StringBuilder("Response [errno="), "]", errno);
    }
}
