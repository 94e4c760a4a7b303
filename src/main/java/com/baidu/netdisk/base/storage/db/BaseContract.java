/*
 * Holds shared constants for database contracts: query-parameter keys, the "0"/"1" yes/no flags,
 * and a content authority built from AppCommon.PACKAGE_NAME plus ".netdisk" when the class
 * initializes, which is not final and can be reassigned.
 */
package com.baidu.netdisk.base.storage.db;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.AppCommon;

@Keep
public class BaseContract {

    /**
     * 文件冲突标识
     */
    public static final String CONFLICT = "CONFLICT";

    /**
     * 用户BDUSS
     */
    public static final String QUERY_BDUSS = "bduss";

    /**
     * 通知内容 是否只通知
     */
    public final static String QUERY_PARAMETER_IS_NOTIFY = "is_notify";

    /**
     * 否/是 标识
     */
    public final static String NO = "0";
    public final static String YES = "1";

    /**
     * 所有Contract关联的contentAuthority
     */
    public static String contentAuthority = AppCommon.PACKAGE_NAME + ".netdisk";
}
