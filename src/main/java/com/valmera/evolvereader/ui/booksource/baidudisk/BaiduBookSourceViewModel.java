/*
 * Backs the Baidu cloud-drive book source screen with LiveData for the listing, paging, edit mode,
 * login, search and bookshelf membership, and hands the heavy work to task objects run on the IO
 * executor or posted to the main handler. Login state comes from an access-token JSON kept in the
 * MMKV store "book_source_prefs"; it is parsed into cachedToken, and getAccessToken checks it
 * again before every load or search. Construction registers a download callback with the net-disk
 * service and adds forever-observers on the user's bookshelf LiveData and on isEditMode, which
 * onCleared removes. Listing starts in loadBooksFromSource or refreshBooks, paging in
 * loadMoreBooks, and search in searchBooks then search. Download state is keyed by
 * getRemoteFileKey, and bookshelf membership by getBookKey.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.netdisk.cloudfile.CloudCategoryFileInfo;
import com.baidu.netdisk.cloudfile.SearchFileInfo;
import com.valmera.evolvereader.booksource.BaseBookSourceViewModel;
import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.AppExecutors;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.BookshelfRepository;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.booksource.search.BookSourceSearchViewModel;
import com.valmera.evolvereader.utils.BookUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaiduBookListCallback;
import unnamed.BaiduDownloadCallback;
import unnamed.BookDownloadFinishedRunnable;
import unnamed.BookshelfBatchTask;
import unnamed.BookshelfUpdateTask;
import unnamed.LoadBooksTask;
import unnamed.MiscUtils;
import unnamed.PaginationTask;
import unnamed.StartDownloadTask;
import unnamed.ViewModelObserver;

/**
 * 百度网盘书源ViewModel
 */
public class BaiduBookSourceViewModel extends BaseBookSourceViewModel implements BookSourceSearchViewModel {
    
    public static final String TAG = "BookSourceViewModel";
    
    // 执行器和仓库
    public final AppExecutors executors = AppExecutors.getInstance();
    /**
     * Status and progress in this repository are looked up by the remote file key from
     * getRemoteFileKey, while downloaded-file marks use BookUtil.makeKey of an id and a path, so
     * the two kinds of lookup use different keys.
     */
    public final DownloadStatusRepository downloadStatusRepository = DownloadStatusRepository.getInstance();
    
    // MMKV存储
    public final MMKV kv;
    
    // 数据状态
    public final MutableLiveData<List<Book>> books = new MutableLiveData<>(new ArrayList<>());
    /**
     * Unfiltered list that filterBooksForEdit and retryCurrentMode read from; every reset path
     * empties it together with books, which is the list getBooks exposes.
     */
    public final MutableLiveData<List<Book>> originalBooks = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isLoadingMore = new MutableLiveData<>(false);
    /**
     * Starts true so the first loadMoreBooks is allowed; loadMoreBooks stops only on an explicit
     * false, so a null value does not block paging.
     */
    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> isEditMode = new MutableLiveData<>(false);
    public final MutableLiveData<String> loadError = new MutableLiveData<>("");
    /**
     * Holds keys in the form getBookKey returns; addBookshelfIds always sets a fresh set instead
     * of changing this one in place, so observers get a new value.
     */
    public final MutableLiveData<Set<String>> bookshelfBookKeys = new MutableLiveData<>(new HashSet<>());
    
    // UI Handler与百度网盘服务
    public final BaiduNetDiskService netDiskService;
    /**
     * Main-looper handler: LoadBooksTask is posted here, and addBookshelfIds uses it to move
     * setValue onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 分页相关
    public int page = 1;
    /**
     * Page size sent with every searchFile request.
     */
    private static final int PAGE_SIZE = 20;
    
    // 仓库
    public final BookshelfRepository bookshelfRepository;

    // 书架实时订阅（保持与书架仓库的同步）
    public LiveData<?> userBooksLiveData;
    /**
     * Both observers are registered with observeForever, so they are not tied to any lifecycle and
     * must be removed in onCleared; the int argument is 0 for the bookshelf observer and 1 for the
     * edit-mode observer.
     */
    public ViewModelObserver bookshelfObserver;
    public ViewModelObserver editModeObserver;
    // 缓存的 AccessToken
    public AccessToken cachedToken;

