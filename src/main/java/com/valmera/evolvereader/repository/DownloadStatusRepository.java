package com.valmera.evolvereader.repository;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide download state, kept in two places. The ConcurrentHashMap caches change at once and
 * are read first. The LiveData maps are always replaced by a fresh copy, never mutated in place,
 * so observers get a new map each time.
 */
public class DownloadStatusRepository {
    
    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    public static volatile DownloadStatusRepository instance;
    
    // Throttled progress notification state
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards notifyScheduled and lastNotifyTime, which the main-thread callback and the download
     * threads both touch.
     */
    public final Object lock = new Object();
    public boolean notifyScheduled = false;
    public long lastNotifyTime = 0;
    private static final long NOTIFY_DELAY_MS = 250;
    
    public final MutableLiveData<Map<String, Integer>> downloadStatusLiveData = new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<Map<String, DownloadProgressInfo>> downloadProgressLiveData = new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<Map<String, Boolean>> downloadedFilesLiveData = new MutableLiveData<>(new HashMap<>());
    
    // Thread-safe cache for current state
    public final ConcurrentHashMap<String, Integer> downloadStatuses = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, DownloadProgressInfo> downloadProgresses = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> downloadedFiles = new ConcurrentHashMap<>();
    
    public static DownloadStatusRepository getInstance() {
        if (instance == null) {
            synchronized (DownloadStatusRepository.class) {
                if (instance == null) {
                    instance = new DownloadStatusRepository();
                }
            }
        }
        return instance;
    }
    
    /**
     * Clear all cached status data
     */
    public void clearAll() {
        downloadStatuses.clear();
        downloadProgresses.clear();
        downloadedFiles.clear();
        
        postMapValue(downloadStatusLiveData, new HashMap<>());
        postMapValue(downloadProgressLiveData, new HashMap<>());
        postMapValue(downloadedFilesLiveData, new HashMap<>());
    }

    /**
     * Clear download progress cache for a specific file
     */
    public void clearDownloadProgress(String fileKey) {
        // The cache is cleared first because a LiveData value posted from a background thread only
        // shows up later.
        downloadProgresses.remove(fileKey);
        
        Map<String, DownloadProgressInfo> currentProgress = downloadProgresses;
        if (currentProgress != null) {
            HashMap<String, DownloadProgressInfo> progressMap =
                new HashMap<>(currentProgress);
            progressMap.remove(fileKey);
            postMapValue(downloadProgressLiveData,progressMap);
        }
    }
    
    /**
     * Clear specific file status
     */
    public void clearFileData(String fileKey) {
        // The downloaded flag for this key is left as it is.
        downloadStatuses.remove(fileKey);
        downloadProgresses.remove(fileKey);
        
        Map<String, Integer> currentStatus = downloadStatuses;
        if (currentStatus != null) {
            HashMap<String, Integer> statusMap =
                new HashMap<>(currentStatus);
            statusMap.remove(fileKey);
            postMapValue(downloadStatusLiveData,statusMap);
        }
        
        Map<String, DownloadProgressInfo> currentProgress = downloadProgresses;
        if (currentProgress != null) {
            HashMap<String, DownloadProgressInfo> progressMap =
                new HashMap<>(currentProgress);
            progressMap.remove(fileKey);
            postMapValue(downloadProgressLiveData,progressMap);
        }
    }
    
    
    /**
     * Get download progress for specified file
     */
    public DownloadProgressInfo getDownloadProgress(String fileKey) {
        // A cache miss falls back to the LiveData value without copying it into the cache.
        DownloadProgressInfo info = downloadProgresses.get(fileKey);
        if (info != null) {
            return info;
        }
        
        Map<String, DownloadProgressInfo> progressMap = downloadProgressLiveData.getValue();
        if (progressMap != null && progressMap.containsKey(fileKey)) {
            info = progressMap.get(fileKey);
            return info;
        }
        
        return null;
    }
    
    /**
     * Get observable download progress data stream
     */
    public LiveData<Map<String, DownloadProgressInfo>> getDownloadProgressLiveData() {
        return downloadProgressLiveData;
    }
    
