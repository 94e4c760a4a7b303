/*
 * Holds the fields used to create a file task; every field starts empty or zero.
 */
package com.baidu.library;

/**
 * 文件任务信息
 */

public class TaskCreateInfo {

    public String token = null;

    public String localPath = null;

    public String pid = null;

    public long fsid = 0;

    public long fileSize = 0;

    public String extraInfo = null;

}