    // 搜索相关状态
    public final MutableLiveData<List<Book>> searchResults = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> isSearching = new MutableLiveData<>(false);
    public final MutableLiveData<String> searchError = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> hasMoreSearchResults = new MutableLiveData<>(true);
    public final MutableLiveData<List<String>> searchHistory = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Boolean> isLoggedIn = new MutableLiveData<>(false);
    /**
     * The keyword and page of the latest search are kept so loadMoreSearchResults can ask for the
     * next page of the same query.
     */
    public String searchKeyword = "";
    public int searchPage = 1;

    /**
     * Reads the stored token before anything else so isLoggedIn is correct before any observer
     * attaches, then wires the download callback, the bookshelf subscription and initial
     * PaginationTask (only when a user id exists), the edit-mode observer, and finally the saved
     * search history.
     */
    public BaiduBookSourceViewModel(@NonNull Application application) {
        super(application);

        // 初始化MMKV存储
        this.kv = MMKV.mmkvWithID("book_source_prefs");

        // 初始化仓库
        this.bookshelfRepository = new BookshelfRepository(MainDatabase.getDatabase().bookShelfDao());

        //登录状态改从 MMKV 缓存中加载
        String tokenJson = kv.getString("baidu_disk_access_token", "");
        // An empty stored string means logged out; nothing is parsed.
        if (TextUtils.isEmpty(tokenJson)) {
            isLoggedIn.setValue(false);
        } else {
            try {
                AccessToken token = AccessToken.fromJson(tokenJson);
                cachedToken = token;
                // cachedToken keeps the parsed token even when it is expired; getAccessToken
                // rejects such a token again before using it.
                boolean valid = token != null && !token.isExpired()
                        && !TextUtils.isEmpty(cachedToken.getToken());
                isLoggedIn.setValue(valid);
            } catch (Exception e) {
                Log.e(TAG, "加载百度网盘登录状态失败", e);
                cachedToken = null;
                isLoggedIn.setValue(false);
            }
        }

        // 初始化百度网盘服务，并订阅书架数据（按用户ID）
        this.netDiskService = BaiduNetDiskService.getInstance(application);
        BaiduDownloadCallback downloadCallback = new BaiduDownloadCallback(this);
        this.netDiskService.setDownloadCallback(downloadCallback);
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // Without a current user id, userBooksLiveData and bookshelfObserver stay null, and
        // onCleared skips removing them.
        if (!TextUtils.isEmpty(uid)) {
            userBooksLiveData = bookshelfRepository.getAllByUserId(uid);
            bookshelfObserver = new ViewModelObserver(this, 0);
            userBooksLiveData.observeForever(bookshelfObserver);

            // 初始化加载书架数据
            executors.io().execute(new PaginationTask(this, 0));
        }

        // 订阅编辑模式状态变化
        editModeObserver = new ViewModelObserver(this, 1);
        isEditMode.observeForever(editModeObserver);

        // 初始化搜索历史
        String searchHistoryJson = kv.getString("search_history", "");
        List<String> history = new ArrayList<>();
        if (!TextUtils.isEmpty(searchHistoryJson)) {
            // History is stored as one comma-joined string; empty pieces are dropped, so "a,,b"
            // loads as ["a","b"].
            String[] historyArray = searchHistoryJson.split(",");
            for (String item : historyArray) {
                if (!TextUtils.isEmpty(item)) {
                    history.add(item);
                }
            }
        }
        searchHistory.postValue(history);
    }

    /**
     * 获取书籍列表的LiveData
     */
    public LiveData<List<Book>> getBooks() {
        return books;
    }

    /**
     * 获取本地文件下载状态的LiveData
     */
    public LiveData<Map<String, Boolean>> getDownloadedFilesLiveData() {
        return downloadStatusRepository.getDownloadedFilesLiveData();
    }
    
    /**
     * 获取加载状态的LiveData
     */
    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<Boolean> getIsRefreshing() {
        return isRefreshing;
    }

    public LiveData<Boolean> getIsLoadingMore() {
        return isLoadingMore;
    }
    
