/*
 * Three filter kinds; IUploadTaskManager.queryAllUrlsByType takes one of them.
 */
package com.baidu.netdisk.localfile.utility;

/**
 * 按文件类型筛选本地文件
 */
public enum FilterType {

    ALL,

    IMAGE,

    VIDEO
}
