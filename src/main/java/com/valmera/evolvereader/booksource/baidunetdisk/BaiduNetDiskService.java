/*
 * Wraps the netdisk SDK for the reader. One shared instance sets up the account, token, HTTP
 * client and download module, then lists or searches document files and creates and controls
 * download tasks. initializeSDK must succeed first, because most other calls check initialized and
 * otherwise return silently or fail their callback. SDK download events arrive through
 * DownloadStateListener and DownloadSpeedListener. Those listeners look up the app's own
 * DownloadTaskInfo in downloadTaskInfos and report to the single downloadCallback, and
 * dispatchDownloadInfo is the shared path for state events. Callback wrappers handed to the SDK
 * are kept in the concurrent maps so they stay strongly reachable while a request is pending.
 */
package com.valmera.evolvereader.booksource.baidunetdisk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.netdisk.ApaasBase;
import com.baidu.netdisk.ApaasFile;
import com.baidu.netdisk.ApaasTransmit;
import com.baidu.netdisk.cloudfile.CategoryFileListRequest;
import com.baidu.netdisk.cloudfile.CloudCategoryFileInfo;
import com.baidu.netdisk.cloudfile.CloudFileCategory;
import com.baidu.netdisk.cloudfile.SearchFileInfo;
import com.baidu.netdisk.cloudfile.SearchFileRequest;
import com.baidu.netdisk.cloudfile.SortField;
import com.baidu.netdisk.cloudfile.SortType;
import com.baidu.netdisk.download.DownloadStatus;
import com.baidu.netdisk.download.NetdiskDownloadConfig;
import com.baidu.netdisk.download.UserDownloadInfo;
import com.baidu.netdisk.download.UserDownloadTask;
import com.baidu.netdisk.external.operation.ITransmitterCallBack;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.model.Account;
import com.baidu.netdisk.model.AccountTokenInfo;
import com.valmera.evolvereader.manager.DirManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.utils.DeviceIdManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaiduFileListCallback;
import unnamed.BaiduTokenCallback;
import unnamed.DownloadCompleteAction;
import unnamed.DownloadFinishedNotifier;
import unnamed.DownloadInfosCallback;
import unnamed.ErrorConsumer;
import unnamed.MiscUtils;

/**
 * 百度网盘服务单例，封装SDK初始化和EPUB文件检索功能
 */
public class BaiduNetDiskService {

    private static final String TAG = "BaiduNetDiskService";

    /**
     * Always the application context, so the singleton holds no Activity.
     */
    public final Context context;

    /**
     * Both listeners are built once in the constructor with a back-reference to this service and
     * installed on the transfer module by initDownload; they read downloadCallback on every event.
     */
    public final DownloadStateListener stateListener;

    public final DownloadSpeedListener speedListener;

    /**
     * Installed by initializeSDK as the SDK's token-invalid handler.
     */
    public final BaiduTokenCallback tokenInvalidCallback;

    /**
     * The only receiver of download events; while it is null both listeners drop every event, and
     * cleanup resets it to null.
     */
    public DownloadCallback downloadCallback = null;

    // 持有回调引用，避免被回收
    public final ConcurrentHashMap<Object, Object> transmitterCallbacks = new ConcurrentHashMap<>();

    /**
     * Maps each SDK-facing list wrapper to the caller's callback; searchCallbacks does the same
     * for searches.
     */
    public final ConcurrentHashMap<BaiduFileListCallback, IBookListCallback> fileListCallbacks =
            new ConcurrentHashMap<>();

    public final ConcurrentHashMap<BaiduFileListCallback, IBookListCallback> searchCallbacks =
            new ConcurrentHashMap<>();

    /**
     * Holds the wrappers from getAllDownloadInfos, mapped to the caller's callback, and from
     * refreshActiveDownloadTasks, mapped to themselves.
     */
    public final ConcurrentHashMap<Object, Object> infoCallbacks = new ConcurrentHashMap<>();

    /**
     * Volatile so the null check in getInstance sees a fully built instance.
     */
    public static volatile BaiduNetDiskService instance;

    // RxJava资源管理，统一管理Completable等异步操作的生命周期
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The listeners are built here, so they already exist when initDownload installs them.
     */
    public BaiduNetDiskService(Context context) {
        this.context = context.getApplicationContext();
        this.stateListener = new DownloadStateListener(this);
        this.speedListener = new DownloadSpeedListener(this);
        this.tokenInvalidCallback = new BaiduTokenCallback(this);
    }

