/*
 * Collects the string keys used to store or look up personal config values such as the
 * duplicate-name strategy and upload concurrency and count limits.
 */
package com.baidu.netdisk.kernel.architecture.net;

public interface PersonalConfigKeys {
    /**
     * 同级同名校验
     */
    String KEY_DUPLICATE_STRATEGY = "key_duplicate_strategy";
    /**
     * 上传最大并发数
     */
    String MAX_UPLOAD_CONCURRENCY = "MAX_UPLOAD_CONCURRENCY";

    /**
     * 上传最大数
     */
    String MAX_UPLOAD_FILE_COUNT = "MAX_UPLOAD_FILE_COUNT";

    String SK = "net_param_sk";
}