    /**
     * 获取是否还有更多数据的LiveData
     */
    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getIsEditMode() {
        return isEditMode;
    }
    
    /**
     * 获取加载错误信息的LiveData
     */
    public LiveData<String> getLoadError() {
        return loadError;
    }

    public LiveData<Set<String>> getBookshelfBooksLiveData() {
        return bookshelfBookKeys;
    }

    /**
     * 添加书籍到书架
     */
    @Override
    public void addToBookshelf(Book book) {
        if (book == null) return;
        // Passes 1 where removeFromBookshelf passes 0; the bookshelf write runs on the IO
        // executor, so the return comes before it completes.
        executors.io().execute(new BookshelfUpdateTask(this, book, 1));
    }

    /**
     * 从书架移除书籍
     */
    public void removeFromBookshelf(Book book) {
        if (book == null) return;
        executors.io().execute(new BookshelfUpdateTask(this, book, 0));
    }

    @Override
    public boolean isBookInBookshelf(Book book) {
        // Reads the current set on the calling thread; a book whose key is empty never counts as
        // shelved.
        if (book != null) {
            Set<String> bookshelfBooks = bookshelfBookKeys.getValue();
            String bookKey = getBookKey(book);
            if (bookshelfBooks != null && !TextUtils.isEmpty(bookKey) && bookshelfBooks.contains(bookKey)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 从书源加载书籍列表
     */
    public void loadBooksFromSource() {
        // Resets paging and clears both lists before the token check, so a missing login still
        // leaves an empty list with the error message.
        resetPagination();
        isLoading.postValue(true);
        isRefreshing.postValue(false);
        loadError.postValue("");
        books.postValue(new ArrayList<>());
        originalBooks.postValue(new ArrayList<>());

        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            loadError.postValue("请先登录百度网盘");
            isLoading.postValue(false);
            return;
        }
        // LoadBooksTask runs on the main thread with the token already checked; refreshBooks posts
        // the same task with the same argument 2.
        mainHandler.post(new LoadBooksTask(this, accessToken, 2));
    }

    /**
     * 加载更多数据
     */
    public void loadMoreBooks() {
        // Boolean.TRUE/FALSE.equals keeps null LiveData values from blocking or throwing; paging
        // proceeds unless a load is running or hasMore is explicitly false.
        if (Boolean.TRUE.equals(isLoading.getValue())
                || Boolean.TRUE.equals(isLoadingMore.getValue())
                || Boolean.FALSE.equals(hasMore.getValue())) {
            return;
        }
        executors.io().execute(new PaginationTask(this, 1));
    }
    
    /**
     * 刷新书籍列表
     */
    public void refreshBooks() {
        // A refresh during a load is dropped, and isRefreshing is set false so it does not stay
        // true.
        if (Boolean.TRUE.equals(isLoading.getValue()) || Boolean.TRUE.equals(isLoadingMore.getValue())) {
            isRefreshing.postValue(false);
            return;
        }

        // Unlike loadBooksFromSource, a refresh does not clear books or originalBooks before
        // reloading.
        resetPagination();
        isRefreshing.postValue(true);
        loadError.postValue("");

        // 从远程仓库加载书籍数据
        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            loadError.postValue("请先登录百度网盘");
            isRefreshing.postValue(false);
            return;
        }
        mainHandler.post(new LoadBooksTask(this, accessToken, 2));
    }
    
    /**
     * 重置分页
     */
    public void resetPagination() {
        // Resetting also leaves edit mode, so every full load or refresh starts in view mode.
        page = 0;
        hasMore.postValue(true);
        isLoadingMore.postValue(false);
        isEditMode.postValue(false);
        Log.d(TAG, "分页已重置，当前页: " + page);
    }

    public void setEditMode(boolean editMode) {
        isEditMode.postValue(editMode);
    }
    
    /**
     * 重试当前模式
     */
    public void retryCurrentMode() {
        if (Boolean.TRUE.equals(isEditMode.getValue())) {
            // 编辑模式：重新应用过滤
            List<Book> originalList = originalBooks.getValue();
            // With nothing to filter, a retry in edit mode falls back to a full reload.
            if (originalList == null || originalList.isEmpty()) {
                // 如果原始数据为空，重新加载
                loadBooksFromSource();
                return;
            }

            // 重新应用过滤
            Set<String> bookshelfBooks = bookshelfBookKeys.getValue();
            // A null set becomes an empty one because filterBooksForEdit calls size() on its
            // argument.
            if (bookshelfBooks == null) {
                bookshelfBooks = new HashSet<>();
            }

            loadError.postValue("");
            filterBooksForEdit(bookshelfBooks);
        } else {
            // 远程模式：重新加载远程数据
            loadBooksFromSource();
        }
    }

    /**
     * 过滤书籍用于编辑模式
     */
    public final void filterBooksForEdit(Set<String> bookshelfBooks) {
        // Precondition: bookshelfBooks must be non-null. The filtering itself runs on the IO
        // executor through BookDownloadFinishedRunnable with mode 1; handleNewBooks uses the same
        // runnable with mode 3.
        Log.d(TAG, "过滤书籍用于编辑模式，书架书籍数量: " + bookshelfBooks.size());

        List<Book> originalList = originalBooks.getValue();
        if (originalList == null || originalList.isEmpty()) {
            Log.d(TAG, "原始书籍列表为空，无需过滤");
            // 即使没有数据，也要确保状态正确
            books.postValue(new ArrayList<>());
            return;
        }

        executors.io().execute(new BookDownloadFinishedRunnable(this, originalList, 1, bookshelfBooks));
    }

    @Override
    public void login() {
        // no-op
    }

    // 保存登录状态
    public void saveLoginState(AccessToken token) {
        // A null or expired token clears the cache and marks logged out but does not touch the
        // stored JSON; only a usable token is written to MMKV. setValue here requires the main
        // thread.
        if (token == null) {
            cachedToken = null;
            isLoggedIn.setValue(false);
            return;
        }
        if (token.isExpired()) {
            cachedToken = null;
            isLoggedIn.setValue(false);
            return;
        }
        cachedToken = token;
        isLoggedIn.setValue(true);
        String tokenJson = token.toJson();
        kv.putString("baidu_disk_access_token", tokenJson);
    }

    @Override
    public void logout()
    {
        // Empty strings are what the constructor and getAccessToken read as logged out.
        kv.putString("baidu_disk_access_token", "");
        kv.putString("baidu_disk_user_name", "");

        // 清空书籍列表
        books.postValue(new ArrayList<>());
        originalBooks.postValue(new ArrayList<>());

        // 清理下载状态缓存
        downloadStatusRepository.clearAll();

        isEditMode.postValue(false);
        isLoading.postValue(false);
        isRefreshing.postValue(false);
        isLoadingMore.postValue(false);
        loadError.postValue("");
        cachedToken = null;
        isLoggedIn.setValue(false);
    }

    @Override
    public LiveData<Boolean> getIsLoggedIn()
    {
        return isLoggedIn;
    }

    @Override
    public void startDownload(Book book)
    {
        // A download needs both a remote key and an md5; a book whose source info is neither
        // SearchFileInfo nor CloudCategoryFileInfo yields empty strings and is ignored.
        if (book == null) {
            return;
        }

        String key = getRemoteFileKey(book);
        String md5 = getMd5(book);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(md5)) {
            return;
        }

        // Waiting, downloading and paused all block a new start, so the same file is not queued
        // twice.
        if (isDownloading(book)) {
            Log.d(TAG, "书籍已在下载中: " + book.getTitle());
            return;
        }

        executors.io().execute(new StartDownloadTask(this, book, key, md5, 1));
    }

