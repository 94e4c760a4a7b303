/*
 * Uploads one local file, or its compressed copy, to cloud storage in 4194304-byte blocks and
 * reports progress, success, pause or failure through the configured status callback. onTransmit
 * drives each pass: it checks device conditions, hashes the file into per-block MD5s, sends a
 * precreate request that either reports an instant match or lists the blocks still needed, uploads
 * those blocks one by one or as concurrent tasks through BlockUploader, and then asks the server
 * to merge them. The paused flag is shared by the steps and the block tasks; pause or cancel sets
 * it, and each loop stops at its next check. A TransmitError restarts the pass, while a
 * TransmitException ends the run with an error code.
 */
package com.baidu.netdisk.upload;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.netdisk.ApaasBase;
import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.CommonResponseHandle;
import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.account.constant.AccountErrorCode;
import com.baidu.netdisk.base.network.ServerURL;
import com.baidu.netdisk.base.utils.FileCategory;
import com.baidu.netdisk.base.utils.FileType;
import com.baidu.netdisk.cloudfile.QuotaResponse;
import com.baidu.netdisk.cloudfile.constant.NetdiskErrorCode;
import com.baidu.netdisk.config.PersonalConfig;
import com.baidu.netdisk.external.operation.DuplicateStrategy;
import com.baidu.netdisk.external.operation.ErrorInfo;
import com.baidu.netdisk.kernel.RealTimeUtil;
import com.baidu.netdisk.kernel.android.monitor.battery.BatteryMonitor;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.encode.HexUtil;
import com.baidu.netdisk.kernel.util.CollectionUtils;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.kernel.util.network.NetWorkVerifier;
import com.baidu.netdisk.model.Account;
import com.baidu.netdisk.model.AccountTokenInfo;
import com.baidu.netdisk.model.QuotaInfo;
import com.baidu.netdisk.model.ThirdAccount;
import com.baidu.netdisk.model.UserInfo;
import com.baidu.netdisk.network.ErrorMsgHandler;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient;
import com.baidu.netdisk.network.okhttp.NetworkExecutorHelper;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.request.RequestCommonParams;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.upload.api.ChecksumHolder;
import com.baidu.netdisk.upload.api.FileBlockUtil;
import com.baidu.netdisk.upload.api.TransferApi;
import com.baidu.netdisk.upload.api.UploadUrlBuilder;
import com.baidu.netdisk.upload.checksum.model.CreateFileResponse;
import com.baidu.netdisk.upload.checksum.model.PreCreateFileResponse;
import com.baidu.netdisk.upload.checksum.model.UploadUrlInfo;
import com.baidu.netdisk.upload.placeholder.UploadPlaceholder;
import com.baidu.netdisk.upload.response.PartInfo;
import com.baidu.netdisk.upload.task.BaseUploadTask2;
import com.baidu.netdisk.upload.task.BlockUploadScheduler;
import com.baidu.netdisk.upload.transmitter.ErrorMessageHelper;
import com.baidu.netdisk.upload.transmitter.PCSTransmitErrorCode;
import com.baidu.netdisk.upload.transmitter.constant.ConnectionErrorCode;
import com.baidu.netdisk.upload.transmitter.constant.NetworkExceptionCode;
import com.baidu.netdisk.upload.transmitter.exception.TransmitError;
import com.baidu.netdisk.upload.transmitter.exception.TransmitException;
import com.baidu.netdisk.upload.transmitter.statuscallback.IBackupStatusCallback;
import com.baidu.netdisk.upload.transmitter.statuscallback.IStatusCallback;
import com.baidu.netdisk.upload.transmitter.statuscallback.ITransferStatusCallback;
import com.baidu.netdisk.upload.ubc.UBCStatistics;
import com.baidu.netdisk.userinfo.UserInfoApi;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分片异步上传实现
 */
public class UploadTransmitter extends BaseUploadTask implements AccountErrorCode, NetdiskErrorCode, PCSTransmitErrorCode {

    /**
     * 并发上传时已上传的总字节数
     */
    private volatile long concurrentUploadedBytes;

    /**
     * 上次回调进度后新上传的字节数
     */
    private volatile long blockUploadedBytes;

    /**
     * Used to write the measured size and the upload id back into the task's row at fileUri with
     * taskId appended; the size write is skipped when it is null.
     */
    private final ContentResolver contentResolver;

    private final Uri fileUri;

    /**
     * Sent as the BDUSS cookie on block uploads under BDUSS auth, and passed to TransferApi and
     * UploadSliceHelper.
     */
    protected final String bduss;

    protected final String uid;

    public final int source;

    /**
     * Server upload session id. When empty it is taken from the first precreate response and
     * stored in the task row; it is then sent with precreate, each block upload and create, so
     * later passes stay in the same session.
     */
    public String uploadId;

    public String appId;

    /**
     * Sent as access_token on block URLs and to the transfer API, and masked in logs by hideToken;
     * null when no token was available at construction.
     */
    public String spaceToken;

    public String localPath;

    public String remotePath;

    protected String fileName;

    /**
     * 合并上传原文件的文件md5
     */
    public String contentMd5;

    /**
     * 上次回调进度的时间
     */
    private long lastProgressTime = 0;

    /**
     * 分片并发上传锁
     */
    private CountDownLatch blockUploadLatch;

    /**
     * key为分片相对于源文件的分片序号seg，value为分片大小。
     */
    private final ConcurrentHashMap<Integer, Integer> pendingBlockSizes = new ConcurrentHashMap<>();

    /**
     * key为分片相对于源文件的分片序号seg，value为对应任务。
     */
    private final ConcurrentHashMap<Integer, Future<?>> blockFutures = new ConcurrentHashMap<>();

    /**
     * key 为分片相对于源文件的分片序号seg，value为分片大小。
     */
    private final ConcurrentHashMap<Integer, Integer> failedBlockIndexes = new ConcurrentHashMap<>();

    /**
     * key为失败的分片序号，value为错误码
     */
    private final ConcurrentHashMap<Integer, Integer> failedBlockErrors = new ConcurrentHashMap<>();

    private AccountTokenInfo token;

    /**
     * Both times hold the file's last-modified time in seconds, because only lastModified is read;
     * they are refreshed on every pass and sent with precreate and create.
     */
    public long localCtime = 0;

    public long localMtime = 0;

    /**
     * -1 means not yet measured; the first pass fills it from the file or its compressed copy, and
     * later passes keep that value.
     */
    public long fileSize = -1;

    /**
     * 本地文件
     */
    protected File localFile;

    /**
     * When set, it replaces localFile as the source for hashing, size, timestamps, block reads and
     * existence checks, and deleteCompressFile removes it when a run ends.
     */
    public File compressFile;

    /**
     * Lowercase hex MD5 of each 4194304-byte block in file order, built by calculateMd5List. Entry
     * i belongs to block i, so doUpload checks the server's Content-MD5 against
     * blockMd5List.get(blockIndex). A non-empty list is reused by later passes instead of hashing
     * again.
     */
    public List<String> blockMd5List = new ArrayList<>();

    /**
     * MD5 of the first 16 chunks of 16384 bytes, that is the first 262144 bytes, sent to precreate
     * as slice-md5 when present.
     */
    public String sliceMd5;

    /**
     * CRC32 of the whole file, filled by calculateMd5List; this class only logs it.
     */
    private long contentCrc32;

    /**
     * Copied from each precreate response before its return type is checked.
     */
    private String uploadSign;

    /**
     * 需要上传的块序号（0表示第一片，1表示第二片...）
     */
    private final List<Integer> needSeqList = new ArrayList<>();

    /**
     * 是否上传过数据
     */
    public boolean isEverUploaded = false;

    public boolean needsRetry = false;

    /**
     * Counts IO failures in calculateMd5List; a re-read is tried while the count is 2 or less, and
     * the count is a field, so it spans every call on this transmitter.
     */
    private int md5RetryCount = 0;

    /**
     * Counts autoResume passes after the normal retries are used up; onTransmit ends with -10023
     * once it reaches 2.
     */
    private int signalNetworkProcessRetryTimes = 0;

    /**
     * Recorded at the start of each pass; pcsUploadFile compares it with the file before every
     * block and stops with 2004 when the file has changed.
     */
    private long localLastModified;

    private QuotaInfo quotaInfo;

    /**
     * Indexes chosen for upload by pcsUploadFile, handed to uploadHelper.filterBlockTraces to get
     * resume info for exactly those blocks.
     */
    private List<Integer> pendingBlockIndexes = new ArrayList<>();

    /**
     * Slice size in MiB, compared with 4194304 bytes to decide whether resume info and
     * x-enable-resume apply; for example 4 gives 4 × 1048576 = 4194304.
     */
    private int sliceSizeMb = 4;

    /**
     * Resume info per block index from filterBlockTraces; each concurrent task reads its PartInfo
     * from here when the task is created.
     */
    private SparseArray partInfos;

