package com.valmera.evolvereader.booksource.baidunetdisk;

import com.valmera.evolvereader.model.Book;

import java.util.List;

/**
 * 书籍列表回调接口，统一处理搜索和获取文件列表的回调
 */
public interface IBookListCallback {
    /**
     * 成功回调
     * @param books 书籍列表
     */
    void onSuccess(List<Book> books);

    /**
     * 失败回调
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onFail(int errCode, String errMsg);
}
