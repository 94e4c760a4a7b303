/*
 * Lists the error results of the external interface, each pairing a numeric code with an English
 * message. Codes are grouped by leading digits: 801 network, 802 account, 803 local file, 804
 * business checks and 805 device power. Code 0 is the success value.
 */
package com.baidu.netdisk.external;

import androidx.annotation.Keep;

@Keep
public enum ErrorCode {
    /**
     * Code 0 means success, so a zero mErrno is not a failure even though the constant is named as
     * an error.
     */
    ERROR_DEFAULT(0, "success"),
    ERROR_UNKNOW(1, "unknow error"),                                    //未知错误
    // 网络错误
    ERROR_NETWORK_NO_CONNECTION(801001, "network not connection"),      //网络未连接
    ERROR_WAITING_FOR_WIFI(801002, "upload by wifi only"),

    // 账号错误
    ERROR_NOT_LOGIN(802001, "not login"),       // 未登录
    ERROR_LOGIN_EXPIRED(802002, "login is expired"),            // 登录过期
    ERROR_NO_SPACE(802003, "no remote space"),  // 空间不足
    ERROR_ACCOUNT_BANNED(802004,"account is banned"),           // 账号被封禁
    ERROR_ACCOUNT_INVALID(802005,"account param is invalid"),

    // 文件错误
    ERROR_LOCAL_FILE_NOT_EXIST(803001, "local file not exist"), // 本地文件不存在
    /**
     * This is about access to a local file, unlike ERROR_HAVE_NO_PRIVILEGE (804006), which is
     * about the user's own permission.
     */
    ERROR_HAS_NO_PRIVILEGE(803002, "has no privilege"),         // 无权限访问本地文件
    ERROR_FILE_NAME_ILLEGAL(803003, "file name is illegal"),    // 文件名非法（包含特殊字符等）
    ERROR_FILE_MORE_NUMBER(803004, "file numbers over more"),   // 上传的文件个数过多
    ERROR_FILE_SIZE_LIMIT(803005, "file size over more"),       // 文件大小超限
    ERROR_UPLOAD_BY_OTHER_APP(803006,"upload by other app"),
    ERROR_FILE_LIST_EMPTY(803007, "upload file list is empty"),
    ERROR_LOCAL_FILE_IS_IMPERFECT(803008, "file is imperfect"), // 文件不完整


    //业务扩展
    ERROR_PARAMS_ERROR(804001, "params error"),    //参数错误
    ERROR_DATABASE_ERROR(804002, "database error"),    //数据库错误
    ERROR_UPLOAD_FILE_COUNT_ERROR(804003, "upload file count error"),    //上传文件数量错误
    /**
     * The 200MB figure appears only in this message text; nothing in this enum checks a size.
     */
    ERROR_DOCUMENT_FILE_OVER_SIZE(804004, "document file size is over 200MB"),
    ERROR_IS_UNSUPPORTED_FILE(804005, "is unsupported file"),       // 不支持的文件类型
    ERROR_HAVE_NO_PRIVILEGE(804006, "user have no privilege"), // 用户暂无权限
    ERROR_OFFLINE_PDF_PREVIEW_ERROR(804007, "failed to unzip offline resource"),    //解压离线包失败


    ERROR_LOW_POWER(805001, "low power");       // 电量低

    /**
     * The constructor sets mErrno and mErrmsg once from each constant's two arguments, so every
     * constant carries its own code and text.
     */
    public int mErrno;
    public String mErrmsg;

    ErrorCode(int errno, String errmsg) {
        mErrno = errno;
        mErrmsg = errmsg;
    }
}
