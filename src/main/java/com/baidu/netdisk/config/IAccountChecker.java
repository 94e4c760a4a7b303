/*
 * PersonalConfig supplies this as a lambda that compares the uid it captured with the current uid.
 */
package com.baidu.netdisk.config;

/**
 * 读写配置前校验账号，返回false时SettingsManager不读不写
 */
public interface IAccountChecker {

    boolean checkAccount();
}