    // 获取单例实例
    public static synchronized BaiduNetDiskService getInstance(Context context) {
        // The context is used only on the first call; later calls return the same instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (BaiduNetDiskService.class) {
                if (instance == null) {
                    instance = new BaiduNetDiskService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Latest SDK status snapshot per task id, written by dispatchDownloadInfo for any task id,
     * registered or not.
     */
    public final ConcurrentHashMap<Integer, UserDownloadInfo> downloadInfos = new ConcurrentHashMap<>();

    /**
     * The app's own task record per SDK task id; dispatchDownloadInfo and the speed listener
     * ignore events for ids missing here, and createDownloadTask does not add entries itself.
     */
    public final ConcurrentHashMap<Integer, DownloadTaskInfo> downloadTaskInfos = new ConcurrentHashMap<>();

    /**
     * Records one SDK state snapshot and reports it; callback must be non-null because it is
     * called without a check, which DownloadStateListener ensures.
     */
    public static void dispatchDownloadInfo(
            BaiduNetDiskService service,
            UserDownloadInfo info,
            DownloadCallback callback) {
        if (info == null || info.getTaskId() == null) return;

        int taskId = info.getTaskId();

        // Stored before the status and task checks, so getDownloadInfo also sees snapshots that
        // are never reported.
        service.downloadInfos.put(taskId, info);

        DownloadStatus status = info.getStatus();
        if (status == null) return;

        DownloadTaskInfo task = service.downloadTaskInfos.get(taskId);
        if (task == null) return;

        // A finished download runs DownloadCompleteAction on the io scheduler and then
        // DownloadFinishedNotifier on the main thread, with errors going to ErrorConsumer; every
        // other status is reported at once on the calling thread.
        if (status == DownloadStatus.FINISH) {
            task.getTmpFilePath();
            Disposable disposeBool = Completable
                    .fromAction(new DownloadCompleteAction(service, taskId, task, callback))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new DownloadFinishedNotifier(callback, task, status, info),
                            new ErrorConsumer(0)
                    );

            // Tracked so cleanup can dispose completion work that is still pending.
            service.disposables.add(disposeBool);
            return;
        }
        // A missing error code is reported as 0.
        callback.onDownloadStatusChanged(task, status, info.getErrorCode() != null ? info.getErrorCode() : 0);
    }


    /**
     * Drops the event receiver and disposes pending completion work but stops no SDK transfer, so
     * downloads keep running and their events are ignored until setDownloadCallback is called
     * again.
     */
    public void cleanup() {
        this.downloadCallback = null;
        this.disposables.clear();

        Log.d(TAG, "百度网盘服务已清理回调引用，下载任务继续后台运行");
    }

    /**
     * Returns an absolute path in the DirManager temp directory, with the name built by
     * MiscUtils.concat from fileName and ".temp".
     */
    public String createTempFilePath(String fileName) {
        String dir = DirManager.getInstance().getBaiduNetDiskDownloadDirTempFileDir();
        File file = new File(dir, MiscUtils.concat(fileName, ".temp"));
        return file.getAbsolutePath();
    }

    public String createFinalFilePath(String fileName) {
        String dir = DirManager.getInstance().getBaiduNetDiskDownloadDirFinalFileDir();
        File file = new File(dir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * Picks a key for a remote file by priority: a positive fileId alone wins, then md5 and name
     * joined through concatThree with "_", then md5 alone, then name alone, and "" when nothing is
     * set. Example: fileId 0 with md5 "abc" and no name gives "abc", since 0 is not positive.
     */
    public static String buildRemoteFileKey(Long fileId, String md5, String serverFilename) {
        if (fileId != null && fileId > 0L) {
            return String.valueOf(fileId);
        }
        boolean hasMd5 = !TextUtils.isEmpty(md5);
        boolean hasName = !TextUtils.isEmpty(serverFilename);
        if (hasMd5 && hasName) {
            return MiscUtils.concatThree(md5, "_", serverFilename);
        }
        if (hasMd5) {
            return md5;
        }
        if (hasName) {
            return serverFilename;
        }
        return "";
    }

    /**
     * Builds a local file name from the remote key, lowercasing the extension or using "epub" when
     * none is given, and returns "" when no key can be built. Every run of \ / : * ? " < > | or
     * whitespace becomes one "_"; for example, fileId null, empty md5, name "My Book:1" and
     * extension "PDF" give "My_Book_1.pdf".
     */
    public static String buildLocalBookFileName(
            Long fileId,
            String md5,
            String serverFilename,
            String extension) {
        String safeExt = TextUtils.isEmpty(extension) ? "epub" : extension.toLowerCase();
        String key = buildRemoteFileKey(fileId, md5, serverFilename);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String safeKey = key;
        if (!TextUtils.isEmpty(safeKey)) {
            safeKey = safeKey.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        }
        return safeKey + "." + safeExt;
    }

    /********** download *****************/
    /**
     * 初始化SDK
     * @param accessToken OAuth2访问令牌，用于身份验证
     * @return 初始化是否成功，true表示成功，false表示失败
     */
    public boolean initializeSDK(String accessToken) {
        try {
            // Repeat calls return true without applying the new accessToken.
            if (initialized) {
                Log.d(TAG, "百度网盘SDK已经初始化过");
                return true;
            }

            // 清理临时目录下的.temp文件
            cleanTempFiles();

            // 设置百度网盘SDK的调试开关
            boolean isDebug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // SDK debug logging is on only when the app is built debuggable.
            NetDiskLog.setDebug(isDebug);

            // Logs only whether a token was given, never its value.
            Log.d(TAG, "开始初始化百度网盘SDK，token: " + (accessToken != null ? "***" : "null"));

            String clientId = "YOUR_BAIDU_APP_ID";
            String deviceId = DeviceIdManager.getOrCreateDeviceId(context);
            Account accountInfo = new Account(
                    clientId,
                    "0",
                    "EvolveReader",
                    "/",
                    deviceId
            );

            // The account is set before the token check, so it stays set even when a missing token
            // makes this return false.
            ApaasBase.Companion.getInstance().setAccountInfo(accountInfo);

            if (accessToken != null && !accessToken.isEmpty()) {
                AccountTokenInfo baiduToken = new AccountTokenInfo(accessToken, "");
                ApaasBase.Companion.getInstance().setToken(baiduToken);
            } else {
                Log.e(TAG, "Access token为空，无法初始化SDK");
                return false;
            }

            // The token handler, the OkHttp-based client and the lifecycle observers of the file
            // and transfer modules are all set on the base before init is called, and initDownload
            // runs only after init.
            ApaasBase.Companion.getInstance().setTokenInvalidCallback(tokenInvalidCallback);
            ApaasBase.Companion.getInstance().setNetworkClient(new ProxyNetdiskHttpClient());
            ApaasBase.Companion.getInstance().registerLifecycleObserver(ApaasFile.Companion.getInstance());
            ApaasBase.Companion.getInstance().registerLifecycleObserver(ApaasTransmit.Companion.getInstance());
            ApaasBase.Companion.getInstance().init(context);

            initDownload(context);

            // Set only after every step succeeded; any exception on the way returns false and
            // leaves it false.
            initialized = true;
            Log.i(TAG, "百度网盘SDK初始化成功");
            return true;

        } catch (Exception e) {
            Log.e(TAG, "百度网盘SDK初始化失败", e);
            initialized = false;
            return false;
        }
    }

    /**
     * Replaces the receiver used by both listeners; passing null stops reporting.
     */
    public void setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }
    /**
     * 初始化 ApaasBase 下的文件传输模块
     */
    public void initDownload(Context context) {
        // Starts the transfer module, then sets its config and attaches the state and speed
        // listeners built in the constructor.
        ApaasTransmit.Companion.getInstance().initDownload(context, null);

        NetdiskDownloadConfig config = new NetdiskDownloadConfig(0);
        ApaasTransmit.Companion.getInstance().setDownloadConfig(config);
        ApaasTransmit.Companion.getInstance().setDownloadStateCallback(stateListener);
        ApaasTransmit.Companion.getInstance().setDownloadSpeedCallback(speedListener);
    }

    /**
     * Written only by initializeSDK, and checked as the precondition of the list, search and most
     * download calls.
     */
    public boolean initialized = false;

    /**
     * 清理临时目录下的.temp文件
     */
    public final void cleanTempFiles() {
        // Only top-level files ending in ".temp" under downloads/temp in the app's external files
        // directory are removed; subfolders are left alone.
        File downloadDir = new File(context.getExternalFilesDir(null), "downloads/temp");
        if (!downloadDir.exists() || !downloadDir.isDirectory()) {
            return;
        }

        File[] files = downloadDir.listFiles();
        // listFiles returns null on an I/O error, so nothing is deleted then.
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".temp")) {
                if (file.delete()) {
                    Log.d(TAG, "清理临时文件: " + file.getName());
                } else {
                    Log.w(TAG, "无法删除临时文件: " + file.getName());
                }
            }
        }
    }

    /**
     * 获取EPUB书籍列表
     * @param page 页码
     * @param count 每页数量
     */
    public void getEpubFiles(
            int page,
            int count,
            IBookListCallback callback) {
        // Fails the callback synchronously with -1, so the callback runs before this method
        // returns.
        if (!initialized) {
            Log.e(TAG, "百度网盘SDK未初始化，无法获取文件列表");
            callback.onFail(-1,"SDK未初始化");
            return;
        }

        try {
            // Asks for the DOCUMENT category, newest first by time; the request itself names no
            // EPUB filter.
            CategoryFileListRequest request = new CategoryFileListRequest(
                    CloudFileCategory.DOCUMENT,
                    page,
                    count,
                    SortField.TIME,
                    SortType.DESC,
                    null,
                    8
            );

            Log.d(TAG, "开始请求百度网盘文件列表，页码: " + page + ", 每页大小: " + count);
            // The current user id goes to the wrapper as its request id; this list call passes 0
            // as the last argument and searchFile passes 1.
            String requestId =  LiveDataSessionManager.getInstance().getCurrentUserId();
            BaiduFileListCallback listCallback = new BaiduFileListCallback(this, callback, requestId, 0);
            // Kept in the map so the wrapper stays reachable while the SDK request is pending.
            fileListCallbacks.put(listCallback, callback);
            ApaasFile.Companion.getInstance().getFileListByCategory(request, listCallback);

        } catch (Exception e) {
            Log.e(TAG, "获取EPUB文件列表异常", e);
            // Any exception while building or sending fails the callback with -1 and the
            // exception's message, which may be null.
            callback.onFail(-1,e.getMessage());
        }
    }

    /**
     * 搜索百度网盘根目录下的EPUB文件
     * @param keyword 搜索关键字
     * @param page 页码
     * @param count 每页数量
     */
    public void searchFile(
            String keyword,
            int page,
            int count,
            IBookListCallback callback) {

        if (!initialized) {
            Log.e(TAG, "百度网盘SDK未初始化，无法获取文件列表");
            callback.onFail(-1,"SDK未初始化");
            return;
        }
        // Searches from the root "/" in the DOCUMENT category; unlike getEpubFiles there is no try
        // block, so an exception here reaches the caller instead of onFail.
        SearchFileRequest request = new SearchFileRequest(keyword, "/", page, count, CloudFileCategory.DOCUMENT, 24);
        String requestId =  LiveDataSessionManager.getInstance().getCurrentUserId();
        BaiduFileListCallback searchCallback = new BaiduFileListCallback(this, callback, requestId, 1);
        searchCallbacks.put(searchCallback, callback);
        ApaasFile.Companion.getInstance().searchFile(request, searchCallback);
    }

    /**
     * Starts an SDK download for a book whose source info came from a search or category listing;
     * every failed precondition returns without calling any callback.
     */
    public void createDownloadTask(DownloadTaskInfo task) {
        if (!initialized) {
            Log.e(TAG, "SDK未初始化，无法创建下载任务");
            return;
        }
        Book book  = task.getBook();
        if (book == null) {
            return;
        }

        Object sourceInfo = book.getSourceInfo();
        if (sourceInfo == null) {
            return;
        }

        String md5;
        Long fsId;
        Long fSize;
        String fileName;
        // Both SDK file types supply the same four fields; any other source type is dropped.
        if (sourceInfo instanceof SearchFileInfo) {
            SearchFileInfo searchFile = (SearchFileInfo) sourceInfo;
            md5 = searchFile.getMd5();
            fsId = searchFile.getFs_id();
            fSize = searchFile.getSize();
            fileName = searchFile.getServer_filename();
        } else if (sourceInfo instanceof CloudCategoryFileInfo) {
            CloudCategoryFileInfo cloudFile = (CloudCategoryFileInfo) sourceInfo;
            md5 = cloudFile.getMd5();
            fsId = cloudFile.getFs_id();
            fSize = cloudFile.getSize();
            fileName = cloudFile.getServer_filename();
        } else {
            return;
        }

        // An old temp file at the target path is deleted first, so the download starts from an
        // empty file.
        String tempFilePath = task.getTmpFilePath();
        File tempFile = new File(tempFilePath);
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            // The task is built as UNRESOLVED and moved to WAITING before it is queued.
            UserDownloadTask downloadTask = new UserDownloadTask(
                    fsId,
                    fSize,
                    tempFilePath,
                    fileName,
                    CloudFileCategory.DOCUMENT.ordinal(),
                    "",
                    -1,
                    DownloadStatus.UNRESOLVED
            );

            downloadTask.setStatus(DownloadStatus.WAITING);


            // The md5 travels with the create callback, since the SDK task built above takes no
            // md5.
            DownloadCreateCallback createCallback =
                    new DownloadCreateCallback(this, task, md5);

            // Held in transmitterCallbacks while the SDK may still call it.
            transmitterCallbacks.put(createCallback, createCallback);
            ApaasTransmit.Companion.getInstance().addDownloadTask(downloadTask, createCallback);

        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            Log.e(TAG, "创建下载任务异常", e);
        }
    }

    /**
     * Returns without calling callback when not initialized; otherwise asks the SDK for tasks in
     * every status through a DownloadInfosCallback wrapper.
     */
    public void getAllDownloadInfos(ITransmitterCallBack<List<UserDownloadInfo>> callback) {
        if (!initialized) return;
        DownloadInfosCallback infoCallback = new DownloadInfosCallback(this, callback);
        infoCallbacks.put(infoCallback, callback);
        ApaasTransmit.Companion.getInstance().getDownloadTaskInfos(DownloadStatus.ALL, infoCallback);
    }

    /**
     * Null for a task id that no state event has reported yet.
     */
    public UserDownloadInfo getDownloadInfo(int taskId) {
        return downloadInfos.get(taskId);
    }

    /**
     * Unlike most calls, this and startAllDownloadTask do not check initialized and pass no result
     * callback.
     */
    public void pauseAllDownloadTask(DownloadStatus downloadStatus) {
        ApaasTransmit.Companion.getInstance().pauseAllDownloadTask(downloadStatus, null);
    }

    public void deleteDownloadTask(int taskId, boolean deleteTempFile) {
        if (!initialized) return;
        ApaasTransmit.Companion.getInstance().deleteDownloadTask(taskId, deleteTempFile, null);
        // Read once into a local so the null check and the call use the same reference.
        DownloadCallback callback = downloadCallback != null ? downloadCallback : null;
        if (callback != null) {
           // Called before the maps are cleared so the receiver still gets the task record, which
           // is null if the id was never registered.
           callback.onDownloadRemoved(downloadTaskInfos.get(taskId));
        }
        downloadInfos.remove(taskId);
        downloadTaskInfos.remove(taskId);
        Log.d(TAG, "删除下载任务: " + taskId);
    }

    public void startAllDownloadTask(DownloadStatus downloadStatus) {
        ApaasTransmit.Companion.getInstance().startAllDownloadTask(downloadStatus, null);
    }

    public void pauseDownloadTask(int taskId) {
        if (!initialized) return;
        ApaasTransmit.Companion.getInstance().pauseDownloadTask(taskId, null);
        Log.d(TAG, "暂停下载任务: " + taskId);
    }

    public void resumeDownloadTask(int taskId) {
        if (!initialized) return;
        // Only tasks the app registered can be resumed; unknown ids are ignored silently.
        DownloadTaskInfo task = downloadTaskInfos.get(taskId);
        if (task == null) return;
        RestoreTaskCallback resumeCallback = new RestoreTaskCallback(this);
        transmitterCallbacks.put(resumeCallback, resumeCallback);
        ApaasTransmit.Companion.getInstance().startDownloadTask(taskId, resumeCallback);
    }

    /**
     * Returns a task only when both maps hold the id; a task that is registered but not yet
     * reported by any state event gives null.
     */
    public DownloadTaskInfo getDownloadTaskInfo(int taskId) {
        UserDownloadInfo info = downloadInfos.get(taskId);
        return info == null ? null : downloadTaskInfos.get(taskId);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Queries SDK tasks in every status and hands them to UnfinishedTasksCallback, which is kept
     * in infoCallbacks mapped to itself.
     */
    public void refreshActiveDownloadTasks() {
        if (!initialized) return;
        UnfinishedTasksCallback refreshCallback = new UnfinishedTasksCallback(this);
        infoCallbacks.put(refreshCallback, refreshCallback);
        ApaasTransmit.Companion.getInstance().getDownloadTaskInfos(
                DownloadStatus.ALL, refreshCallback);
    }

    /**
     * Receiver of download events from both listeners and from deleteDownloadTask; status changes
     * arrive on whatever thread delivers the SDK event, while a finished download is reported
     * through DownloadFinishedNotifier on the main thread.
     */
    public interface DownloadCallback {
        void onDownloadAdded(DownloadTaskInfo task);
        void onDownloadStatusChanged(DownloadTaskInfo task, DownloadStatus status, int errorCode);
        void onDownloadProgress(DownloadTaskInfo task, long downloadedSize, long fileSize, int speed);
        void onDownloadRemoved(DownloadTaskInfo task);
    }

}
