/*
 * Collects integer result codes as interface constants, which Java makes implicitly public, static
 * and final, so classes can read or implement them. Zero means success; small negatives and 1, 2
 * and 14 cover local or request-level failures; 10101 to 10105 concern binding, 12004 to 12013
 * quota and account operations, 15003 to 15026 upload and file business errors, and 90001 to 90002
 * third-party signature checks. UPLOAD_INTERNAL_ERROR (11001) and SPACE_TOKEN_FAIL (31032) sit
 * outside those bands. No two constants share a value.
 */
package com.baidu.netdisk.cloudfile.constant;

import androidx.annotation.Keep;

@Keep
public interface NetdiskErrorCode {

    /**
     * Zero marks success; 15019 (FILE_ABLE_SECOND_TRANSMIT) also reports a completed file, though
     * through a code in the error range.
     */
    int RESULT_SUCCESS = 0;

    /**
     * Failure codes use both signs here (1 and 2 next to -1), so checking for a negative value
     * does not catch every failure.
     */
    int ACCOUNT_SERVER_ERRO = 1;
    int PARAM_ABNORMAL = 2;
    int REQUEST_EXCEPTION = -1;
    /**
     * 本地数据库操作错误
     */
    int ACCOUNT_DATABASE_ERRO = 14;
    /**
     * 无文件，视业务而定
     */
    int NO_FILE = -30002;
    /**
     * 逻辑出错
     */
    int SERVER_ABNORMAL = -30003;
    int FORMAT_OUTPUT_EXCEPTION = -101;
    /**
     * 未登录
     */
    int UN_LOGIN = -6;

    /* 任务解绑失败 */
    int UNBIND_FAIL = 10101;
    /* 重复绑定任务 */
    int DUPLICATE_BIND = 10103;
    /* appid非法 */
    int APPID_INVALID = 10105;
    /* 没有查询到记录 */
    int NO_RECORD = 12004;
    /* 重复解绑 */
    int DUPLICATE_UNBIND = 10102;
    /* token失效 */
    int TOKEN_INVALID = 10104;

    //开发者配额不足
    int DEVELOPER_QUOTA_INSUFFICIENT = 12005;
    //应用配额不足
    int APP_QUOTA_INSUFFICIENT = 12006;
    //请求配额失败
    int REQUEST_QUOTA_FAIL = 12007;
    //添加配额错误
    int ADD_QUOTA_FAIL = 12008;
    //调整配额失败
    int ADJUSTMENT_QUOTA_FAIL = 12009;
    //批量获取应用信息失败
    int GET_APP_LIST_FAIL = 12010;
    //验证用户身份失败
    int AUTHENTICATION_FAIL = 12011;
    //撤销账号关联失败
    int LOGOFF_FAIL = 12012;
    //账号已经注册，无需再注册
    int ACCOUNT_ALREADY_EXISTS = 12013;

    /*----------------15001-15999 业务错误码----------*/
    /**
     * 批量操作失败
     */
    int BATCH_PROCESS_FAIL = 15003;
    /**
     * 请求事务失败
     */
    int REQUEST_TASK_FAIL = 15004;
    /**
     * task_id无效
     */
    int TASK_ID_INCORRECT = 15005;
    /**
     * 文件路径非法,例如:文件长度为0
     */
    int FILE_PATH_INCORRECT = 15006;
    /**
     * 目标文件不存在
     */
    int TARGET_FILE_NOT_EXISTS = 15007;
    /**
     * 用户网盘上传超容量
     */
    int USER_QUOTA = 15008;
    /**
     * 创建文件失败
     */
    int CREATE_FILE_FAIL = 15009;
    /**
     * 已封禁该用户
     */
    int USER_BANED = 15010;
    /**
     * 网盘返回网络出错,请重试
     */
    int NETWORK_ERROR = 15011;
    /**
     * 获取文件信息失败
     */
    int GET_FILE_INFO_FAIL = 15012;
    /**
     * 当前任务等待其它任务完成
     */
    int WAIT_OTHER_TASK = 15013;
    /**
     * 单次请求超过文件数量限制
     */
    int FILE_COUNT_TOO_LARGE = 15014;
    /**
     * 文件类型错误
     */
    int FILE_CATEGORY_ERROR = 15015;
    /**
     * upload_id过期
     */
    int UPLOAD_ID_OVERDUE = 15016;
    /**
     * 文件分片不完整,例如丢失或重复
     */
    int FILE_PART_LOST = 15017;
    /**
     * 创建过程失败
     */
    int FILE_CREATE_FAIL = 15018;
    /**
     * 文件已被创建,执行秒传成功
     */
    int FILE_ABLE_SECOND_TRANSMIT = 15019;
    /**
     * 分部文件MD5发生变化
     */
    int FILE_MD5_CHANGED = 15020;
    /**
     * upload_id异常
     */
    int UPLOAD_ID_INVALID = 15021;
    /**
     * 文件超过分片大小
     */
    int FILE_PART_TOO_LARGE = 15022;
    /**
     * 单个文件超过上传文件大小上限
     */
    int FILE_SIZE_TOO_LARGE = 15023;
    /**
     * 文件已存在
     */
    int FILE_ALREADY_EXISTS = 15024;
    /**
     * 请求频率过高
     */
    int REQUEST_FREQUENCY_TOO_FAST = 15025;

    /**
     * 正在视频处理
     */
    int IN_TRANSCODING = 15026;

    //需要输入密码的share错误码
    int SPACE_TOKEN_FAIL = 31032;

    /*----------------90001-99999 共享错误码----------*/
    /**
     * 第三方签名身份错误
     */
    int THIRD_IDENTITY_FAIL = 90001;
    /**
     * 第三方分享，签名验证失败
     */
    int SIGNATURE_VERIFY_FAIL = 90002;

    /** 上传接口服务端内部错误 */
    int UPLOAD_INTERNAL_ERROR = 11001;

}
