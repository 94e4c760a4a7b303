package com.baidu.netdisk.base.utils;

/**
 *
 * @Description: 通用配置key的类
 *
 */
public class GlobalConfigKey {

    /**
     * 动态IP配置KEY
     */
    public static final String CLIENT_IP = "client_ip";

}