    private Account account;

    private UploadSliceHelper uploadHelper;

    /**
     * Reads the current account and token once from ApaasBase; appId and spaceToken stay null when
     * either is missing, and the same values go into the UploadSliceHelper used for resume
     * queries.
     */
    public UploadTransmitter(int taskId, String localPath, String remotePath,
                             String fileName, UploadConfig2 config,
                             ContentResolver contentResolver, Uri fileUri,
                             String bduss, String uid, int source, String uploadId) {
        super(taskId, config);
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.fileName = fileName;
        this.contentResolver = contentResolver;
        this.fileUri = fileUri;
        this.bduss = bduss;
        this.uid = uid;
        this.source = source;
        this.uploadId = uploadId;
        account = ApaasBase.Companion.getInstance().getAccountInfo();
        appId = account == null ? null : account.getAppId();
        token = ApaasBase.Companion.getInstance().getToken();
        spaceToken = token == null ? null : token.getSpaceToken();
        uploadHelper = new UploadSliceHelper(bduss, uid, this.remotePath, appId,
                spaceToken);
    }

    @Override
    public void pause() {
        // Setting paused first lets hashing, block loops and the transmit flow stop at their next
        // check. The trace entry is then rewritten with its start time and duration kept and its
        // pause flag set to 1.
        paused = true;
        UploadTraceManager traceManager = UploadTraceManager.Companion.getInstance();
        int id = taskId;
        UploadTaskTrace trace = traceManager.traces.get(id);
        if (trace != null) {
            // 标记为暂停状态
            traceManager.traces.put(id, new UploadTaskTrace(trace.getStartTimestamp(), trace.getDurationTime(), 1));
        }
        // Only an ITransferStatusCallback is told about the pause; other callback types hear
        // nothing here.
        IStatusCallback tempCallback = config.statusCallback;
        if (tempCallback != null && tempCallback instanceof ITransferStatusCallback) {
            ((ITransferStatusCallback) tempCallback).onPause();
        }
    }

