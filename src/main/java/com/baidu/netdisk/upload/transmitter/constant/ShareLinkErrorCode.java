package com.baidu.netdisk.upload.transmitter.constant;

/**
 * 分享链接相关的错误码
 */
public interface ShareLinkErrorCode {
    //外部接口有错误
    int INTERFACEFailed = 2;
    // fs_id对应文件不存在
    int FILE_ID_NOT_EXIST = -3;
    //share id 不存在
    int SHARE_ID_NOT_EXIST = -7;
    /**
     * ErrorCodeMapper inherits these names but switches on none of them. Its literal 2 is a
     * different code.
     */
    int SHARE_TIME_LIMIT = -10;
    //存在违规文件
    int FILE_HAVE_VIRUS = -70;
    //文件名非法
    int FILE_NAME_INVALID = 108;
    //文件分享链接过期
    int FILE_SHARE_TIME_LIMIT = 110;
    int FILE_INVALID = 115;
}
