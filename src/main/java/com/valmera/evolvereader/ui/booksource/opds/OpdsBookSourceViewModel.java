/*
 * Drives an OPDS catalog screen: it tracks login state, root and sub-feed loading, paging, search
 * with persisted history, and book downloads, and exposes all of it as LiveData. Most loads set
 * their busy flags on the caller's thread and then hand the network and database work to
 * AppExecutors tasks that receive this ViewModel. The root feed can be restored from a
 * process-wide cache whose key is built from the current OPDS settings. Download state is split
 * between three static concurrent collections shared by every instance and the
 * DownloadStatusRepository singleton. getDownloadStatus merges these into one state.
 */
package com.valmera.evolvereader.ui.booksource.opds;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmera.core.BookReader;
import com.valmera.evolvereader.booksource.BaseBookSourceViewModel;
import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.AppExecutors;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.repository.BookshelfRepository;
import com.valmera.evolvereader.repository.DownloadStatusRepository;
import com.valmera.evolvereader.ui.booksource.search.BookSourceSearchViewModel;
import com.valmera.evolvereader.utils.BookUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.CachedFeedState;
import unnamed.BookshelfObserver;
import unnamed.DownloadTask;
import unnamed.FetchFeedTask;
import unnamed.GridViewHelper;
import unnamed.LoadTask;
import unnamed.MiscUtils;
import unnamed.NavigationPreviewResult;
import unnamed.NavigationPreviewTask;
import unnamed.CodedStringCallbackTask;