    @Override
    public void pauseDownload(Book book) {
        // no-op
    }

    @Override
    public void resumeDownload(Book book) {
        // no-op
    }

    /**
     * 导入已下载的书籍
     */
    public final Book importDownloadedBook(Book book) {
        // Returns null for a missing path, a null import result or any exception; on success the
        // passed book is updated in place from the imported one, and the imported book is
        // returned.
        if (book == null || TextUtils.isEmpty(book.getPath())) {
            return null;
        }

        try {
            String md5 = getMd5(book);
            Book importedBook = BookManager.importBookFromBaiduDisk(getApplication(), book.getPath(), md5);
            if (importedBook != null) {
                book.updateFrom(importedBook);
            }
            return importedBook;
        } catch (Exception e) {
            Log.e(TAG, "解析已下载书籍失败: " + book.getPath(), e);
            return null;
        }
    }

    // 获取百度网盘授权令牌
    public String getAccessToken()
    {
        // Fast path: a cached token that is unexpired and non-empty. Otherwise the stored JSON is
        // parsed again, and the cache is refreshed only when that token is usable; every failure
        // returns "", so callers test with TextUtils.isEmpty.
        if (cachedToken != null && !cachedToken.isExpired() && !TextUtils.isEmpty(cachedToken.getToken())) {
            return cachedToken.getToken();
        }
        // 从MMKV加载登录状态
        String tokenJson = kv.getString("baidu_disk_access_token", "");
        if (TextUtils.isEmpty(tokenJson)) {
            return "";
        }
        try {
            AccessToken token = AccessToken.fromJson(tokenJson);
            if (token == null || token.isExpired() || TextUtils.isEmpty(token.getToken())) {
                return "";
            }
            cachedToken = token;
            return cachedToken.getToken();
        } catch (Exception e) {
            Log.e(TAG, "解析百度网盘登录状态失败", e);
            return "";
        }
    }