    /**
     * Get download status for specified file
     */
    public int getDownloadStatus(String fileKey) {
        // Status codes: 0 not downloaded, 1 waiting, 2 downloading, 3 paused, 4 downloaded, 5
        // failed. An unknown key returns 0.
        Integer status = downloadStatuses.get(fileKey);
        if (status != null) {
            return status;
        }
        
        Map<String, Integer> statusMap = downloadStatusLiveData.getValue();
        if (statusMap != null && statusMap.containsKey(fileKey)) {
            status = statusMap.get(fileKey);
            return status;
        }
        
        // Not downloaded
        return 0;
    }
    
    /**
     * Get observable download status data stream
     */
    public LiveData<Map<String, Integer>> getDownloadStatusLiveData() {
        return downloadStatusLiveData;
    }
    
    /**
     * Get observable downloaded files data stream
     */
    public LiveData<Map<String, Boolean>> getDownloadedFilesLiveData() {
        return downloadedFilesLiveData;
    }
    
    /**
     * Check if the file is downloaded
     */
    public boolean isFileDownloaded(String fileKey) {
        Boolean isDownloaded = downloadedFiles.get(fileKey);
        if (isDownloaded != null) {
            return isDownloaded;
        }
        
        Map<String, Boolean> downloadedMap = downloadedFilesLiveData.getValue();
        if (downloadedMap != null && downloadedMap.containsKey(fileKey)) {
            isDownloaded = downloadedMap.get(fileKey);
            return isDownloaded;
        }
        
        return false;
    }
    
