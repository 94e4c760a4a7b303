/*
 * Package-private constants for network debug settings: one update host name and six key strings,
 * one for each domain setting.
 */
package com.baidu.netdisk.base.network;

/**
 * 网络相关调试设置使用的 key
 */
interface DebugSetKey {
    String UPDATE_DOMAIN = "update.pan.baidu.com";

    String YUN_DOMAIN = "yun_domain";
    String PAN_DOMAIN = "pan_domain";
    String PCS_DOMAIN = "pcs_domain";
    String DSS_DOMAIN = "dss_domain";
    String REPORT_DOMAIN = "report_domain";
    String GETCONFIG_DOMAIN = "getconfig_domain";
}