    /**
     * 上传过程中，检验条件是否满足
     */
    public void checkPreconditions() throws TransmitException {
        //力推上传需要确保电量足够
        if (config.forceUpload && BatteryMonitor.isLowPower()) {
            // Called at the top of every pass, and the order fixes the reported code: low battery
            // on a forced upload gives 2003 before the network is looked at, then no connection,
            // then the Wi-Fi rule from shouldBlockByNetwork.
            throw new TransmitException(2003, "checkPower LOW POWER");
        }
        //网络异常
        if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
            throw new TransmitException(NetworkExceptionCode.NETWORK_NO_CONNECTION, ConnectionErrorCode.getErrorMessage(NetworkExceptionCode.NETWORK_NO_CONNECTION));
        }
        //仅Wifi上传时，需要网络满足Wifi
        if (shouldBlockByNetwork()) {
            throw new TransmitException(NetworkExceptionCode.WAITING_FOR_WIFI, "checkWiFi waiting for wifi");
        }
    }

    /**
     * 分片上传过程中，检验条件是否满足。
     */
    public void checkBlockUploadConditions() throws TransmitException {
        // Used by uploadBlock between tries of one block. Unlike checkPreconditions it tests pause
        // first and applies the Wi-Fi rule only when the Wi-Fi switch is on; every failure is a
        // TransmitException, which ends the block's retry loop.
        if (paused) {
            throw new TransmitException(-10025, "task pause");
        }
        //网络异常
        if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
            throw new TransmitException(NetworkExceptionCode.NETWORK_NO_CONNECTION, ConnectionErrorCode.getErrorMessage(NetworkExceptionCode.NETWORK_NO_CONNECTION));
        }
        /**
         * 存在仅wifi开关被开启
         * 并且网络不支持上传
         */
        if (config.isWifiSwitchEnabled() && shouldBlockByNetwork()) {
            throw new TransmitException(NetworkExceptionCode.WAITING_FOR_WIFI, "blockUpload waiting for wifi");
        }
    }

    /**
     * 是否可以继续进行分片上传。
     */
    public boolean canUploadBlock() {
        // Checked after every chunk in doUpload; false only when the Wi-Fi switch is on and
        // shouldBlockByNetwork rejects the current network.
        boolean canUpload = true;
        /**
         * 存在仅wifi开关被开启
         * 网络不支持
         */
        if (config.isWifiSwitchEnabled() && shouldBlockByNetwork()) {
            NetDiskLog.d("UploadTransmitter", "PcsUploadBlockHelper.blockUpload isWaitingWifi return false");
            canUpload = false;
        }
        return canUpload;
    }

    @Override
    public final void onPrepare() {
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 prepareTransmit begin");
        // Clears the pause flag and progress state so a resumed run counts bytes from zero and its
        // first progress update passes the 500 ms throttle; block hashes, uploadId and fileSize
        // are kept.
        paused = false;
        isEverUploaded = false;
        concurrentUploadedBytes = 0;
        lastProgressTime = 0L;
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 prepareTransmit done");
    }

    @Override
    public final void onTransmit() {
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】【上传流程三】启动传输器 开始 -----------------------------");
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 mSource=" + source);
        try {
            int statusCode = -1; //错误码
            // retryCount counts the retries. A TransmitError on the first two passes
            // waits 5 s and restarts the whole flow. After that, with autoResume, passes repeat
            // without delay until signalNetworkProcessRetryTimes reaches 2, which ends in -10023;
            // if NetWorkVerifier.syncCheck returns true first, it ends in 101. Without autoResume,
            // the third TransmitError ends in -10021. A TransmitException leaves the loop at once.
            while (retryCount <= 2) {

                try {
                    checkPreconditions();
                    NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 transmit STEP0");
                    NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 transmit STEP1 prepareUploadInfo");
                    // localFile is created on the first pass and reused after that.
                    if (localFile == null) {
                        localFile = new File(localPath);
                    }

                    // With autoResume, a missing network fails the pass with NETWORK_NOT_AVAILABLE
                    // before any hashing or request.
                    if (config.autoResume) {
                        if (NetWorkVerifier.isNoNetwork()) {
                            throw new TransmitException(NetworkExceptionCode.NETWORK_NOT_AVAILABLE, ConnectionErrorCode.getErrorMessage(NetworkExceptionCode.NETWORK_NOT_AVAILABLE));
                        }
                    }
                    // Timestamps come from the compressed copy when present; milliseconds are
                    // divided by 1000, for example 5123 becomes 5.
                    localLastModified = (compressFile == null) ? localFile.lastModified()
                            : compressFile.lastModified();
                    localCtime = localLastModified / 1000L;
                    localMtime = localLastModified / 1000L;

                    // Size is measured only once; when a content resolver exists it is written to
                    // the task row at fileUri with taskId appended.
                    if (fileSize == -1) {
                        fileSize  = (compressFile == null) ? localFile.length()
                                : compressFile.length();
                        if (contentResolver != null) {
                            ContentValues values = new ContentValues(1);
                            values.put("size", fileSize);
                            contentResolver.update(ContentUris.withAppendedId(fileUri, taskId), values, null, null);
                        }
                    }
                    NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 SuperFile2 mLastModifiedTime:" + localLastModified);
                    NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 SuperFile2 fileSize:" + fileSize);

                    // Hashing runs only while no block list exists. An empty result means the file
                    // could not be hashed: -10013 if it still exists, 2000 if it is gone. A
                    // zero-length file also ends here, since its block count is 0 and the list
                    // stays empty.
                    if (!CollectionUtils.isNotEmpty(blockMd5List)) {
                        calculateMd5List(fileSize, compressFile == null ? localPath : compressFile.getAbsolutePath());
                        if (CollectionUtils.isEmpty(blockMd5List)) {
                            statusCode = localFileExists() ? -10013 : 2000;
                            throw new TransmitException(statusCode, "calculate md5 list error" + (statusCode == 2000 ? ", local file not exist" : ""));
                        }
                    }

                    // check if task puased
                    if (paused) {
                        // Catches a pause set during hashing before any network request is made.
                        throw new TransmitException(-10025, "task pause");
                    }
                    NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 transmit STEP2 preCreateFile");
                    // Each pass stores a fresh start time in the trace entry but keeps any earlier
                    // duration and pause flag.
                    UploadTraceManager traceManager = UploadTraceManager.Companion.getInstance();
                    int id = taskId;
                    long startTime = System.currentTimeMillis();
                    UploadTaskTrace trace = traceManager.traces.get(id);
                    if (trace == null) {
                        trace = new UploadTaskTrace(startTime, 0L, 0);
                    }
                    traceManager.traces.put(id, new UploadTaskTrace(startTime, trace.getDurationTime(), trace.getHasPaused()));
                    NetDiskLog.d("TransferLogUtil", "startUpload taskid = " + id + ", trace = " + traceManager.traces.get(id));
                    // preCreateFile returns a response only on an instant match; then no block
                    // data is sent and success is reported with the server's md5.
                    PreCreateFileResponse preResponse = preCreateFile();
                    if (preResponse != null) {
                        //秒传命中
                        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 命中秒传");
                        String md5 = preResponse.info == null ? null : preResponse.info.md5;
                        callBackSuccess(preResponse.content, md5);
                        return;
                    }

                    NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 transmit STEP3 pcsUploadFile");
                    // pcsUploadFile reads needSeqList and uploadId set by preCreateFile, and
                    // createFile needs the blocks to be on the server, so these three calls must
                    // stay in this order.
                    pcsUploadFile();

                    NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 transmit STEP4 createFile");
                    // Both the success callback and deleteCompressFile run only when a status
                    // callback is set; the method returns either way.
                    CreateFileResponse response = createFile();
                    // 任务成功
                    if (config.statusCallback != null) {
                        String data = (response == null) ? null : response.content;
                        String md5 = (response == null) ? null : response.md5;
                        callBackSuccess(data, md5);
                        deleteCompressFile();
                    }
                    return;
                } catch (TransmitError e) {
                    // Retried passes start again from checkPreconditions; blockMd5List, fileSize
                    // and uploadId carry over, so hashing is skipped and the same upload session
                    // is used.
                    if (retryCount < 2) { //重试
                        SystemClock.sleep(5000L);
                        retryCount++;
                    } else {
                        // 自动重试
                        if (config.autoResume) {
                            if (signalNetworkProcessRetryTimes >= 2) {
                                // 网络验签判断
                                NetDiskLog.d("Transmitter", "networkVerifierCheck::signalNetworkProcessRetryTimes >= RETRY_MAX_TIMES");
                                throw new TransmitException(-10023, "signal network retry time over");
                            }
                            signalNetworkProcessRetryTimes++;
                            NetDiskLog.d("Transmitter", "networkVerifierCheck::signalNetworkProcessRetryTimes = " + signalNetworkProcessRetryTimes);
                            if (NetWorkVerifier.syncCheck(ServerURL.getVerifierdefaultHostName())) {
                                NetDiskLog.d("Transmitter", "networkVerifierCheck::NetWorkVerifier.syncCheck() true");
                                statusCode = NetworkExceptionCode.NETWORK_NOT_AVAILABLE;
                                throw new TransmitException(statusCode, "NetWorkVerifier.syncCheck " + ConnectionErrorCode.getErrorMessage(statusCode));
                            }
                        } else {
                            statusCode = -10021;
                            throw new TransmitException(statusCode, "doRetry over time " + e.getMessage());
                        }
                    }
                }
            }
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】【上传流程三】启动传输器 结束 -----------------------------");
        } catch (TransmitException e) {
            // Every TransmitException ends here, including those thrown from the retry branch. The
            // compressed copy is deleted first; a paused task reports onPause instead of failure,
            // and NETWORK_ERROR ends without any callback.
            NetDiskLog.d("UploadTransmitter","【Upload-SDK】 StopRequestException =" + e.getMessage(), e);
            deleteCompressFile();
            // 暂停不提示失败
            if (paused) {
                callBackPause();
                return;
            }
            if (e.errorCode == NETWORK_ERROR) {
                return;
            }
            // For USER_QUOTA the quota is fetched to set the account's space state: true when
            // 102400 bytes or fewer remain, for example quota 1000000 with 950000 used leaves
            // 50000, so true. A failed or null query keeps any earlier quotaInfo, and with none
            // the state is set false.
            if (e.errorCode == USER_QUOTA) {
                try {
                    QuotaResponse response = checkQuota();
                    if (response != null) {
                        quotaInfo = response.getData();
                    }
                    if (quotaInfo != null && quotaInfo.getQuota() - quotaInfo.getUsed() <= 102400L) {
                        AccountUtils.getInstance().setSpaceState(true);
                    } else {
                        AccountUtils.getInstance().setSpaceState(false);
                    }
                } catch (IOException | RemoteException exp) {
                    NetDiskLog.w("UploadTransmitter", "", exp);
                }
            }
            // When offline the callback first gets onFailed with NETWORK_ERROR and then onFailed
            // again from callBackError with the original code.
            if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
                IStatusCallback callback = config.statusCallback;
                if (callback != null) {
                    callback.onFailed(NETWORK_ERROR, null);
                }
            }
            callBackError(e.errorCode, "【Upload-SDK】 transmit StopRequestException " + e.getMessage());
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 transmit StopRequestException done");
        } catch (SecurityException e) {
            // A SecurityException also deletes the compressed copy and reports pause when paused;
            // otherwise it fails with 105.
            NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 SecurityException", e);
            deleteCompressFile();
            if (paused) {
                callBackPause();
                return;
            }
            callBackError(105, "transmit SecurityException " + e.getMessage());
            NetDiskLog.d("UploadTransmitter", "transmit SecurityException done");
        }
    }

    @Override
    public final void cancel() {
        // Only sets paused; running loops notice it at their next check, and onTransmit then
        // reports onPause rather than a failure.
        paused = true;
    }

    // 上传结果统计
    private void reportUbcStatistics(int value) {
        // Builds one statistics event with the size, the file category from the name, the result
        // code (0 on success) and the account level. A JSONException is logged and the event is
        // still sent with the fields added so far.
        JSONObject params = new JSONObject();
        try {
            params.put("file_size", fileSize);
            params.put("file_type", FileCategory.getFileCategory(FileType.getType(fileName, false)));
            params.put("error", value);
            params.put("vip", AccountUtils.getInstance().getLevel());
        } catch (JSONException e) {
            NetDiskLog.e("UploadTransmitter", e.getMessage(), e);
        }
        UBCStatistics.a("uploadsdk", "clk", "", "", "", params);
    }

    private void callBackError(int statusCode, String message) {
        // Notifies the callback, records the code in statistics, then passes an ErrorInfo with the
        // code and message to CommonResponseHandle.onPreSuccess together with the current token.
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 callBackError:" + statusCode + " " + message);
        IStatusCallback callback = config.statusCallback;
        if (callback != null) {
            callback.onFailed(statusCode, message);
        }
        reportUbcStatistics(statusCode);
        CommonResponseHandle handlerInstance = new CommonResponseHandle("UploadTransmitter", null);
        handlerInstance.onPreSuccess(new ErrorInfo(statusCode, message), ApaasBase.Companion.getInstance().getToken());
    }

    public static void notifyProgress(UploadTransmitter transmitter, long doneLen, long speed) {
        // Static so the block uploader and the concurrent listener can report for the outer
        // transmitter.
        NetDiskLog.d("UploadTransmitter", ("notifyProgress ") + doneLen + (" ") + speed);
        // Values past fileSize are dropped. An update without a speed is also dropped when the
        // last one was at most 500 ms ago, unless doneLen equals fileSize; for example last at
        // 1000 ms, now 1300 ms, speed 0, 2 MiB of 10 MiB done is skipped, while at 1600 ms it goes
        // through. A positive speed is always sent.
        if (doneLen > transmitter.fileSize) {
            NetDiskLog.e("UploadTransmitter", ("notifyProgress::doneLen > fileSize") + " doneLen = " + doneLen);
            return;
        }
        boolean time = true, notDone = (doneLen != transmitter.fileSize);
        long now = SystemClock.elapsedRealtime();
        if (speed <= 0 && notDone && now - transmitter.lastProgressTime <= 500L) {
            time = false;
        }
        // 防止更新过于频繁
        if (time) {
            // lastProgressTime, reportedBytes and lastSpeed change only for updates that pass;
            // lastSpeed keeps its previous value when speed is 0.
            transmitter.lastProgressTime = now;
            transmitter.reportedBytes = doneLen;
            if (speed > 0) {
                transmitter.lastSpeed = speed;
            }
            if (transmitter.config != null && transmitter.config.statusCallback != null) {
                transmitter.config.statusCallback.onUpdate(doneLen, speed);
            }
        }
    }

    private void callBackSuccess(String result, String md5) {
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 callBackSuccess:" + result);
        // Backup callbacks get the md5 before onSuccess so it is available when onSuccess runs.
        IStatusCallback callback = config.statusCallback;
        if (callback != null) {
            if (callback instanceof IBackupStatusCallback) {
                ((IBackupStatusCallback) callback).setMd5(md5);
            }
            config.statusCallback.onSuccess(result);
        }
        reportUbcStatistics(0);
    }

    /**
     * 分片并发上传。
     */
    private void uploadBlocksConcurrently(final ConcurrentHashMap<Integer, Integer> blockSizes)
            throws TransmitError, TransmitException {
        // Returns at once for a null or empty map, leaving the latch and failure maps untouched.
        if (blockSizes == null || blockSizes.isEmpty()) {
            NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName +
                    "，分片并发上传 总片数 为空 <<<<<<<<<<<<");
            return;
        }
        NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName +
                "，分片并发上传 总片数 " + blockSizes.size() + " <<<<<<<<<<<<");
        // Read once here and re-applied to the scheduler after each block task ends.
        final int maxConcurrency = PersonalConfig.getInstance().getInt("MAX_UPLOAD_CONCURRENCY");
        // One count per queued block. Every task counts down in its finally, so await returns once
        // each submitted task has ended, whatever the outcome, or once a pause cancels the rest.
        blockUploadLatch = new CountDownLatch(blockSizes.size());
        NetDiskLog.d("UploadTransmitter", "currentThread id is " + Thread.currentThread().getId()
                + "mUploadLatch  hascode is" + blockUploadLatch.hashCode());
        // All block tasks share this listener, so it writes only to concurrent maps and guards the
        // byte counters with a lock.
        BlockUploadListener listener = new BlockUploadListener() {
            @Override
            public void onSuccess(int seq) {
                blockFutures.remove(seq);
                failedBlockIndexes.remove(seq);
            }

            @Override
            public void onError(int seq, int statusCode) {
                NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName + "，上传分片=" + seq + " 失败");
                // Keeps the failed block's size and its last error code; checkBlockUploadErrors
                // and the retry test after the wait read failedBlockErrors.
                failedBlockIndexes.put(seq, blockSizes.get(seq));
                failedBlockErrors.put(seq, statusCode);
            }

            @Override
            public void onProgress(long doneLen) {
                // Synchronized on the transmitter because several block threads add bytes at once.
                // doUpload calls onProgress once per block after a 200 reply, so the total grows
                // in block steps. blockUploadedBytes holds bytes since the last event and resets
                // only when an event is sent, at least 500 ms apart, with the smoothed rate when a
                // rate calculator exists, else speed 0.
                synchronized (UploadTransmitter.this) {
                    concurrentUploadedBytes += doneLen;
                    blockUploadedBytes += doneLen;
                    long speed = 0;
                    long now = SystemClock.elapsedRealtime();
                    long timePassed = now - lastProgressTime;
                    if (timePassed >= 500L) {
                        if (config.hasRateCalculator()) {
                            long rate = config.rateCalculator.calculateRealRate(blockUploadedBytes, timePassed);
                            speed = config.rateCalculator.calculateSmoothRate(timePassed, rate);
                        }
                        blockUploadedBytes = 0;
                        notifyProgress(UploadTransmitter.this, concurrentUploadedBytes, speed);
                    }
                }
            }
        };
        // Each entry becomes one task; its PartInfo is taken from partInfos as it stands when the
        // task is created.
        for (Map.Entry<Integer, Integer> entry : blockSizes.entrySet()) {
            final Integer index = entry.getKey();
            final Integer bsize = entry.getValue();
            final PartInfo pInfo = partInfos != null ? ((PartInfo) partInfos.get(index.intValue())) : null;
            // 提交分片上传任务
            BaseUploadTask2 task = new BaseUploadTask2("BlockUploadJob") {
                @Override
                public final void performExecute() throws TransmitException {
                    // A TransmitError, and a TransmitException when not paused, is recorded as a
                    // block failure instead of thrown, so the other blocks keep going. On pause
                    // the task cancels all block tasks and rethrows.
                    try {
                        uploadBlock(true, null, index, bsize, false, listener,
                                pInfo);
                    } catch (TransmitError e) {
                        NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName + "，上传分片 " + index + " 出现异常retry=" + e.getMessage());
                        listener.onError(index, e.errorCode);
                    } catch (TransmitException e) {
                        NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName + "，上传分片 " + index + " 出现异常stopRequestException=" + e.getMessage());
                        if (UploadTransmitter.this.paused) {
                            NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName + "，上传分片=" + index + " 因为暂停导致失败");
                            stopConcurrentBlockUpload();
                            throw e;
                        }
                        listener.onError(index, e.errorCode);
                    } finally {
                        // The finally block counts the latch down for every outcome, so the await
                        // below cannot wait on a task that has ended.
                        BlockUploadScheduler.Companion.obtain().adjustMaxConcurrency(BaseApplication.getInstance(), maxConcurrency);
                        blockUploadLatch.countDown();
                        NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> " + "上传文件=" + fileName + "，上传分片=" + index + ",finally中mUploadLatch.getCount()" + blockUploadLatch.getCount() + "分片数目 " + blockFutures.size());
                    }
                }
            };
            // The future is stored under the block index so stopConcurrentBlockUpload can cancel
            // it.
            Future<?> future = task.submit();
            blockFutures.put(index, future);
        }
        // An interrupt is only logged; the error check in finally still runs and the method goes
        // on to the retry test.
        try {
            //等待所有分片任务完成
            blockUploadLatch.await();
        } catch (InterruptedException ex) {
            NetDiskLog.e("UploadTransmitter", ex.getMessage(), ex);
        } finally {
            // Runs in finally so a -20023 failure becomes TransmitException 2015 and ends the run
            // even after an interrupt.
            checkBlockUploadErrors();
        }
        // Any other recorded block failure sends the pass back to onTransmit for a retry.
        if (!paused && !failedBlockErrors.isEmpty()) {
            // Only the first code found is thrown; the map is cleared so the next pass starts
            // without old errors.
            int code = failedBlockErrors.values().iterator().next();
            failedBlockErrors.clear();
            throw new TransmitError(code, "pcs upload block error");
        }
    }

    /**
     * PCS分片上传文件块链接
     */
    private static final String PCS_UPLOAD_BLOCK_LINK = "https://d.pcs.baidu.com";

    /**
     * 上传文件块
     */
    private void uploadBlock(boolean concurrent, BlockUploader uploader, int index,
                             int bsize, boolean record, BlockUploadListener listener, PartInfo pInfo)
            throws TransmitException, TransmitError {
        // Loops until one upload succeeds or an exception leaves. doUpload returns false for a
        // null client, a 500 reply or a caught network error; then checkBlockUploadConditions may
        // stop the loop, and otherwise the block is sent again with record set to true.
        PartInfo info = pInfo;
        while (true) {
            new UploadPlaceholder();
            UploadUrlInfo urlInfo = new UploadUrlInfo(PCS_UPLOAD_BLOCK_LINK);
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 blockupload:urlInfo=" + urlInfo);
            // An empty server throws -20023, which checkBlockUploadErrors turns into a run-ending
            // 2015 on the concurrent path.
            if (TextUtils.isEmpty(urlInfo.server)) {
                //抛异常
                throw new TransmitError(-20023, "urlInfo null or urlInfo server null");
            }
            if (concurrent) {
                // On a repeat try of a concurrent block larger than the slice size, resume info
                // for that one index is queried again from the server; an index outside 0 to 1024,
                // or a size of 4194304 or less, drops the resume info instead.
                long size = bsize;
                // 重试时重新查询服务端记录的已上传分片信息
                if (size > sliceSizeMb * 1048576L && record) {
                    if (size > 4194304L && index >= 0 && index <= 1024) {
                        SparseArray<PartInfo> parts = uploadHelper.getUploadedBlocks(uploadId, size, new int[]{index});
                        info = parts != null ? parts.get(index) : null;
                    } else {
                        info = null;
                    }
                }
                // Concurrent tries build a fresh BlockUploader each time, while the sequential
                // path reuses the one passed in.
                BlockUploader blockUploader = new BlockUploader();
                blockUploader.init(index, bsize, urlInfo, info);
                if (blockUploader.doUpload(concurrent, listener)) {
                    return;
                }
            } else {
                uploader.init(index, bsize, urlInfo, info);
                if (uploader.doUpload(concurrent, listener)) {
                    return;
                }
            }
            checkBlockUploadConditions();
            record = true;
        }
    }


    /**
     * Codes for the source field given to the constructor; this class only logs it.
     */
    public interface Source {
        // source
        int UPLOAD = 1;

        int FILE_BACKUP = 3;

        int PHOTO_BACKUP = 4;

        int VIDEO_BACKUP = 5;

        int AUDIO_BACKUP = 6;

        int WECHAT_PHOTO_BACKUP = 7;

        int WECHAT_VIDEO_BACKUP = 8;

        int WECHAT_FILE_BACKUP = 9;

        int WECHAT_OTHER_FILE_BACKUP = 10;

        int DOCUMENT_FILE_BACKUP = 11;

    }

    public interface BlockUploadListener {

        /**
         * 当某个分片上传成功时被调用。
         * @param index 分片序号（相对于原始文件）。
         */
        void onSuccess(int index);

        /**
         * 当某个分片上传失败时被调用。
         *
         * @param index 分片序号。
         * @param statusCode 错误码。
         */
        void onError(int index, int statusCode);

        /**
         * 上传进度。
         * @param doneLen 已经上传字节数。
         */
        void onProgress(long doneLen);
    }

    /**
     * Sends one block as a multipart POST. init sets the index, boundary, body parts, resume
     * offset and HTTP request, and doUpload reads the block into memory and posts it, so init must
     * run before each doUpload.
     */
    public final class BlockUploader {

        /**
         * Header bytes plus block size plus trailer bytes, sent as Content-Length; -1 when a part
         * is missing.
         */
        private int bodyLength;

        private HttpRequest httpRequest;

        private byte[] headerBytes;

        private byte[] trailerBytes;

        private int blockIndex;

        private String partEtag;

        /**
         * Bytes of this block already on the server when resuming; added to every read position
         * and sent as x-part-offset.
         */
        private int partOffset = 0;

        private String requestKey;

        private IProxyNetdiskHttpClient httpClient;

        /**
         * Current time in milliseconds as text, set in init; it ties the header, trailer,
         * Content-Type and request key together.
         */
        private String boundary;

        private int blockSize;

        private URL buildUrl(UploadUrlInfo info) {
            new UploadUrlBuilder();
            // Only the scheme and authority of info.server are kept; the path becomes
            // rest/2.0/pcs/superfile2 with method, token, type tmpfile, path, uploadid and partseq
            // as query parameters, so block 2 gets partseq=2.
            Uri serverUri = Uri.parse(info.server);
            String url = new Uri.Builder().scheme(serverUri.getScheme()).encodedAuthority(serverUri.getAuthority())
                    .appendPath("rest").appendPath("2.0").appendPath("pcs").appendPath("superfile2")
                    .appendQueryParameter("method", "upload").appendQueryParameter("access_token", spaceToken)
                    .appendQueryParameter("type", "tmpfile").appendQueryParameter("path", remotePath)
                    .appendQueryParameter("uploadid", uploadId).appendQueryParameter("partseq", String.valueOf(blockIndex))
                    .toString();
            StringBuilder sb = new StringBuilder(url);
            // x-enable-resume is added only when the slice size is below 4194304 bytes, the same
            // test applyPartInfo uses.
            if (4194304L > UploadTransmitter.this.sliceSizeMb * 1048576L) {
                sb.append("&x-enable-resume=1");
            }
            // 当分片进行区间上传时，会传递offset参数到服务端续传协议参数中
            if (partOffset > 0) {
                sb.append("&x-part-offset=").append(partOffset);
            }
            // 当分片进行区间上传时，会传递etag参数到服务端续传协议分段校验参数中
            if (!TextUtils.isEmpty(partEtag)) {
                sb = sb.append("&x-part-etag=").append(Uri.encode(partEtag));
            }
            // A malformed URL returns null, which buildHttpClient turns into a null client and
            // doUpload into false, so uploadBlock tries again.
            URL loadURL = null;
            try {
                NetDiskLog.d("UploadTransmitter", "loadUrl:" + hideToken(sb.toString()));
                loadURL = new URL(sb.toString());
                return loadURL;
            } catch (MalformedURLException e) {
                NetDiskLog.e("UploadTransmitter", "MalformedURLException", e);
            }
            return null;
        }

        /**
         * 日志中隐藏access_token
         */
        private String hideToken(String url) {
            // Replaces the URL-encoded token, as the builder wrote it, with *** for logging; an
            // empty token leaves the URL unchanged.
            if (TextUtils.isEmpty(spaceToken)) {
                return url;
            }
            return url.replace(Uri.encode(spaceToken), "***");
        }

        private RandomAccessFile openFile() throws TransmitException {
            // Opens the compressed copy when present, read-only; a missing file becomes a
            // TransmitException, which ends the block's retry loop.
            try {
                return new RandomAccessFile((compressFile == null) ? localFile : compressFile, "r");
            } catch (FileNotFoundException e) {
                NetDiskLog.e("UploadTransmitter", "FileNotFoundException", e);
                throw new TransmitException("initUploadFile FileNotFoundException ", e);
            }
        }

        private void setRequestKey(int index) {
            // File name, block index and boundary joined, for example a.txt, 3 and 1000 give
            // a.txt31000; used as the Filename value and as the file part's name.
            requestKey = new StringBuffer().append(fileName).append(index).append(boundary).toString();
        }

        public final void init(int index, int bsize, UploadUrlInfo info, PartInfo pInfo) {
            NetDiskLog.d("UploadTransmitter", "PcsUploadBlockHelper.init");
            // Order matters: the boundary must exist before the key, header and trailer, and
            // applyPartInfo must run before buildHttpClient because buildUrl reads partOffset and
            // partEtag. bodyLength uses bsize as passed in.
            this.blockIndex = index;
            blockSize = bsize;
            boundary = String.valueOf(System.currentTimeMillis());
            setRequestKey(index);
            buildHeader(requestKey);
            buildTrailer();
            applyPartInfo(pInfo);
            computeBodyLength(headerBytes, trailerBytes, bsize);
            httpClient = buildHttpClient(info);
        }

        /**
         * 应用续传分片信息
         * @param pInfo 服务端记录的已上传的分片信息
         */
        private void applyPartInfo(PartInfo pInfo) {
            // Resume applies only for slices under 4194304 bytes when server info exists. The
            // stored part MD5 must equal what UploadSliceHelper.computeBlockMd5 gives for this
            // block and pInfo.partSize; on a match upload starts at partSize and blockSize shrinks
            // by it, for example 4194304 with 1048576 stored sends 3145728 bytes. A stored part
            // covering the whole block resets the offset to 0 and resends everything.
            if (4194304L > UploadTransmitter.this.sliceSizeMb * 1048576L && pInfo != null) {
                NetDiskLog.d("UploadTransmitter", "getUploadedPartInfo blockIndex is " + blockIndex
                        + ",partInfo.toString() is " + pInfo.toString());
                String blockMd5 = UploadSliceHelper.computeBlockMd5(blockIndex,
                        compressFile == null ? localPath : compressFile.getAbsolutePath(), pInfo.partSize, fileSize);
                if (pInfo.partMd5 == null || !TextUtils.equals(pInfo.partMd5, blockMd5)) {
                    //不命中续传，从头开始上传
                } else {
                    //命中续传
                    partOffset = pInfo.partSize;
                    partEtag = pInfo.partMd5;
                    if (partOffset == blockSize) {
                        partOffset = 0;//已上传部分等于整个分片时从头上传
                    }
                    blockSize -= partOffset;
                }
            }
        }

        private void buildHeader(String key) {
            // Two form parts open the body: Filename carrying the key, then FileNode whose data is
            // the block. Each delimiter is four dashes plus the boundary, matching the
            // Content-Type boundary of two dashes plus the boundary once multipart's own two
            // leading dashes are added.
            headerBytes = new StringBuffer().append("----")
                    .append(boundary)
                    .append("\r\n")
                    .append("Content-Disposition: form-data; name=\"Filename\"\r\n")
                    .append("\r\n")
                    .append(key)
                    .append("\r\n")
                    .append("----")
                    .append(boundary)
                    .append("\r\n")
                    .append("Content-Disposition: form-data; name=\"FileNode\"; ")
                    .append("filename=")
                    .append("\"" + key + "\"")
                    .append("\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n").toString().getBytes();
        }

        private void computeBodyLength(byte[] header, byte[] trailer, int size) {
            // Length is computed from the size passed in; a missing header or trailer gives -1.
            if (header == null || trailer == null) {
                bodyLength = -1;
            } else {
                bodyLength = header.length + trailer.length + size;
            }
        }

        private IProxyNetdiskHttpClient buildHttpClient(UploadUrlInfo info) {
            URL url = buildUrl(info);
            if (url == null) {
                return null;
            }
            // No shared client means null, and doUpload then returns false so the block is
            // retried.
            IProxyNetdiskHttpClient httpClient = NetworkExecutorHelper.getInstance().getHttpClient();
            if (httpClient == null) {
                return null;
            }
            try {
                NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 getHttpClient url = " + hideToken(url.toString()));
                httpRequest = new HttpRequest(url.toString());
                httpRequest.setUseByteTransfer(true);
                httpRequest.setConnectionTimeout(20000);
                httpRequest.setReadTimeout(20000);
                httpRequest.setDoOutput(true);
                httpRequest.setMethod("POST");
                httpRequest.setUseCaches(false);
                httpRequest.setAllowUserInteraction(false);
                HashMap<String, String> headerMap = new HashMap<String, String>();
                // The BDUSS cookie is sent only under BDUSS auth.
                if (AccountUtils.AuthType.BDUSS == (AccountUtils.authType)) {
                    headerMap.put("Cookie", "BDUSS=" + bduss);
                }
                headerMap.put("User-Agent", RequestCommonParams.getUserAgent());
                headerMap.put("Content-Type", "multipart/form-data; boundary=--" + boundary);
                headerMap.put("Content-Transfer-Encoding", "binary");
                // Content-Length must equal the posted body: header, block bytes and trailer.
                headerMap.put("Content-Length", String.valueOf(bodyLength));
                httpRequest.setHeader(headerMap);
                if (!TextUtils.isEmpty(info.host)) {
                    headerMap.put("Host", info.host);
                    NetDiskLog.d("UploadTransmitter", "host:" + info.host);
                }
                return httpClient;
            } catch (SecurityException secExp) {
                NetDiskLog.e("UploadTransmitter", "getHttpURLConnection SecurityException", secExp);
            }
            return null;
        }

        private void buildTrailer() {
            // Ends the file part with CRLF, adds an Upload field holding Submit Query, and closes
            // with the boundary followed by two dashes.
            trailerBytes = new StringBuffer().append("\r\n").append("----").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"Upload\"")
                    .append("\r\n\r\nSubmit Query\r\n----")
                    .append(boundary)
                    .append("--")
                    .toString().getBytes();
        }

        /**
         * @param concurrent 是否已分片形成并发上传。
         */
        public final boolean doUpload(boolean concurrent, BlockUploadListener listener) throws TransmitException,
                TransmitError {
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 PcsUploadBlockHelper.blockUpload");
            if (httpClient == null) {
                NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 PcsUploadBlockHelper.blockUpload client ==null return false");
                return false;
            }
            ByteArrayOutputStream bos = null;
            RandomAccessFile randomFile = null;
            HttpResponse response = null;
            try {
                bos = new ByteArrayOutputStream();
                bos.write(headerBytes);
                // The block is read in 10240-byte chunks; for example 4194304 bytes give
                // ceil(409.6) = 410 chunks, the last being 4194304 − 409 × 10240 = 6144 bytes. A
                // block of 10240 bytes or less is read in one chunk with a buffer of exactly its
                // size.
                int bytes_count = (int) Math.ceil(blockSize / 10240.0);
                NetDiskLog.i("UploadTransmitter", "bytes_count " + bytes_count + ", total block " + blockSize);
                byte[] buffer = null;
                if (bytes_count == 1) {
                    buffer = new byte[blockSize];
                } else {
                    buffer = new byte[10240];
                }
                randomFile = openFile();
                long seek = 0L;
                long uploadBlockLen = 0L;
                for (long i = 0L; i < bytes_count && !paused; i++) {
                    int tmpSize = 10240;
                    if ((i + 1) * 10240L > blockSize) {
                        tmpSize = (int) (blockSize - i * 10240L);
                    }
                    // Read position is block index × 4194304 plus the chunk start plus the resume
                    // offset; for example chunk 1 of block 2 with no offset starts at 8388608 +
                    // 10240 = 8398848.
                    seek = i * 10240L + blockIndex * 4194304L
                        + partOffset;
                    randomFile.seek(seek);
                    randomFile.read(buffer, 0, tmpSize);
                    bos.write(buffer, 0, tmpSize);
                    bos.flush();
                    // On the sequential path len, the file position at the chunk end, is reported
                    // as bytes done; the concurrent path only totals this block's bytes and
                    // reports them after a 200 reply.
                    long len = seek + tmpSize;
                    if (concurrent) {
                        uploadBlockLen += tmpSize;
                    } else {
                        long speed = 0L;
                        if (config.hasRateCalculator()) {
                            speed = config.rateCalculator.calculate(tmpSize);
                        }
                        notifyProgress(UploadTransmitter.this, len, speed);
                    }
                    // Connection and Wi-Fi are checked after each chunk, so a lost network aborts
                    // before the POST.
                    if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
                        throw new TransmitException(NetworkExceptionCode.NETWORK_NO_CONNECTION, ConnectionErrorCode.getErrorMessage(NetworkExceptionCode.NETWORK_NO_CONNECTION));
                    }
                    if (!canUploadBlock()) {
                        throw new TransmitException(NetworkExceptionCode.WAITING_FOR_WIFI, "blockUpload waiting for wifi");
                    }
                }
                // A pause ends the chunk loop early, and this throw keeps a partial body from
                // being posted.
                if (paused) {
                    throw new TransmitException(-10025, "task pause");
                }
                bos.write(trailerBytes);
                bos.flush();
                // The whole block is held in memory and posted in one call.
                response = httpClient.executePost(httpRequest, bos.toByteArray());
                int repCode = response.getResponseCode();
                NetDiskLog.i("UploadTransmitter", "res code: " + repCode);
                String md5 = response.getHeader("Content-MD5");
                NetDiskLog.i("UploadTransmitter", "Content-MD5 = " + md5);
                if (repCode == 200) {
                    if (concurrent && listener != null) {
                        listener.onProgress(uploadBlockLen);
                    }
                    // The server's Content-MD5 must equal this block's lowercase hex MD5 from
                    // calculateMd5List, compared ignoring case. A mismatch becomes TransmitError
                    // 22. The concurrent path records it as a failed block; the sequential path
                    // passes it up to onTransmit's retry loop.
                    if (md5 == null || !md5.equalsIgnoreCase(blockMd5List.get(blockIndex))) {
                        NetDiskLog.d("UploadTransmitter", "md5 not match " );
                        throw new TransmitError(22, "md5 not match");
                    }
                    NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 md5 match OK");
                    return true;
                } else {
                    // For a non-200 reply the PCS error code from the body drives account
                    // messages: 502 for 31041 to 31045 and 31047, and 31066 passed on as is. Any
                    // status other than 500 throws TransmitException with that code; a 500 falls
                    // through to return false, so uploadBlock retries the block.
                    String content = ErrorMessageHelper.readErrorMessage(response.getErrorStream());
                    int errCode = ErrorMessageHelper.parseErrorCode(content);
                    // Bduss is expired or not exist
                    if (31041 <= errCode && errCode <= 31045 || errCode == 31047) {
                        NetDiskLog.d("ErrorMessageHelper", "bduss is invalid errorcode=" + errCode);
                        ErrorMsgHandler.sendMsg(502, -1, 0);
                    } else if (errCode == 31066) {
                        ErrorMsgHandler.sendMsg(31066, -1, 0);
                    }
                    NetDiskLog.d("UploadTransmitter", "blockUpload::isNoRetryServerError");
                    if (repCode != 500) {
                        NetDiskLog.d("UploadTransmitter", "HTTP repCode not HTTP_OK  PCS errCode = " + errCode
                                + "; reqCode = " + repCode);
                        throw new TransmitException(errCode, content);
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts, unknown hosts, socket and other IO errors, and NullPointerException
                // are only logged; the method returns false and uploadBlock decides whether to
                // retry.
                NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 doInBackground, parse http responce error SocketTimeoutException::", e);
            } catch (UnknownHostException e) {
                NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 doInBackground, parse http responce error UnknownHostException::", e);
            } catch (SocketException e) {
                NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 UnknownHostException =" + e.getMessage(), e);
            } catch (NullPointerException ex) {
                NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 NullPointerException", ex);
            } catch (IOException e) {
                NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 IOException", e);
            } finally {
                // Buffer, response and file are closed separately so a failure closing one does
                // not skip the others.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ex) {
                        NetDiskLog.e("UploadTransmitter", "", ex);
                    }
                }
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception ex) {
                        NetDiskLog.e("UploadTransmitter", ex.getMessage(), ex);
                    }
                }
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException ex) {
                        NetDiskLog.e("UploadTransmitter", "randomFile.close() IOException", ex);
                    }
                }
                NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 block upload finally done");
            }
            return false;
        }
    }

    /**
     * 检测条件，执行Precreate请求，检测秒传
     *
     * @return null表示没有秒传请求，需要继续分片上传
     */
    private PreCreateFileResponse preCreateFile() throws TransmitException, TransmitError {
        // A pause before the request is TransmitError -20026, which onTransmit retries after its
        // wait; the later check throws -10025 for a pause set in between.
        if (paused) {
            throw new TransmitError(-20026, "pre create retry");
        }
        NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 preCreateFile try 1 time");
        // needSeqList is cleared on every pass and refilled only from this pass's response.
        needSeqList.clear();
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 preCreateFile mRemoteUrl " + remotePath);
        if (paused) {
            throw new TransmitException(-10025, "task pause");
        }
        PreCreateFileResponse response = null;
        // Server errors keep their own code and end the run; IO errors end it as
        // NETWORK_NOT_AVAILABLE; a NullPointerException is TransmitError -20011 and is retried.
        try {
            response = preCreateRequest();
        } catch (RemoteException e) {
            throw new TransmitException(e.getErrorCode(), e.getMessage());
        } catch (IOException e) {
            throw new TransmitException(NetworkExceptionCode.NETWORK_NOT_AVAILABLE, ConnectionErrorCode.getErrorMessage(NetworkExceptionCode.NETWORK_NOT_AVAILABLE));
        } catch (NullPointerException ex) {
            throw new TransmitError(-20011, "NullPointerException " + ex.getMessage());
        }
        // A null response, including the security and JSON errors that preCreateRequest catches,
        // is a TransmitError and is retried by onTransmit.
        if (response == null) {
            throw new TransmitError(-10028, "preCreateFile network error");
        }
        // uploadSign is stored before the return type is checked; returnType 2 means the server
        // already holds the content.
        uploadSign = response.uploadSign;
        // 秒传命中
        if (response.returnType == 2) {
            return response;
        }
        // Otherwise blockList must be present; it lists the block indexes the server still needs.
        if (response.blockList == null) {
            throw new TransmitException(-10027, "preCreateFile mBlockList is null, network response result:" + response.content);
        }
        needSeqList.addAll(response.blockList);
        // The first uploadId obtained is kept and written to the task row when fileUri is set; an
        // existing id is sent again and not replaced.
        if (TextUtils.isEmpty(uploadId)) {
            uploadId = response.uploadId;
            if (fileUri != null) {
                ContentValues values = new ContentValues();
                values.put("upload_id", uploadId);
                contentResolver.update(ContentUris.withAppendedId(fileUri, taskId), values, null, null);
            }
        }
        return null;
    }

    /**
     * 执行PCS-Precreate操作
     *
     * @return 预创建请求返回，null表示请求出错
     */
    private PreCreateFileResponse preCreateRequest() throws RemoteException, IOException {

        try {
            // Sends size, the block MD5 list, both times, optional content and slice MD5 and
            // autoinit 1, plus the current uploadId when one exists.
            TransferApi transferApi = new TransferApi(bduss, uid);
            HttpParams params = new HttpParams();
            params.add("path", remotePath);
            params.add("size", String.valueOf(fileSize));
            params.add("isdir", "0");

            JSONArray ja = new JSONArray(blockMd5List);
            params.add("block_list", ja.toString());
            params.add("autoinit", "1");
            if (!TextUtils.isEmpty(uploadId)) {
                params.add("uploadid", uploadId);
            }
            params.add("local_mtime", String.valueOf(localMtime));
            params.add("local_ctime", String.valueOf(localCtime));
            String contentMd5Temp = contentMd5;
            if (!TextUtils.isEmpty(contentMd5Temp)) {
                params.add("content-md5", contentMd5Temp);
            }
            String sliceMd5Temp = sliceMd5;
            if (!TextUtils.isEmpty(sliceMd5Temp)) {
                params.add("slice-md5", sliceMd5Temp);
            }
            //上传数据
            UserInfo userInfo = ApaasBase.Companion.getInstance().getUserInfo();
            // When the user's uk is known, data fields are added: data_time is the current time in
            // seconds, data_length is fixed at 4096, and FileBlockUtil picks data_offset from uk,
            // content MD5 and size and reads data_content from the file actually uploaded.
            Long uk = (userInfo != null) ? userInfo.getUk() : null;
            if (uk != null) {
                //数据时间
                long dataTime = RealTimeUtil.getTime() / 1000;
                params.add("data_time", String.valueOf(dataTime));
                //数据长度
                params.add("data_length", "4096");
                //数据分块计算
                long index = FileBlockUtil.computeBlockIndex(uk, contentMd5, fileSize);
                params.add("data_offset", String.valueOf(index));
                //基于压缩文件的数据读取
                String path = (compressFile == null) ? localPath : compressFile.getAbsolutePath();
                String data = FileBlockUtil.readFileBlock(index, fileSize, path);
                params.add("data_content", data);
            }
            return transferApi.precreateFile(params, spaceToken);
        } catch (KeyManagementException e) {
            // Key-store, algorithm and JSON errors are logged and give null, which preCreateFile
            // turns into TransmitError -10028.
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (UnrecoverableKeyException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (NoSuchAlgorithmException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (KeyStoreException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (JSONException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        }
        return null;
    }

    /**
     * 分片上传文件
     */
    private void pcsUploadFile() throws TransmitException, TransmitError {
        if (paused) {
            throw new TransmitException(-10025, "task pause");
        }
        // An empty list means the server needs no block, so the pass goes straight to create.
        if (needSeqList.isEmpty()) {
            NetDiskLog.v("UploadTransmitter", "【Upload-SDK】 mNeedSeqList size=" + needSeqList.size());
            isEverUploaded = true;
            return;
        }
        // Block count uses 4194304-byte blocks; for example 10485760 bytes give ceil(2.5) = 3
        // blocks, the last one 10485760 − 2 × 4194304 = 2097152 bytes.
        int blockCount = (int) Math.ceil(fileSize / 4.194304E06);
        NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 >>>>>>>>>>>> 分片上传 总片数 " + blockCount + " <<<<<<<<<<<<");
        int maxConcurrency = PersonalConfig.getInstance().getInt("MAX_UPLOAD_CONCURRENCY");
        // A configured concurrency above 1 collects blocks for parallel upload; otherwise each
        // block is sent here in turn.
        boolean concurrent = maxConcurrency > 1;
        BlockUploader uploader = new BlockUploader();
        for (int index = 0; index < blockCount && !paused; index++) {
            // Before each block the file must still exist, not be a directory, and keep the
            // last-modified time seen at pass start; a change stops the run with 2004 rather than
            // mixing data from two versions.
            if (!localFileExists()) {
                throw new TransmitException(2000, "pcsUploadFile local file not exist or isDirectory");
            }
            File file = (compressFile == null) ? localFile : compressFile;
            if (localLastModified != file.lastModified()) {
                NetDiskLog.i("UploadTransmitter", "file is modified");
                throw new TransmitException(2004, "pcsUploadFile local file id changed");
            }
            long size = 4194304L;
            if ((index + 1) * 4194304L > fileSize) {
                size = fileSize - index * 4194304L;
            }
            // Blocks that were hashed but are absent from needSeqList are already on the server
            // and are skipped; an index at or beyond the hash list size is always queued.
            int bsize = (int) size;
            // 不需要上传的分片跳过
            if (index < blockMd5List.size() && !needSeqList.contains(index)) {
                continue;
            }
            pendingBlockIndexes.add(index);
            if (concurrent) {
                pendingBlockSizes.put(index, bsize);
                continue;
            }
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】>>>>>>>>>>>> 上传文件=" + fileName
                    + " 逐片上传 上传分片 " + index + " <<<<<<<<<<<<");
            uploadBlock(false, uploader, index, bsize, false, null, null);
        }
        // Resume info is fetched after the loop and before the concurrent upload, because each
        // concurrent task reads partInfos when it is created; the sequential path has already sent
        // its blocks without it.
        partInfos = uploadHelper.filterBlockTraces(uploadId, pendingBlockIndexes);
        if (concurrent) {
            uploadBlocksConcurrently(pendingBlockSizes);
        }
        NetDiskLog.d("UploadTransmitter", "--------------pcsUploadFile 上传完成 上传文件=" + fileName + "--------------");
        // A pause during the loop cancels outstanding block tasks and ends the pass with -10025.
        if (paused) {
            if (concurrent) {
                stopConcurrentBlockUpload();
            }
            throw new TransmitException(-10025, "pcsUploadFile task pause");
        }
    }

    private CreateFileResponse createFile() throws TransmitException, TransmitError {
        // An empty hash list cannot be merged: -10013 if the file exists, 2000 if it is gone.
        if (blockMd5List.isEmpty()) {
            NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 mAllMD5List size == 0");
            int statusCode = localFileExists() ? -10013 : 2000;
            throw new TransmitException(statusCode,
                    "md5 list empty" + (statusCode == 2000 ? ", local file not exist" : ""));
        }
        // At most two createFile requests, 1 s apart. An IOException or a null result moves on to
        // the next try; a RemoteException fails at once. After two misses, -20024 is a
        // TransmitError, so onTransmit restarts the flow.
        int index = 0;
        // If paused before the first try, the loop is skipped and -20024 is thrown.
        while (!paused && index < 2) {
            if (index != 0) {
                SystemClock.sleep(1000L);
            }
            index++;
            NetDiskLog.d("UploadTransmitter", "【Upload-SDK】 isEverUploaded=" + isEverUploaded
                    + " ,task=" + fileName + " ,mCompressFile=" + compressFile);
            CreateFileResponse createFileResponse = null;
            try {
                createFileResponse = createFileRequest();
            } catch (RemoteException e) {
                throw new TransmitException(e.getErrorCode(), e.getMessage());
            } catch (IOException e) {
                NetDiskLog.e("UploadTransmitter", "doInBackground, parse http responce error ConnectTimeoutException::", e);
            }
            if (createFileResponse != null) {
                return createFileResponse;
            }
        }
        throw new TransmitError(-20024, "create file result null");
    }

    /**
     * 调用PCS的CreateFiles接口，将上传的分片合并为整体
     */
    private CreateFileResponse createFileRequest() throws RemoteException, IOException {

        try {
            // Sends the same path, size, block list, uploadid and times as precreate, plus rtype,
            // the duplicate strategy from PersonalConfig defaulting to FAIL, and the account's
            // device id when an account exists.
            TransferApi transferApi = new TransferApi(bduss, uid);
            new ChecksumHolder();
            HttpParams params = new HttpParams();
            params.add("path", remotePath);
            params.add("size", String.valueOf(fileSize));
            params.add("isdir", "0");
            JSONArray ja = new JSONArray(blockMd5List);
            params.add("block_list", ja.toString());
            if (!TextUtils.isEmpty(uploadId)) {
                params.add("uploadid", uploadId);
            }
            params.add("local_mtime", String.valueOf(localMtime));
            params.add("local_ctime", String.valueOf(localCtime));
            params.add("rtype", String.valueOf(PersonalConfig.getInstance().getInt("key_duplicate_strategy",
                        DuplicateStrategy.FAIL.getValue())));
            return transferApi.createFile(
                    params, spaceToken, appId, remotePath, account == null ? null : account.getCurrentDeviceId());
        } catch (KeyManagementException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (UnrecoverableKeyException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (NoSuchAlgorithmException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (KeyStoreException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        } catch (JSONException e) {
            NetDiskLog.e("UploadTransmitter", "", e);
        }
        return null;
    }

    /**
     * 计算文件的等分的子分片的md5
     * @param length 文件的length
     * @param localPath 文件的路径
     */
    public void calculateMd5List(long length, String localPath) {
        // Reads the file once and feeds four digests in step: per-block MD5, MD5 of the first 16
        // chunks, whole-file MD5 and CRC32. Each 4194304-byte block is 256 chunks of 16384 bytes,
        // and digest() resets blockDigest after each block.
        blockMd5List = new ArrayList<>();
        // 分片个数
        int blockCount = (int) Math.ceil(length / 4.194304E06);

        // 每个分片的md5
        MessageDigest blockDigest = null;
        // 计算前16个子块的md5
        MessageDigest sliceDigest = null;
        // 整个文件的md5
        MessageDigest fileDigest = null;
        CRC32 crc32Calculator = null;

        int chunkSize = 16 * 1024;

        byte[] readBuffer = new byte[chunkSize];

        BufferedInputStream bufInputStream = null;
        try {
            blockDigest = MessageDigest.getInstance("MD5");
            sliceDigest = MessageDigest.getInstance("MD5");
            fileDigest = MessageDigest.getInstance("MD5");
            crc32Calculator = new CRC32();
            bufInputStream = new BufferedInputStream(new FileInputStream(localPath), chunkSize);
            for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
                // A pause returns at once without setting sliceMd5, contentMd5 or contentCrc32.
                if(paused) {
                    return;
                }
                // 将文件的分片按照chunkSize分成多个块分别计算Md5值
                for (int chunkInBlock = 0; chunkInBlock < 256; chunkInBlock++) {
                    if(paused) {
                        return;
                    }
                    int readSize = chunkSize;
                    // The final chunk is cut to the bytes left; for example with length 20000,
                    // chunk 0 reads 16384, chunk 1 reads 20000 − 16384 = 3616, and the loop
                    // breaks.
                    long fileChunkIndex = blockIndex * 256L + chunkInBlock;
                    if ((fileChunkIndex +1) * (long)chunkSize > length) {
                        readSize = (int)(length - fileChunkIndex * (long)chunkSize);
                    }
                    bufInputStream.read(readBuffer, 0, readSize);
                    blockDigest.update(readBuffer, 0, readSize);
                    fileDigest.update(readBuffer, 0, readSize);
                    // Only block 0's first 16 chunks feed sliceMd5, that is the first 262144
                    // bytes, or the whole file if shorter.
                    if (blockIndex == 0 && chunkInBlock < 16) {
                        sliceDigest.update(readBuffer, 0, readSize);
                    }
                    crc32Calculator.update(readBuffer, 0, readSize);
                    if ((fileChunkIndex+1) * (long)chunkSize > length) {
                        break;
                    }
                }
                // digest() resets blockDigest, so each entry covers only its own block.
                blockMd5List.add(HexUtil.toHexLowerCaseString(blockDigest.digest()));
            }
            sliceMd5 = HexUtil.toHexLowerCaseString(sliceDigest.digest());
            contentMd5 = HexUtil.toHexLowerCaseString(fileDigest.digest());
            contentCrc32 = crc32Calculator.getValue();
            if (NetDiskLog.isDebug()) {
                NetDiskLog.d("UploadTransmitter", "SuperFile2 mAllMd5List:" + blockMd5List.toString());
                NetDiskLog.d("UploadTransmitter", "SuperFile2 SliceMd5:" + sliceMd5);
                NetDiskLog.d("UploadTransmitter", "SuperFile2 ContentMd5:" + contentMd5);
                NetDiskLog.d("UploadTransmitter", "SuperFile2 ContentCrc32:" + contentCrc32);
            }
        } catch (FileNotFoundException ex) {
            // A missing file leaves the fresh empty list, which onTransmit reports as 2000 or
            // -10013.
            NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 " + ex);
        } catch (IOException e) {
            // On an IO error the list is cleared and the whole hash is redone after 500 ms while
            // md5RetryCount is 2 or less; if retries run out, the empty list fails the pass in
            // onTransmit.
            NetDiskLog.e("UploadTransmitter", "【Upload-SDK】 IOException : mAllMd5List clear " + e);
            blockMd5List.clear();
            //遇到IO异常，尝试重试
            md5RetryCount++;
            if (md5RetryCount <= 2) {
                SystemClock.sleep(500L);
                calculateMd5List(length, compressFile == null ? this.localPath
                        : compressFile.getAbsolutePath());
            }
            NetDiskLog.e("UploadTransmitter", e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            NetDiskLog.e("UploadTransmitter", e.getMessage(), e);
        } finally {
            if (bufInputStream != null) {
                try {
                    bufInputStream.close();
                } catch (IOException e) {
                    NetDiskLog.e("UploadTransmitter", e.getLocalizedMessage(), e);
                }
            }
        }
    }

    private boolean localFileExists() {
        // Checks the compressed copy when set, else localFile, which onTransmit must have set
        // already.
        return (compressFile == null) ? localFile.exists() && !(localFile.isDirectory()) : compressFile.exists() && !(compressFile.isDirectory());
    }
    /**
     * 停止分片并发上传任务
     */
    private void stopConcurrentBlockUpload() {
        NetDiskLog.d("UploadTransmitter", ">>>>>>>>>>>> stopConcurrentBlockUpload 停止分片并发上传任务 cancelBlockUpload");
        // Nothing to cancel when no block was queued for parallel upload.
        if (pendingBlockSizes.isEmpty()) {
            return;
        }

        ArrayList<Future<?>> futures = new ArrayList<>();
        for (Map.Entry<Integer,Future<?>> entry : blockFutures.entrySet()) {
            futures.add(entry.getValue());
        }
        BlockUploadScheduler.Companion.obtain();
        // After cancelling, the latch is drained to zero so the await in uploadBlocksConcurrently
        // returns even for tasks that never run their finally block.
        BlockUploadScheduler.Companion.cancelAll(futures);
        CountDownLatch latch = blockUploadLatch;
        while (latch != null && latch.getCount() > 0) {
            latch.countDown();
        }
    }

    /**
     * 检查是否存在因上传地址为空而失败的分片
     */
    private void checkBlockUploadErrors() throws TransmitException {
        // -20023 comes from uploadBlock when the upload URL has no server; such a failure stops
        // the run with 2015 instead of being retried.
        if (!failedBlockErrors.isEmpty()) {
            for (Integer value : failedBlockErrors.values()) {
                if (value.intValue() == -20023) {
                    throw new TransmitException(2015, "pcs upload retry error");
                }
            }
        }
    }

    private void deleteCompressFile() {
        // Deletes the compressed copy when one exists; the result of delete is not checked.
        if(compressFile != null) {
            compressFile.delete();
        }
    }

    private QuotaResponse checkQuota() throws RemoteException, IOException {
        // Needs both an account and a token; otherwise, or on any exception, it returns null and
        // onTransmit decides the space state from any earlier quotaInfo.
        if (account != null && token != null) {
            try {
                UserInfoApi userInfoApi = new UserInfoApi();
                ThirdAccount thirdAccount = new ThirdAccount(account, token);
                return userInfoApi.checkQuota(thirdAccount);
            } catch (Exception e) {
                NetDiskLog.e("UploadTransmitter", "", e);
            }
        }
        return null;
    }

    private void callBackPause() {
        NetDiskLog.i("UploadTransmitter", "【Upload-SDK】 callBackPause");
        // Only an ITransferStatusCallback is told; other callback types get no pause notice.
        IStatusCallback tempCallback = config.statusCallback;
        if (tempCallback != null && tempCallback instanceof ITransferStatusCallback) {
            ((ITransferStatusCallback) tempCallback).onPause();
        }
    }
}