    @Override
    public void onCleared() {
        // Removes the observeForever registrations made in the constructor; the null checks cover
        // the case where no user id was present.
        super.onCleared();
        // 移除观察者
        if (userBooksLiveData != null && bookshelfObserver != null) {
            userBooksLiveData.removeObserver(bookshelfObserver);
            bookshelfObserver = null;
        }
        if (editModeObserver != null) {
            isEditMode.removeObserver(editModeObserver);
            editModeObserver = null;
        }
    }

    public void clear() {
        books.postValue(new ArrayList<>());
        originalBooks.postValue(new ArrayList<>());
    }

    @Override
    public void clearSearchResults() {
        List<Book> list = new ArrayList<>();
        searchResults.postValue(list);
        searchError.postValue("");
    }

    /**
     * 检查书籍是否正在下载中（状态 1、2、3 均视为下载中）
     */
    public boolean isDownloading(Book book) {
        // getDownloadStatus reports finished as soon as the book's file exists, so a book already
        // on disk never counts as downloading.
        int status = getDownloadStatus(book);
        return status == DOWNLOAD_STATE_WAITING ||
               status == DOWNLOAD_STATE_DOWNLOADING ||
               status == DOWNLOAD_STATE_PAUSED;
    }

    @Override
    public DownloadStatusRepository.DownloadProgressInfo getDownloadProgress(Book book) {
        // Returns null when the book has no recognised source info to build a remote key from.
        String fileId = getRemoteFileKey(book);
        if (!TextUtils.isEmpty(fileId)) {
            return downloadStatusRepository.getDownloadProgress(fileId);
        }
        return null;
    }

    @Override
    public LiveData<Map<String, Integer>> getDownloadStatusLiveData() {
        return downloadStatusRepository.getDownloadStatusLiveData();
    }

    @Override
    public LiveData<Map<String, DownloadStatusRepository.DownloadProgressInfo>> getDownloadProgressLiveData() {
        return downloadStatusRepository.getDownloadProgressLiveData();
    }

    @Override
    public int getDownloadStatus(Book book)
    {
        // The check on disk comes first: an existing file at book.getPath() returns finished
        // whatever the repository holds.
        if (book != null) {
            // 先检查文件是否存在，存在即视为已完成（4）
            String bookPath = book.getPath();
            if (!TextUtils.isEmpty(bookPath) && new File(bookPath).exists()) {
                return DOWNLOAD_STATE_FINISHED;
            }

            // 再检查下载状态
            String fileId = getRemoteFileKey(book);
            if (!TextUtils.isEmpty(fileId)) {
                return downloadStatusRepository.getDownloadStatus(fileId);
            }
        }
        return DOWNLOAD_STATE_NONE;
    }

