/*
 * Holds the string keys under which network statistics are recorded: network type mismatch,
 * HttpDns requests sent and succeeded, HTTPS-to-HTTP fallbacks, success and failure counts and
 * failure reasons per protocol, and requests made without sk.
 */
package com.baidu.netdisk.network

/**
 * The class has no members of its own and only acts as a namespace for the companion constants, so
 * its instances carry no state.
 */
class NetworkStatisticsKeys {
    /**
     * These are const vals in a companion object, so they compile to static final fields on
     * NetworkStatisticsKeys, and Java code reads them as NetworkStatisticsKeys.KEY_NAME.
     */
    companion object {

        /**
         * 网络类型不一致
         */
        const val NETWORK_TYPE_INCONSISTENT = "network_type_inconsistent"

        /**
         * HttpDns请求个数
         */
        const val HTTP_DNS_REQUEST_SEND = "http_dns_request_send"

        /**
         * HttpDns请求成功个数
         */
        const val HTTP_DNS_REQUEST_SUCCESS = "http_dns_request_success"

        /**
         * 开启https后回退到http的次数
         */
        const val HTTPS_FALLBACK = "https_fallback"

        /**
         * https、http交替的总次数
         */
        const val HTTPS_FALLBACK_GLOBAL = "https_fallback_global"

        /**
         * HTTPS协议请求失败的个数
         */
        const val HTTPS_FAILED = "https_failed"

        /**
         * HTTPS协议请求失败的次数-原因分析
         */
        const val HTTPS_FAILED_REASON = "https_failed_reason"

        /**
         * Https成功和失败的比例
         */
        const val HTTPS_SUCCEEDED_AND_FAILED = "https_succeeded_and_failed"

        /**
         * HTTP协议请求失败的个数
         */
        const val HTTP_FAILED = "http_failed"

        /**
         * HTTP协议请求失败的次数-原因分析
         */
        const val HTTP_FAILED_REASON = "http_failed_reason"

        /**
         * Http成功和失败的比例
         */
        const val HTTP_SUCCEEDED_AND_FAILED = "http_succeeded_and_failed"

        /**
         * HTTPS协议请求成功的个数
         */
        const val HTTPS_SUCCEEDED = "https_succeeded"

        /**
         * HTTP协议请求成功的个数
         */
        const val HTTP_SUCCEEDED = "http_succeeded"

        /**
         * Netdisk请求不带sk的api
         */
        const val NETDISK_REQUEST_NO_SK_API = "netdisk_request_no_sk_api"

        /**
         * Netdisk请求个数（sk为空的情况）
         */
        const val NETDISK_REQUEST_NO_SK = "netdisk_request_no_sk"
    }
}
