/*
 * Declares what a book source's view model offers the search screen: LiveData streams for results,
 * loading, errors, paging and history; commands to search, page and clear; and per-book download
 * control, status and shelf queries.
 */
package com.valmera.evolvereader.ui.booksource.search;

import androidx.lifecycle.LiveData;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.DownloadStatusRepository;

import java.util.List;
import java.util.Map;

public interface BookSourceSearchViewModel {

    /** 下载状态 */
    int DOWNLOAD_STATE_NONE = 0;        // 空状态
    /**
     * These codes, starting with NONE = 0 above, are shared by every implementer.
     * OpdsBookListAdapter switches on the literal numbers rather than these names, so renumbering
     * them changes how its rows are drawn.
     */
    int DOWNLOAD_STATE_WAITING = 1;     // 等待中
    int DOWNLOAD_STATE_DOWNLOADING = 2; // 下载中
    int DOWNLOAD_STATE_PAUSED = 3;      // 暂停
    int DOWNLOAD_STATE_FINISHED = 4;    // 已完成
    int DOWNLOAD_STATE_FAILED = 5;      // 失败

    LiveData<List<Book>> getSearchResults();

    LiveData<Boolean> getIsSearching();

    LiveData<String> getSearchError();

    LiveData<Boolean> getHasMoreSearchResults();

    LiveData<List<String>> getSearchHistory();

    void searchBooks(String keyword);

    void loadMoreSearchResults();

    void clearSearchHistory();

    void clearSearchResults();

    /**
     * 开始下载
     * @param book  书籍
     */
    void startDownload(Book book);

    /**
     * 暂停下载
     */
    void pauseDownload(Book book);

    /**
     * 恢复下载
     */
    void resumeDownload(Book book);

    /**
     * 添加书籍到书架
     */
    void addToBookshelf(Book item);

    /**
     * 书籍是否为下载资源
     */
    boolean isDownload(Book book);

    /**
     * 获取书籍下载状态
     */
    int getDownloadStatus(Book book);

    /**
     * 订阅下载状态变化
     */
    LiveData<Map<String, Integer>> getDownloadStatusLiveData();

    /**
     * 订阅下载进度变化
     */
    LiveData<Map<String, DownloadStatusRepository.DownloadProgressInfo>> getDownloadProgressLiveData();

    /**
     * 获取下载进度信息
     */
    DownloadStatusRepository.DownloadProgressInfo getDownloadProgress(Book book);

    /**
     * 检查书籍是否在书架中
     */
    boolean isBookInBookshelf(Book book);
}
