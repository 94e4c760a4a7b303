/*
 * Plain holder of feature switches with defaults: sync, upload, download and backup on, automatic
 * retry off, and channel id "1001".
 */
package com.baidu.netdisk.component.provider;

/**
 * 开关设置
 *
 */
public class SwitchSettings {
    public boolean syncEnabled = true;

    /**
     * 上传开关
     */
    public boolean uploadEnabled = true;
    /**
     * 下载开关
     */
    public boolean downloadEnabled = true;

    /**
     * 自动重传开关
     */
    public boolean autoRetry = false;
    /**
     * 图片备份
     */
    public boolean backupEnabled = true;
    public String channelId = "1001";

    public SwitchSettings() {

    }
}