    /**
     * Helper method to post map values to LiveData
     * Handles both main thread and background thread scenarios
     * 
     * @param liveData The LiveData to update
     * @param value The map value to set
     * @param <T> The type of values in the map
     */
    public static <T> void postMapValue(MutableLiveData<Map<String, T>> liveData, HashMap<String, T> value) {
        // setValue delivers at once on the main thread. postValue hands the value to the main
        // thread later, and of several posts made before it runs, only the last one is delivered.
        // Until then, getValue still returns the old map.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // If on main thread, set value directly to avoid unnecessary delay
            liveData.setValue(value);
        } else {
            // If on background thread, use postValue
            liveData.postValue(value);
        }
    }

    /**
     * Mark file as downloaded
     */
    public void markFileAsDownloaded(String fileKey) {
        // Immediate response to cache
        Boolean value = true;
        // Written to the cache first, so isFileDownloaded returns true straight away even before
        // the LiveData update arrives.
        downloadedFiles.put(fileKey, value);
        
        // Update LiveData
        Map<String, Boolean> downloadedMap = downloadedFiles;
        if (downloadedMap == null) {
            downloadedMap = new HashMap<>();
        }
        
        HashMap<String, Boolean> newMap = new HashMap<>(downloadedMap);
        newMap.put(fileKey, true);
        // Use helper method to set value
        postMapValue(downloadedFilesLiveData,newMap);
    }
    
    /**
     * Update download progress for specified file
     */
    public void updateDownloadProgress(String fileKey, long downloadedSize, long totalSize, int downloadSpeed) {
        // Check if download status is already completed, if so, ignore subsequent progress updates
        int currentStatus = getDownloadStatus(fileKey);
        // Once a file is marked 4, late progress callbacks cannot overwrite its final progress or
        // push its status back to 2.
        if (currentStatus == 4) {
            Log.d("DownloadStatusRepository", "下载已完成，忽略后续进度回调: " + fileKey);
            return;
        }
        
        DownloadProgressInfo progressInfo = new DownloadProgressInfo(downloadedSize, totalSize, downloadSpeed);
        
        // Get old progress information
        DownloadProgressInfo oldProgress = downloadProgresses.get(fileKey);
        // -1 means this file has no earlier progress, so the first update always notifies.
        int oldProgressValue = oldProgress != null ? oldProgress.getProgress() : -1;
        
        // Immediate response to cache
        downloadProgresses.put(fileKey, progressInfo);
        
        // Only trigger notification if progress is new or has changed
        if (oldProgressValue == -1 || progressInfo.getProgress() != oldProgressValue) {
            // Use throttling to control map copy frequency
            synchronized (lock) {
                // Only one notification is pending at a time. Updates that arrive during the delay
                // are picked up by the snapshot taken when it fires.
                if (!notifyScheduled) {
                    // Keeps notifications at least 250 ms apart. If the last one was 100 ms ago,
                    // the delay is 150. If it was 400 ms ago, the delay is 0.
                    long delay = Math.max(0, NOTIFY_DELAY_MS - (SystemClock.uptimeMillis() - lastNotifyTime));
                    notifyScheduled = true;
                    
                    mainHandler.postDelayed(() -> {
                        notifyProgressChanged();
                    }, delay);
                }
            }
        }
        
        // Ensure status is correct: 2 = downloading, 4 = downloaded
        int status = getDownloadStatus(fileKey);
        // Any progress under 100 moves status 0, 1, 3 or 5 to 2, including a paused file. Reaching
        // 100% does not set 4 here.
        if (progressInfo.getProgress() < 100 && status != 2 && status != 4) {
            updateDownloadStatus(fileKey, 2);
        }
    }
    
    /**
     * Update file download status
     */
    public void updateDownloadStatus(String fileKey, int newStatus) {
        // Only perform operation when status changes
        Integer oldStatus = downloadStatuses.get(fileKey);
        // Unboxed comparison by value. A repeated status causes no log entry and no new map.
        if (oldStatus != null && oldStatus == newStatus) {
            return;
        }
        
        // Record status change
        Log.d("DownloadStatusRepository", "更新下载状态: " + fileKey + " -> " + 
                (newStatus == 0 ? "未下载" : 
                 newStatus == 1 ? "等待中" : 
                 newStatus == 2 ? "下载中" : 
                 newStatus == 3 ? "已暂停" : 
                 newStatus == 4 ? "已下载" : 
                 newStatus == 5 ? "下载失败" : "未知状态"));
        
        // Update status cache
        downloadStatuses.put(fileKey, newStatus);
        
        // Update LiveData
        Map<String, Integer> statusMap = downloadStatuses;
        if (statusMap == null) {
            statusMap = new HashMap<>();
        }
        
        HashMap<String, Integer> newMap = new HashMap<>(statusMap);
        newMap.put(fileKey, newStatus);
        postMapValue(downloadStatusLiveData,newMap);
    }
    
    /**
     * Download progress snapshot of a single file
     */
    public static class DownloadProgressInfo {
        public long downloadedSize;
        public long totalSize;
        public int progress;
        public int speed;
        
        public DownloadProgressInfo(long downloadedSize, long totalSize, int speed) {
            this.downloadedSize = downloadedSize;
            this.totalSize = totalSize;
            this.speed = speed;
            
            // Progress is a whole percent from 0 to 100. A total of zero or less gives 0. 999 of
            // 1000 bytes gives 99 because the division truncates.
            if (totalSize <= 0) {
                this.progress = 0;
            } else if (downloadedSize >= totalSize) {
                this.progress = 100;
            } else {
                // Multiplying before dividing keeps precision: 50 of 200 becomes 5000 / 200 = 25.
                this.progress = (int) (downloadedSize * 100 / totalSize);
            }
        }
        
        public int getProgress() {
            return progress;
        }
        
        /**
         * 获取格式化后的进度文本
         */
        public String getProgressText() {
            return progress + "%";
        }

    }
    
    /**
     * Notify progress changed
     */
    private void notifyProgressChanged() {
        // Runs on the main looper through mainHandler, so postMapValue takes the setValue path.
        synchronized (lock) {
            // Reset state
            notifyScheduled = false;
            lastNotifyTime = SystemClock.uptimeMillis();
            
            // 创建进度信息的新Map
            HashMap<String, DownloadProgressInfo> newProgressMap = new HashMap<>();
            
            // 复制当前进度数据
            for (Map.Entry<String, DownloadProgressInfo> entry : downloadProgresses.entrySet()) {
                String key = entry.getKey();
                DownloadProgressInfo progressInfo = entry.getValue();
                
                // 添加到新Map
                newProgressMap.put(key, progressInfo);
            }
            
            // 设置进度数据
            postMapValue(downloadProgressLiveData, newProgressMap);
        }
    }
}
