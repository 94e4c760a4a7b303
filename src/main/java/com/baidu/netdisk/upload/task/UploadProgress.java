package com.baidu.netdisk.upload.task;

/** 
 * 上传进度信息
 *
 */
public final class UploadProgress {

    /** 文件上传后的远端地址 **/
    public String remotePath; 

    /** 已经上传的字节数 **/
    public long uploadedBytes; 

    /** 需要上传的总字节数 **/
    public long totalBytes; 
}