public class OpdsBookSourceViewModel extends BaseBookSourceViewModel
        implements BookSourceSearchViewModel {

    /**
     * 根目录缓存的有效期，在此时间内重复进入不重新联网。
     */
    private static final long ROOT_FEED_CACHE_TTL_MS = 5 * 60 * 1000L;

    /**
     * 进程级根目录 feed 缓存，ViewModel 重建后可立即回显上次拉取的结果。
     */
    public static volatile CachedFeedState cachedRootFeed;

    public final AppExecutors executors;
    public final OpdsBookSourceService bookSourceService;
    public final DownloadStatusRepository downloadStatusRepository;
    public final BookshelfRepository bookshelfRepository;
    public final MMKV prefs;
    public final MutableLiveData<Boolean> loggedIn;
    public final MutableLiveData<List<Book>> books;
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Boolean> isLoadingMore;
    public final MutableLiveData<Boolean> isRefreshing;
    public final MutableLiveData<Boolean> hasMore;
    public final MutableLiveData<String> loadError;
    public final MutableLiveData<Set<String>> bookshelfBookIds;
    public final MutableLiveData<List<Book>> searchResults;
    public final MutableLiveData<Boolean> isSearching;
    public final MutableLiveData<String> searchError;
    public final MutableLiveData<Boolean> hasMoreSearchResults;
    public final MutableLiveData<List<String>> searchHistory;
    public final MutableLiveData<Boolean> editMode;
    /**
     * The next-page link for the feed being shown. fetchFeed clears it. loadMoreBooks treats an
     * empty value as the end of the feed.
     */
    public String nextPageUrl;
    public final MutableLiveData<List<OpdsNavigationItem>> navigationItems;
    public final MutableLiveData<List<OpdsNavigationSection>> navigationSections;
    public final MutableLiveData<String> currentFeedTitle;
    /**
     * 是否已从缓存恢复过根目录数据。
     */
    public volatile boolean restoredFromCache;

    /**
     * The current user's bookshelf. It is only set when a user id exists at construction, so it
     * and bookshelfObserver may stay null.
     */
    public LiveData bookshelfLiveData;
    public BookshelfObserver bookshelfObserver;
    /**
     * Maps each download key (see getDownloadKey) to its in-flight HTTP call. These maps are
     * static and are shared by every instance of this ViewModel. The presence of a key here makes
     * getDownloadStatus report DOWNLOADING. pauseDownload and logout cancel the calls stored here.
     */
    public static final ConcurrentHashMap<String, Call> activeDownloadCalls = new ConcurrentHashMap<>();
    /**
     * Books queued by startDownload, under the same key. getDownloadStatus reports WAITING for
     * them while the repository status is still NONE or WAITING.
     */
    public static final ConcurrentHashMap<String, Book> pendingDownloads = new ConcurrentHashMap<>();
    /**
     * A thread-safe set backed by a ConcurrentHashMap. It records keys paused by pauseDownload.
     * startDownload removes a key again, and logout clears the whole set.
     */
    public static final Set<String> pausedDownloadKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Must run on the main thread, because loggedIn.setValue and observeForever both require it.
     * The fields start at an empty or idle state, except hasMore and hasMoreSearchResults, which
     * start true so that the first page request is allowed.
     */
    public OpdsBookSourceViewModel(@NonNull Application application) {
        super(application);
        this.executors = AppExecutors.getInstance();
        this.bookSourceService = new OpdsBookSourceService();
        this.downloadStatusRepository = DownloadStatusRepository.getInstance();
        this.bookshelfRepository = new BookshelfRepository(MainDatabase.getDatabase().bookShelfDao());
        this.prefs = MMKV.mmkvWithID("opds_book_source_prefs");
        this.loggedIn = new MutableLiveData<>(false);
        this.books = new MutableLiveData<>(new ArrayList<>());
        this.isLoading = new MutableLiveData<>(false);
        this.isLoadingMore = new MutableLiveData<>(false);
        this.isRefreshing = new MutableLiveData<>(false);
        this.hasMore = new MutableLiveData<>(true);
        this.loadError = new MutableLiveData<>("");
        this.bookshelfBookIds = new MutableLiveData<>(new HashSet<>());
        this.searchResults = new MutableLiveData<>(new ArrayList<>());
        this.isSearching = new MutableLiveData<>(false);
        this.searchError = new MutableLiveData<>("");
        this.hasMoreSearchResults = new MutableLiveData<>(true);
        this.searchHistory = new MutableLiveData<>(new ArrayList<>());
        this.editMode = new MutableLiveData<>(false);
        this.nextPageUrl = "";
        this.navigationItems = new MutableLiveData<>(new ArrayList<>());
        this.navigationSections = new MutableLiveData<>(new ArrayList<>());
        this.currentFeedTitle = new MutableLiveData<>("");
        this.restoredFromCache = false;
        // The login state is seeded only from stored settings. There is no network check here.
        boolean hasOpdsCredentials = hasOpdsCredentials();
        loggedIn.setValue(hasOpdsCredentials);
        String currentUserId = LiveDataSessionManager.getInstance().getCurrentUserId();
        // With no signed-in user, no bookshelf observer is registered and bookshelfBookIds stays
        // empty until syncLocalBookState merges ids into it.
        if (!TextUtils.isEmpty(currentUserId)) {
            this.bookshelfLiveData = this.bookshelfRepository.getAllByUserId(currentUserId);
            this.bookshelfObserver = new BookshelfObserver(1, this);
            this.bookshelfLiveData.observeForever(this.bookshelfObserver);
        }
        // Search history is stored as one comma-joined string. Splitting and skipping empty pieces
        // turns "a,,b" into [a, b] and turns an empty string into an empty list.
        String string = this.prefs.getString("opds_search_history", "");
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(string)) {
            for (String str : string.split(",")) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        this.searchHistory.postValue(arrayList);
    }

    /**
     * Turns a raw error text into the message shown to the user. An empty or null text gives a
     * fixed network-error hint. Anything else gets a "load failed" prefix, so "timeout" becomes
     * "加载失败：timeout".
     */
    public static String toLoadErrorMessage(String str) {
        if (TextUtils.isEmpty(str)) {
            return "网络异常，请检查连接后重试";
        }
        return MiscUtils.concatStrings("加载失败：", str);
    }

    /**
     * 下载任务的键：优先使用下载地址，否则使用远端标识。
     */
    public static String getDownloadKey(Book book) {
        if (!(book.getSourceInfo() instanceof OpdsBookInfo)) {
            return "";
        }
        OpdsBookInfo opdsBookInfo = (OpdsBookInfo) book.getSourceInfo();

        return !TextUtils.isEmpty(opdsBookInfo.getDownloadUrl()) ? opdsBookInfo.getDownloadUrl() : opdsBookInfo.getRemoteKey();
    }

    /**
     * Builds the identity of the current OPDS configuration, used to match cachedRootFeed. The
     * parts are the normalized base URL, the username and the password's hashCode, joined by
     * newlines. For user "ann" and password "pw" the result is "<url>\nann\n3591", because
     * "pw".hashCode() is 112 * 31 + 119. A null password gives "0". Changing any of the three
     * parts makes the cache miss.
     */
    public static String buildSettingsKey() {
        String normalizeBaseUrl = OpdsBookSourceService.normalizeBaseUrl(UserSettings.getInstance().getOpdsBaseUrl());
        String opdsUsername = UserSettings.getInstance().getOpdsUsername();
        String opdsPassword = UserSettings.getInstance().getOpdsPassword();
        return (normalizeBaseUrl == null ? "" : normalizeBaseUrl) + "\n" + (opdsUsername == null ? "" : opdsUsername) + "\n" + (opdsPassword == null ? 0 : opdsPassword.hashCode());
    }

    /**
     * All three settings must be non-empty. A base URL alone does not count as logged in.
     */
    public static boolean hasOpdsCredentials() {
        return !TextUtils.isEmpty(UserSettings.getInstance().getOpdsBaseUrl())
                && !TextUtils.isEmpty(UserSettings.getInstance().getOpdsUsername())
                && !TextUtils.isEmpty(UserSettings.getInstance().getOpdsPassword());
    }

    /**
     * On the main thread setValue applies at once, so a getValue right after sees the new value.
     * Elsewhere postValue defers the change to the main thread, and only the last of several quick
     * posts is delivered.
     */
    public static void setValueOnMain(MutableLiveData liveData, Object obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(obj);
        } else {
            liveData.postValue(obj);
        }
    }

    /**
     * Downloads the OPDS cover into the path given by buildCoverPath for the chosen key. It does
     * blocking network and file I/O, so it must not run on the main thread. Failures are logged
     * and swallowed, and the books' covers are then left unchanged.
     */
    public final void cacheCover(Book book, Book importedBook, String importKey) {
        String cachedCoverPath = "";
        if (book != null && (book.getSourceInfo() instanceof OpdsBookInfo)) {
            OpdsBookInfo opdsBookInfo = (OpdsBookInfo) book.getSourceInfo();
            if (!TextUtils.isEmpty(opdsBookInfo.getCoverUrl())) {
                // A non-empty importKey overrides the remote key as the cover's storage key, so the
                // cover can be stored under the same key used for the import.
                String remoteKey = TextUtils.isEmpty(importKey) ? opdsBookInfo.getRemoteKey() : importKey;
                if (!TextUtils.isEmpty(remoteKey)) {
                    String buildCoverPath = this.bookSourceService.buildCoverPath(remoteKey);
                    if (!TextUtils.isEmpty(buildCoverPath)) {
                        File file = new File(buildCoverPath);
                        // Bytes go to a ".download" sibling file first. The real cover file is
                        // only replaced after the whole body has been written, so a broken
                        // transfer never leaves a half-written cover at the final path.
                        File partialFile = new File(MiscUtils.concat(buildCoverPath, ".download"));
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        try {
                            Response response = this.bookSourceService.newDownloadCall(
                                    opdsBookInfo.getCoverUrl()).execute();
                            try {
                                // A non-2xx status or a missing body is thrown into the catch
                                // below, which logs it and removes the partial file.
                                if (!response.isSuccessful()) {
                                    throw new IllegalStateException("HTTP " + response.code());
                                }
                                ResponseBody body = response.body();
                                if (body == null) {
                                    throw new IllegalStateException(
                                            "empty body");
                                }
                                InputStream byteStream = body.byteStream();
                                try {
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(
                                            partialFile)) {
                                        byte[] bArr = new byte[8192];
                                        while (true) {
                                            int read = byteStream.read(bArr);
                                            if (read == -1) {
                                                break;
                                            }
                                            fileOutputStream.write(bArr, 0, read);
                                        }
                                    }
                                } catch (Throwable th) {
                                    if (byteStream != null) {
                                        try {
                                            byteStream.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                    }
                                    throw th;
                                }
                                byteStream.close();
                            } catch (Throwable th3) {
                                if (response != null) {
                                    try {
                                        response.close();
                                    } catch (Throwable th4) {
                                        th3.addSuppressed(th4);
                                    }
                                }
                                throw th3;
                            }
                            response.close();
                            // File.renameTo may fail if the target exists, so the old cover is
                            // deleted first. Each step that fails aborts with an exception, and
                            // the catch then deletes the partial file.
                            if (file.exists() && !file.delete()) {
                                throw new IllegalStateException(
                                        "replace cover file failed");
                            }
                            if (!partialFile.renameTo(file)) {
                                throw new IllegalStateException(
                                        "rename cover file failed");
                            }
                            cachedCoverPath = file.getAbsolutePath();
                        } catch (Exception e) {
                            Log.w("OpdsBookSourceViewModel",
                                    "cache opds source cover failed", e);
                            if (partialFile.exists()) {
                                partialFile.delete();
                            }
                        }
                    }
                }
            }
        }
        // importedBook is touched only after a successful save, and a save needs a non-null OPDS
        // book with a cover URL.
        if (!TextUtils.isEmpty(cachedCoverPath)) {
            importedBook.setCover(cachedCoverPath);
            importedBook.setGeneratedCover(false);
            if (book != null) {
                book.setCover(cachedCoverPath);
                book.setGeneratedCover(false);
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it hands the whole list to one
     * CodedStringCallbackTask (code 18) on the io executor.
     */
    public void addSelectedBooksToBookshelf(List<Book> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.executors.io().execute(new CodedStringCallbackTask(18, this, list));
    }

    @Override
    public void addToBookshelf(Book book) {
        if (book == null) {
            return;
        }
        // Queues DownloadTask with mode 0. Unlike startDownload, it does not touch
        // pendingDownloads, pausedDownloadKeys or the repository status first.
        this.executors.io().execute(new DownloadTask(this, book, 0));
    }

    /**
     * Posts one placeholder section per non-null item straight away. It then fills each section in
     * as its preview task finishes, so the list updates in completion order. take() blocks, so
     * this must run off the main thread.
     */
    public final ArrayList<OpdsNavigationSection> loadNavigationPreviews(List<OpdsNavigationItem> list) {
        ArrayList<OpdsNavigationSection> arrayList = new ArrayList<>();
        if (list == null) {
            return arrayList;
        }
        int spanCount = GridViewHelper.getSpanCount(getApplication(), true);
        int altSpanCount = GridViewHelper.getSpanCount(getApplication(), false);
        ExecutorCompletionService executorCompletionService = new ExecutorCompletionService(executors.network());
        int i = 0;
        int i2 = 0;
        while (i < list.size()) {
            OpdsNavigationItem opdsNavigationItem = list.get(i);
            // Null items are skipped, so section indices follow the output list, not the input.
            // For [A with href, null, B without href, C with href], the sections are A, B, C at
            // indices 0 to 2. Tasks go to indices 0 and 2, so i2 ends at 2, and B keeps its empty
            // placeholder.
            if (opdsNavigationItem != null) {
                arrayList.add(new OpdsNavigationSection(opdsNavigationItem, new ArrayList<>(), new ArrayList<>()));
                if (!TextUtils.isEmpty(opdsNavigationItem.getHref())) {
                    executorCompletionService.submit(new NavigationPreviewTask(
                            this, arrayList.size() - 1, opdsNavigationItem, spanCount, altSpanCount));
                    i2++;
                }
            }
            i++;
        }
        ArrayList<OpdsNavigationSection> arrayList2 = new ArrayList<>(arrayList);
        navigationSections.postValue(arrayList2);
        // i2 counts exactly the submitted tasks, so take() is called once per task and never waits
        // for a result that will not come.
        for (int i3 = 0; i3 < i2; i3++) {
            try {
                NavigationPreviewResult result = (
                        NavigationPreviewResult) executorCompletionService.take().get();
                // A result whose index is out of range is ignored. Each accepted result reposts a
                // fresh copy of the list, so observers never hold the list being changed.
                if (result != null && result.index >= 0 && result.index < arrayList.size()) {
                    arrayList.set(result.index, result.section);
                    navigationSections.postValue(new ArrayList<>(arrayList));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return arrayList;
            } catch (ExecutionException e2) {
                Log.w("OpdsBookSourceViewModel",
                        "load root preview failed", e2);
            }
        }
        return arrayList;
    }

    @Override
    public void clearSearchHistory() {
        // Clears both the stored string and the LiveData, so a new ViewModel also starts with no
        // history.
        this.prefs.putString("opds_search_history", "");
        this.searchHistory.postValue(new ArrayList());
    }

    @Override
    public void clearSearchResults() {
        this.searchResults.postValue(new ArrayList());
        this.searchError.postValue("");
    }

    /**
     * Clears nextPageUrl first, so loadMoreBooks cannot page through the previous feed while this
     * one loads. A full load also empties books, navigationItems and navigationSections before
     * FetchFeedTask runs. Every loadError is reset either way.
     */
    public final void fetchFeed(String path, boolean fullLoad) {
        this.nextPageUrl = "";
        // When fullLoad is true this is a full load that empties the lists first; false keeps the
        // current content visible while it refreshes.
        if (fullLoad) {
            this.isLoading.postValue(true);
            this.isRefreshing.postValue(false);
        }
        this.loadError.postValue("");
        if (fullLoad) {
            this.books.postValue(new ArrayList());
            this.navigationItems.postValue(new ArrayList());
            this.navigationSections.postValue(new ArrayList());
        }
        this.executors.io().execute(new FetchFeedTask(this, path, fullLoad));
    }

    public LiveData<List<Book>> getBooks() {
        return this.books;
    }

    public LiveData<Set<String>> getBookshelfBooksLiveData() {
        return this.bookshelfBookIds;
    }

    public LiveData<String> getCurrentFeedTitle() {
        return this.currentFeedTitle;
    }

    @Override
    public DownloadStatusRepository.DownloadProgressInfo getDownloadProgress(Book book) {
        String downloadKey = getDownloadKey(book);
        if (TextUtils.isEmpty(downloadKey)) {
            return null;
        }
        return this.downloadStatusRepository.getDownloadProgress(downloadKey);
    }

    @Override
    public LiveData<Map<String, DownloadStatusRepository.DownloadProgressInfo>> getDownloadProgressLiveData() {
        return this.downloadStatusRepository.getDownloadProgressLiveData();
    }

    @Override
    public int getDownloadStatus(Book book) {
        if (book == null) {
            return DOWNLOAD_STATE_NONE;
        }
        if (!TextUtils.isEmpty(book.getPath()) && new File(book.getPath()).exists()) {
            return DOWNLOAD_STATE_FINISHED;
        }
        String downloadKey = getDownloadKey(book);
        if (TextUtils.isEmpty(downloadKey)) {
            return DOWNLOAD_STATE_NONE;
        }
        if (activeDownloadCalls.containsKey(downloadKey)) {
            return DOWNLOAD_STATE_DOWNLOADING;
        }
        int downloadStatus = this.downloadStatusRepository.getDownloadStatus(downloadKey);
        // The stored status is raised to WAITING only when it is NONE or WAITING and the key is
        // still in pendingDownloads. This covers a book that startDownload queued but whose task
        // has not yet registered its call. PAUSED, FAILED and FINISHED are returned as stored.
        if (downloadStatus != DOWNLOAD_STATE_PAUSED && downloadStatus != DOWNLOAD_STATE_FAILED && downloadStatus != DOWNLOAD_STATE_FINISHED && pendingDownloads.containsKey(downloadKey) && (downloadStatus == DOWNLOAD_STATE_NONE || downloadStatus == DOWNLOAD_STATE_WAITING)) {
            return DOWNLOAD_STATE_WAITING;
        }
        return downloadStatus;
    }

    @Override
    public LiveData<Map<String, Integer>> getDownloadStatusLiveData() {
        return this.downloadStatusRepository.getDownloadStatusLiveData();
    }

    public LiveData<Map<String, Boolean>> getDownloadedFilesLiveData() {
        return this.downloadStatusRepository.getDownloadedFilesLiveData();
    }

    public LiveData<Boolean> getHasMore() {
        return this.hasMore;
    }

    @Override
    public LiveData<Boolean> getHasMoreSearchResults() {
        return this.hasMoreSearchResults;
    }

    public LiveData<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public LiveData<Boolean> getIsLoadingMore() {
        return this.isLoadingMore;
    }

    @Override
    public LiveData<Boolean> getIsLoggedIn() {
        return this.loggedIn;
    }

    public LiveData<Boolean> getIsRefreshing() {
        return this.isRefreshing;
    }

    @Override
    public LiveData<Boolean> getIsSearching() {
        return this.isSearching;
    }

    public LiveData<String> getLoadError() {
        return this.loadError;
    }

    public LiveData<List<OpdsNavigationItem>> getNavigationItems() {
        return this.navigationItems;
    }

    public LiveData<List<OpdsNavigationSection>> getNavigationSections() {
        return this.navigationSections;
    }

    @Override
    public LiveData<String> getSearchError() {
        return this.searchError;
    }

    @Override
    public LiveData<List<String>> getSearchHistory() {
        return this.searchHistory;
    }

    @Override
    public LiveData<List<Book>> getSearchResults() {
        return this.searchResults;
    }

    /**
     * Returns null for a missing book, one not reported as downloaded, or one whose file is gone.
     * It runs BookManager's import, database inserts and cover download synchronously, so callers
     * must be off the main thread.
     */
    public final Book importDownloadedBook(Book book) {
        if (book == null || !isBookDownloaded(book) || TextUtils.isEmpty(book.getPath())) {
            return null;
        }
        File file = new File(book.getPath());
        if (!file.exists()) {
            return null;
        }
        // The import key falls back in order: the OPDS remote key, then the book id, then the file
        // name. For a book with no remote key and no id at "/x/a.epub", the key is "a.epub".
        String remoteKey = !(book.getSourceInfo() instanceof OpdsBookInfo) ? "" : ((OpdsBookInfo) book.getSourceInfo()).getRemoteKey();
        if (TextUtils.isEmpty(remoteKey)) {
            remoteKey = !TextUtils.isEmpty(book.getId()) ? book.getId() : file.getName();
        }
        try {
            Book importedBook = BookManager.importBookFromBaiduDisk(getApplication(), file.getAbsolutePath(), remoteKey);
            if (importedBook != null) {
                importedBook.setSource("OPDS");
                // The cover is cached under the same key as the import, before the insert, so the
                // stored row already carries the cached cover path. updateFrom then copies the
                // imported state back into the feed's Book.
                cacheCover(book, importedBook, remoteKey);
                MainDatabase.getDatabase().bookDao().insertAll(importedBook);
                book.updateFrom(importedBook);
            }
            return importedBook;
        } catch (Exception e) {
            Log.e("OpdsBookSourceViewModel",
                    "prepare opds book for bookshelf failed", e);
            return null;
        }
    }

    public boolean isBookDownloaded(Book book) {
        // True if isDownload finds the file or its repository mark, or if getDownloadStatus
        // reports FINISHED.
        return isDownload(book) || getDownloadStatus(book) == DOWNLOAD_STATE_FINISHED;
    }

    @Override
    public boolean isBookInBookshelf(Book book) {
        if (book == null) {
            return false;
        }
        Set<String> set = this.bookshelfBookIds.getValue();
        if (!TextUtils.isEmpty(book.getPath()) && new File(book.getPath()).exists()) {
            try {
                com.valmera.core.Book parseBook = BookReader.parseBook(getApplication(), book.getPath());
                if (parseBook != null && !TextUtils.isEmpty(parseBook.getUuid())) {
                    book.setId(parseBook.getUuid());
                }
            } catch (Exception e) {
                Log.e("OpdsBookSourceViewModel", "resolve local book id failed", e);
            }
        }
        String id = book.getId();
        return set != null && !TextUtils.isEmpty(id) && set.contains(id);
    }

    @Override
    public boolean isDownload(Book book) {
        // The repository key comes from BookUtil.makeKey(id, path), the same key
        // syncLocalBookState marks. An existing file counts as downloaded even without that mark.
        if (book != null && !TextUtils.isEmpty(book.getPath())) {
            String makeKey = BookUtil.makeKey(book.getId(), book.getPath());
            return this.downloadStatusRepository.isFileDownloaded(makeKey) || new File(book.getPath()).exists();
        }
        return false;
    }

    public boolean isDownloading(Book book) {
        // Only WAITING and DOWNLOADING count. PAUSED and FAILED do not, so startDownload and
        // resumeDownload may restart those.
        int downloadStatus = getDownloadStatus(book);
        return downloadStatus == DOWNLOAD_STATE_WAITING || downloadStatus == DOWNLOAD_STATE_DOWNLOADING;
    }

    public boolean isEditMode() {
        // A null value counts as false.
        return Boolean.TRUE.equals(this.editMode.getValue());
    }

    /**
     * Reconciles feed books with local files and the user's stored books. It uses synchronous DAO
     * and bookshelf queries and parses files, so it must run off the main thread. Books without an
     * existing local file are left as they are.
     */
    public final void syncLocalBookState(List<Book> list) {
        if (list == null) {
            return;
        }
        String currentUserId = LiveDataSessionManager.getInstance().getCurrentUserId();
        HashMap storedBooksById = new HashMap();
        // Without a signed-in user the map stays empty. Local files are still parsed and marked
        // downloaded, but no bookshelf ids are collected.
        if (!TextUtils.isEmpty(currentUserId)) {
            List<Book> allByUserId = MainDatabase.getDatabase().bookDao().getAllByUserId(currentUserId);
            if (allByUserId != null) {
                for (Book book : allByUserId) {
                    if (book != null && !TextUtils.isEmpty(book.getId())) {
                        storedBooksById.put(book.getId(), book);
                    }
                }
            }
        }
        HashSet shelvedIds = new HashSet();
        for (Book feedBook : list) {
            if (feedBook != null && !TextUtils.isEmpty(feedBook.getPath())) {
                File file = new File(feedBook.getPath());
                if (file.exists()) {
                    try {
                        com.valmera.core.Book parseBook = BookReader.parseBook(getApplication(), file.getAbsolutePath());
                        // The parsed UUID becomes the book's id, so the later lookups use the id
                        // embedded in the file rather than the feed's id. A parse failure only
                        // logs, and the feed id is kept.
                        if (parseBook != null) {
                            feedBook.setExtractedEpubCover(parseBook.getCover() != null);
                            if (!TextUtils.isEmpty(parseBook.getUuid())) {
                                feedBook.setId(parseBook.getUuid());
                            }
                        }
                    } catch (Exception e) {
                        Log.e("OpdsBookSourceViewModel",
                                "parse local opds book failed", e);
                    }
                    if (!TextUtils.isEmpty(feedBook.getId())) {
                        Book storedBook = (Book) storedBooksById.get(feedBook.getId());
                        // The stored row's cover and path win over the feed's values, but only
                        // when non-empty. This keeps an imported cover and path once the book is
                        // on the shelf.
                        if (storedBook != null) {
                            if (!TextUtils.isEmpty(storedBook.getCover())) {
                                feedBook.setCover(storedBook.getCover());
                                feedBook.setGeneratedCover(storedBook.isGeneratedCover());
                            }
                            if (!TextUtils.isEmpty(storedBook.getPath())) {
                                feedBook.setPath(storedBook.getPath());
                            }
                        }
                        String id = feedBook.getId();
                        String path = feedBook.getPath();
                        // The key uses the possibly updated id and path, matching how isDownload
                        // builds it.
                        this.downloadStatusRepository.markFileAsDownloaded(BookUtil.makeKey(id, path));
                        if (!TextUtils.isEmpty(currentUserId) && !this.bookshelfRepository.getAllByUserIdAndBookIdSync(currentUserId, feedBook.getId()).isEmpty()) {
                            shelvedIds.add(feedBook.getId());
                        }
                    }
                }
            }
        }
        // The ids found are only added to the existing set. Ids of books removed from the shelf
        // are never dropped here.
        mergeBookshelfIds(shelvedIds);
    }

    /**
     * Does nothing for an empty set. Otherwise it publishes a new set holding the old ids plus the
     * new ones, so observers get a fresh instance instead of a set changed in place.
     */
    public final void mergeBookshelfIds(HashSet<String> newIds) {
        if (newIds.isEmpty()) {
            return;
        }
        Set<String> value = this.bookshelfBookIds.getValue();
        if (value == null) {
            value = new HashSet<>();
        }
        HashSet mergedIds = new HashSet(value);
        mergedIds.addAll(newIds);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.bookshelfBookIds.setValue(mergedIds);
        } else {
            this.bookshelfBookIds.postValue(mergedIds);
        }
    }

    public void loadBooksFromSource() {
        // The first page of the catalog endpoint, 50 entries per page, as a full load.
        loadFeedByPath("/api/v1/opds/catalog?page=1&size=50");
    }

    public void loadFeedByPath(String path) {
        fetchFeed(path, true);
    }

    public void loadMoreBooks() {
        // Any load in progress, or hasMore not strictly TRUE, blocks paging. A null hasMore counts
        // as no more.
        if (Boolean.TRUE.equals(this.isLoading.getValue()) || Boolean.TRUE.equals(this.isLoadingMore.getValue()) || Boolean.TRUE.equals(this.isRefreshing.getValue()) || !Boolean.TRUE.equals(this.hasMore.getValue())) {
            return;
        }
        // With no next link the feed is treated as finished: hasMore goes false, and later calls
        // return at the guard above.
        if (TextUtils.isEmpty(this.nextPageUrl)) {
            this.hasMore.postValue(false);
        } else {
            this.isLoadingMore.postValue(true);
            // isLoadingMore is posted before the task is queued, so the guard above blocks repeat
            // calls until something sets it back.
            this.executors.io().execute(new LoadTask(this, 0));
        }
    }

    @Override
    public void loadMoreSearchResults() {
        // Reuses isSearching as the busy flag shared with searchBooks. Mode 2 of LoadTask is
        // queued only while hasMoreSearchResults is TRUE.
        if (Boolean.TRUE.equals(this.isSearching.getValue()) || !Boolean.TRUE.equals(this.hasMoreSearchResults.getValue())) {
            return;
        }
        this.isSearching.postValue(true);
        this.executors.io().execute(new LoadTask(this, 2));
    }

    /**
     * Without credentials it clears the loading flags and reports logged out, so no spinner is
     * left running. If a load is already running, only the refresh indicator is cleared.
     */
    public void loadRootFeed() {
        if (!hasOpdsCredentials()) {
            setValueOnMain(loggedIn, false);
            isLoading.postValue(false);
            isRefreshing.postValue(false);
            return;
        }
        if (Boolean.TRUE.equals(this.isLoading.getValue())) {
            this.isRefreshing.postValue(false);
            return;
        }
        setValueOnMain(loggedIn, true);
        List<OpdsNavigationSection> value = navigationSections.getValue();
        // If sections are already shown, such as ones just restored from cache, they are kept on
        // screen during the reload instead of being blanked.
        boolean keepSections = (value == null || value.isEmpty()) ? false : true;
        // isLoading is set through setValueOnMain so that, on the main thread, a second call
        // straight after already sees true at the guard above.
        setValueOnMain(this.isLoading, true);
        setValueOnMain(loadError, "");
        if (!keepSections) {
            books.postValue(new ArrayList());
            navigationItems.postValue(new ArrayList());
            navigationSections.postValue(new ArrayList());
        }
        this.executors.io().execute(new LoadTask(this, 1));
    }

    /**
     * Loads the root feed at most once per ViewModel. Once restoredFromCache is true, later calls
     * return without doing anything.
     */
    public void loadRootFeedIfNeeded() {
        if (!hasOpdsCredentials()) {
            setValueOnMain(loggedIn, false);
            return;
        }
        setValueOnMain(loggedIn, true);
        if (Boolean.TRUE.equals(this.isLoading.getValue())) {
            return;
        }
        if (!this.restoredFromCache) {
            CachedFeedState cached = cachedRootFeed;
            // The cache is used only if it was built under the same settings key, so a changed
            // URL, user or password always reloads from the network.
            if (cached != null && buildSettingsKey().equals(cached.settingsKey)) {
                setValueOnMain(navigationItems, cached.items == null ? new ArrayList<>() : new ArrayList<>(cached.items));
                setValueOnMain(this.navigationSections, cached.sections == null ? new ArrayList<>() : new ArrayList<>(cached.sections));
                setValueOnMain(this.currentFeedTitle, cached.title);
                setValueOnMain(this.loadError, "");
                this.restoredFromCache = true;
                cached = cachedRootFeed;
                // The volatile field is read again before the age check. A fresh entry stops here.
                // For an entry cached 200000 ms ago, 200000 < 300000, so no reload happens. At
                // 400000 ms the cached data stays shown and loadRootFeed refreshes it.
                if (cached != null && buildSettingsKey().equals(cached.settingsKey) && System.currentTimeMillis() - cached.cachedAt < ROOT_FEED_CACHE_TTL_MS) {
                    return;
                }
            }
            loadRootFeed();
        }
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
        // Every in-flight download is cancelled, including those started by other instances, since
        // these collections are static.
        for (Call call : activeDownloadCalls.values()) {
            if (call != null) {
                call.cancel();
            }
        }
        activeDownloadCalls.clear();
        pendingDownloads.clear();
        pausedDownloadKeys.clear();
        // Blanking the three settings makes hasOpdsCredentials false, so the next loadRootFeed or
        // loadRootFeedIfNeeded reports logged out instead of loading.
        UserSettings.getInstance().setOpdsBaseUrl("");
        UserSettings.getInstance().setOpdsUsername("");
        UserSettings.getInstance().setOpdsPassword("");
        this.books.postValue(new ArrayList());
        this.navigationItems.postValue(new ArrayList());
        this.navigationSections.postValue(new ArrayList());
        this.searchResults.postValue(new ArrayList());
        this.restoredFromCache = false;
        // Dropping the static cache stops a new login from seeing this account's root feed. This
        // holds even if the same settings key is entered again.
        cachedRootFeed = null;
        this.isLoading.postValue(false);
        this.isLoadingMore.postValue(false);
        this.isRefreshing.postValue(false);
        this.hasMore.postValue(false);
        this.hasMoreSearchResults.postValue(false);
        this.currentFeedTitle.postValue("");
        this.loadError.postValue("");
        this.searchError.postValue("");
        this.downloadStatusRepository.clearAll();
        // loggedIn is posted last, after the lists, flags and repository have been reset.
        this.loggedIn.postValue(false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (this.bookshelfLiveData != null && this.bookshelfObserver != null) {
            this.bookshelfLiveData.removeObserver(this.bookshelfObserver);
            this.bookshelfObserver = null;
        }
    }

    @Override
    public void pauseDownload(Book book) {
        String downloadKey = getDownloadKey(book);
        if (TextUtils.isEmpty(downloadKey)) {
            return;
        }
        // The key is marked paused before its call is cancelled, so the paused mark is already in
        // place when the cancellation lands.
        pausedDownloadKeys.add(downloadKey);
        Call activeCall = activeDownloadCalls.remove(downloadKey);
        if (activeCall != null) {
            activeCall.cancel();
        }
        this.downloadStatusRepository.updateDownloadStatus(downloadKey, DOWNLOAD_STATE_PAUSED);
        // Removing the key from pendingDownloads keeps getDownloadStatus from reporting the paused
        // book as WAITING.
        pendingDownloads.remove(downloadKey);
    }

    public void refreshBooks() {
        // While a load is running, only the refresh indicator is cleared and no second request
        // starts. A refresh does not check isRefreshing itself.
        if (Boolean.TRUE.equals(this.isLoading.getValue()) || Boolean.TRUE.equals(this.isLoadingMore.getValue())) {
            this.isRefreshing.postValue(false);
        } else {
            this.isRefreshing.postValue(true);
            loadBooksFromSource();
        }
    }

    public void refreshFeedByPath(String path) {
        if (Boolean.TRUE.equals(this.isLoading.getValue()) || Boolean.TRUE.equals(this.isLoadingMore.getValue())) {
            this.isRefreshing.postValue(false);
        } else {
            this.isRefreshing.postValue(true);
            // fullLoad is false, so the current books and navigation stay visible while this path
            // reloads.
            fetchFeed(path, false);
        }
    }

    public void refreshRootFeed() {
        if (Boolean.TRUE.equals(this.isLoading.getValue())) {
            this.isRefreshing.postValue(false);
        } else {
            // The cache is dropped first, so this refresh always goes to the network, and a later
            // loadRootFeedIfNeeded will not restore stale data.
            this.restoredFromCache = false;
            cachedRootFeed = null;
            this.isRefreshing.postValue(true);
            loadRootFeed();
        }
    }

    public void reloadAfterConfigChanged() {
        // Everything shown is cleared before loading. When called on the main thread, loadRootFeed
        // then sees no sections and does a blank full load under the new settings.
        this.restoredFromCache = false;
        cachedRootFeed = null;
        setValueOnMain(this.books, new ArrayList());
        setValueOnMain(this.navigationItems, new ArrayList());
        setValueOnMain(this.navigationSections, new ArrayList());
        setValueOnMain(this.currentFeedTitle, "");
        setValueOnMain(this.loadError, "");
        loadRootFeed();
    }

    @Override
    public void resumeDownload(Book book) {
        // A paused or failed book passes startDownload's isDownloading guard, so resuming starts
        // the download again from the queue.
        startDownload(book);
    }

    /**
     * Always retries the root feed, whatever feed or search was being shown.
     */
    public void retryCurrentMode() {
        loadRootFeed();
    }

    @Override
    public void searchBooks(String keyword) {
        // An empty keyword only sets an error. No flags change and no search starts.
        if (TextUtils.isEmpty(keyword)) {
            this.searchError.postValue("请输入搜索关键词");
            return;
        }
        this.isSearching.postValue(true);
        this.searchError.postValue("");
        this.hasMoreSearchResults.postValue(true);
        List<String> value = this.searchHistory.getValue();
        if (value == null) {
            value = new ArrayList<>();
        }
        // The keyword is moved to the front without duplication, and the list is capped at 10.
        // Searching "b" in [a, b, c] gives [b, a, c]. A new 11th keyword pushes the oldest one
        // out.
        value.remove(keyword);
        value.add(0, keyword);
        if (value.size() > 10) {
            value = value.subList(0, 10);
        }
        this.searchHistory.postValue(value);
        // The same list is persisted comma-joined, so it survives a new ViewModel through the
        // constructor's split.
        this.prefs.putString("opds_search_history", TextUtils.join(",", value));
        // The search itself runs in a CodedStringCallbackTask (code 19) on the io executor.
        this.executors.io().execute(new CodedStringCallbackTask(19, this, keyword));
    }

    public void setEditMode(boolean editMode) {
        this.editMode.postValue(editMode);
    }

    @Override
    public void startDownload(Book book) {
        if (book == null) {
            return;
        }
        String downloadKey = getDownloadKey(book);
        // A book with no key, or one already WAITING or DOWNLOADING, is ignored, so repeated taps
        // do not queue it twice.
        if (TextUtils.isEmpty(downloadKey) || isDownloading(book)) {
            return;
        }
        // The paused mark is cleared and the book is marked pending and WAITING before the task is
        // queued. getDownloadStatus then shows it as waiting at once, before the task has
        // registered its call.
        pausedDownloadKeys.remove(downloadKey);
        pendingDownloads.put(downloadKey, book);
        this.downloadStatusRepository.updateDownloadStatus(downloadKey, DOWNLOAD_STATE_WAITING);
        this.executors.io().execute(new DownloadTask(this, book, 1));
    }
}