    @Override
    public boolean isDownload(Book book) {
        if (book == null || TextUtils.isEmpty(book.getPath())) {
            return false;
        }

        // Builds the same key shape as markFileAsDownloaded, from the book id and path; a book
        // marked by that method is found here without touching the disk.
        String fileId = BookUtil.makeKey(book.getId(), book.getPath());

        // 先检查下载状态缓存
        if (downloadStatusRepository.isFileDownloaded(fileId)) {
            return true;
        }

        // 再检查文件是否存在
        return new File(book.getPath()).exists();
    }

    public void markFileAsDownloaded(String fileId, String filePath) {
        String key = BookUtil.makeKey(fileId, filePath);
        downloadStatusRepository.markFileAsDownloaded(key);
    }

    public boolean isBookDownloaded(Book book) {
        // True if either a download mark or file existence says so, or the remote status is
        // finished.
        return isDownload(book) || getDownloadStatus(book) == DOWNLOAD_STATE_FINISHED;
    }

    public void addSelectedBooksToBookshelf(List<Book> selectedBooks) {
        if (selectedBooks == null || selectedBooks.isEmpty()) return;
        // Passes 1 where removeBooksFromBookshelf passes 0; empty or null selections queue
        // nothing.
        executors.io().execute(new BookshelfBatchTask(this, selectedBooks, 1));
    }

    public static void removeBooksFromBookshelf(BaiduBookSourceViewModel viewModel, List<Book> books) {
        if (books.isEmpty()) {
            return;
        }
        // Same batch task as addSelectedBooksToBookshelf, with flag 0.
        viewModel.executors.io().execute(new BookshelfBatchTask(viewModel, books, 0));
    }

    // ===================== 搜索功能 =====================

    /**
     * 搜索书籍
     */
    @Override
    public void searchBooks(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchError.postValue("请输入搜索关键词");
            return;
        }

        // A new search always restarts at page 1 and re-enables load-more.
        searchKeyword = keyword;
        searchPage = 1;
        hasMoreSearchResults.postValue(true);

        // 更新搜索历史
        List<String> history = searchHistory.getValue();
        if (history == null) {
            history = new ArrayList<>();
        }
        // Moves a repeated keyword to the front: history ["a","b"] plus "b" becomes ["b","a"]; an
        // eleventh entry is cut off so at most 10 remain.
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        // 只保留最近10条历史
        if (history.size() > 10) {
            history = history.subList(0, 10);
        }
        searchHistory.postValue(history);

        // 保存搜索历史
        StringBuilder historyBuilder = new StringBuilder();
        for (int i = 0; i < history.size(); i++) {
            if (i > 0) {
                historyBuilder.append(",");
            }
            historyBuilder.append(history.get(i));
        }
        // Stored comma-joined, the format the constructor splits; ["b","a"] is saved as "b,a".
        kv.putString("search_history", historyBuilder.toString());

