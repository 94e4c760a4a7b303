/*
 * Receives the page found for an HTML offset, with a result code and chapter id. The interface
 * also holds two sets of status codes, one for page lookup and one for authorization checks, with
 * 0 as success in each.
 */
package com.valmera.core.callback;

import com.valmera.core.Page;

/**
 * @Description: 根据Html坐标获取页面数据回调
 */
public interface IGetPageByHtmlOffsetCallback {
    /**
     * The values overlap across the sets: -1 is both CONVERT_PAGE_FAILED and
     * CHECK_AUTH_INVALID_BOOK_INFO, and USER_AUTH_FAILED equals CHECK_AUTH_TOKEN_OUT_OF_DATE at
     * -7.
     */
    int SUCCESSED = 0;
    /**
     * 页面转换失败
     */
    int CONVERT_PAGE_FAILED = -1;
    /**
     * 无效的章节
     */
    int CHAPTER_INVALID = -2;
    /**
     * 章节布局失败
     */
    int CHAPTER_LAYOUTFAILED = -3;
    /**
     * 章节没有找到
     */
    int CHAPTER_NOT_FOUND = -4;

    /**
     * 绘制页面缓存失败
     */
    int DRAW_PAGE_CACHE_ERROR = -5;
    /**
     * 电子书关闭了
     */
    int EPUB_CLOSED = -6;

    /**
     * 无效的书籍认证信息
     */
    int CHECK_AUTH_INVALID_BOOK_INFO =  -1;
    /**
     * 无效的设备信息
     */
    int CHECK_AUTH_INVALID_DEVICE_INFO = -2;
    /**
     * 无效的token
     */
    int CHECK_AUTH_INVALID_TOKEN = -3;
    /**
     * 无效的user
     */
    int CHECK_AUTH_INVALID_USER_INFO = -4;
    /**
     * 试读超出
     */
    int CHECK_AUTH_OVER_TRAIL = -5;
    /**
     * 需要付款
     */
    int CHECK_AUTH_PAY = -6;
    /**
     * 认证成功
     */
    int CHECK_AUTH_SUCCESS_TOKEN = 0;
    /**
     * token已经过期
     */
    int CHECK_AUTH_TOKEN_OUT_OF_DATE = -7;
    /**
     * VIP
     */
    int CHECK_AUTH_VIP = -8;
    /**
     * VIP过期了
     */
    int CHECK_AUTH_VIP_OUT_OF_DATWE = -9;

    /**
     * 用户认证失败
     */
    int USER_AUTH_FAILED = -7;

    /**
     * The codes are plain ints, so a receiver must know which set a given result belongs to before
     * it reads it.
     */
    void finish(int result, int htmlOffset, String chapterID, Page page);
}
