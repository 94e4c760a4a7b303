/*
 * Builds one process-wide config lazily, with double-checked locking. The volatile field lets
 * other threads see only a fully built instance. Its SettingsManager gets an empty prefix and no
 * account checker.
 */
package com.baidu.netdisk.config;

import com.baidu.netdisk.BaseApplication;

/**
 * 与账号无关的全局配置，保存在 "netdisksettings" 中
 */
public class GlobalConfig extends BaseConfig {

    private static volatile GlobalConfig sInstance;

    private GlobalConfig() {
        mConfig = new SettingsManager();
        mConfig.init(BaseApplication.mContext, "", null);
    }

    public static GlobalConfig getInstance() {
        if (sInstance == null) {
            synchronized (GlobalConfig.class) {
                if (sInstance == null) {
                    sInstance = new GlobalConfig();
                }
            }
        }
        return sInstance;
    }
}
