package com.baidu.netdisk.account.constant;

/**
 * 账号相关的错误码
 */
public interface AccountErrorCode {
}
