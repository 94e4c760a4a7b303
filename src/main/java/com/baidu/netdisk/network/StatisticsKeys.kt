package com.baidu.netdisk.network

/**
 * 网络类型不一致
 */
const val NETWORK_TYPE_INCONSISTENT = "network_type_inconsistent"

/**
 * 发送HttpDns请求的个数
 */
const val HTTP_DNS_REQUEST_SEND = "http_dns_request_send"

/**
 * 成功返回HttpDns请求的个数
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
 * HTTPS协议请求失败的原因
 */
const val HTTPS_FAILED_REASON = "https_failed_reason"

/**
 * HTTPS协议请求成功和失败的个数
 */
const val HTTPS_SUCCEEDED_AND_FAILED = "https_succeeded_and_failed"


/**
 * HTTP协议请求失败的个数
 */
const val HTTP_FAILED = "http_failed"

/**
 * HTTP协议请求失败的原因
 */
const val HTTP_FAILED_REASON = "http_failed_reason"

/**
 * HTTP协议请求成功和失败的个数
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
 * 请求不带sk的api统计
 */
const val NETDISK_REQUEST_NO_SK_API = "netdisk_request_no_sk_api"

/**
 * 请求不带sk的个数
 */
const val NETDISK_REQUEST_NO_SK = "netdisk_request_no_sk"