        // History is saved before the login check, so a keyword is recorded even when the search
        // is refused.
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            searchError.postValue("请先登录百度网盘");
            return;
        }

        search(1, keyword);

    }

    /**
     * isSearching is set before SDK setup so the UI shows progress at once; the SDK is initialised
     * with the current token only when needed, and on failure isSearching is turned back off.
     */
    public final void search(int pageIndex, String keyword) {
        isSearching.postValue(true);
        BaiduNetDiskService service = BaiduNetDiskService.getInstance(getApplication());
        String token = getAccessToken();
        if (!service.isInitialized()) {
            if (!service.initializeSDK(token)) {
                isSearching.postValue(false);
                searchError.postValue("百度网盘SDK初始化失败");
                return;
            }
        }
        
        // The callback receives pageIndex so it can tell which page its results belong to.
        service.searchFile(keyword, pageIndex, PAGE_SIZE, new BaiduBookListCallback(this, pageIndex, 1));
    }

    /**
     * 加载更多搜索结果
     */
    @Override
    public void loadMoreSearchResults() {
        if (Boolean.TRUE.equals(isSearching.getValue())
                || Boolean.FALSE.equals(hasMoreSearchResults.getValue())) {
            return;
        }

        // The page is advanced before the request: after searchBooks sets 1, the first load-more
        // asks for page 2.
        searchPage++;
        search(searchPage, searchKeyword);
    }

    /**
     * 清除搜索历史
     */
    @Override
    public void clearSearchHistory() {
        kv.putString("search_history", "");
        List<String> emptyHistory = new ArrayList<>();
        searchHistory.postValue(emptyHistory);
    }

    @Override
    public LiveData<List<Book>> getSearchResults() {
        return searchResults;
    }

    @Override
    public LiveData<Boolean> getIsSearching() {
        return isSearching;
    }

    @Override
    public LiveData<String> getSearchError() {
        return searchError;
    }

    @Override
    public LiveData<Boolean> getHasMoreSearchResults() {
        return hasMoreSearchResults;
    }

    @Override
    public LiveData<List<String>> getSearchHistory() {
        return searchHistory;
    }

    /**
     * An empty message gives the generic network hint; otherwise the message is joined after the
     * 加载失败： prefix through MiscUtils.concatStrings.
     */
    public static String loadErrorMessage(String msg) {
        if (TextUtils.isEmpty(msg)) return "网络异常，请检查连接后重试";
        return MiscUtils.concatStrings("加载失败：", msg);
    }

    /**
     * Newly listed or found books are matched against their local files on the IO executor.
     */
    public static void handleNewBooks(BaiduBookSourceViewModel viewModel, List<Book> newBooks) {
        // The list is copied so the IO task does not see later changes the caller makes to
        // newBooks.
        viewModel.executors.io().execute(new BookDownloadFinishedRunnable(viewModel, new ArrayList<>(newBooks), 3, null));
    }

    public final void addBookshelfIds(HashSet<String> fileIds) {
        // Copies the current set and adds the ids, then sets the copy, so observers always get a
        // new set object.
        Runnable apply = () -> {
            java.util.Set<String> current = bookshelfBookKeys.getValue();
            if (current == null) current = new java.util.HashSet<>();

            java.util.Set<String> updated = new java.util.HashSet<>(current);
            updated.addAll(fileIds);
            bookshelfBookKeys.setValue(updated);
        };

        // 如果是在主线程直接设置，否则交给主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            mainHandler.post(apply);
        }
    }

    /**
     * Both source-info types give the same three fields (fs_id, md5, server filename) to
     * buildRemoteFileKey; any other or missing source info gives "".
     */
    public static String getRemoteFileKey(Book book) {
        if (book != null && book.getSourceInfo() != null) {
            Object sourceInfo = book.getSourceInfo();
            if (sourceInfo instanceof SearchFileInfo) {
                SearchFileInfo searchFileInfo = (SearchFileInfo) sourceInfo;
                return BaiduNetDiskService.buildRemoteFileKey(
                        searchFileInfo.getFs_id(),
                        searchFileInfo.getMd5(),
                        searchFileInfo.getServer_filename());
            }
            if (sourceInfo instanceof CloudCategoryFileInfo) {
                CloudCategoryFileInfo categoryFileInfo = (CloudCategoryFileInfo) sourceInfo;
                return BaiduNetDiskService.buildRemoteFileKey(
                        categoryFileInfo.getFs_id(),
                        categoryFileInfo.getMd5(),
                        categoryFileInfo.getServer_filename());
            }
        }
        return "";
    }

    /**
     * Returns "" for a null book or unrecognised source info, which startDownload treats as not
     * downloadable.
     */
    public static String getMd5(Book book) {
        if (book != null && book.getSourceInfo() != null) {
            Object sourceInfo = book.getSourceInfo();
            if (sourceInfo instanceof SearchFileInfo) {
                return ((SearchFileInfo) sourceInfo).getMd5();
            }
            if (sourceInfo instanceof CloudCategoryFileInfo) {
                return ((CloudCategoryFileInfo) sourceInfo).getMd5();
            }
        }
        return "";
    }

    /**
     * Falls back in order: id, md5, path, title. A book with an empty id and md5 "abc" gets key
     * "abc"; with neither id nor md5 it uses its path.
     */
    public static String getBookKey(Book book) {
        if (book == null) return "";
        if (!TextUtils.isEmpty(book.getId())) return book.getId();
        String md5 = getMd5(book);
        if (!TextUtils.isEmpty(md5)) return md5;
        if (!TextUtils.isEmpty(book.getPath())) return book.getPath();
        return book.getTitle();
    }
}
