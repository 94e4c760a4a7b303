/*
 * Manages reading fonts. It downloads fonts over HTTP with OkHttp and tracks each in-flight call
 * by its Font, so a download can be cancelled or queried. It imports .ttf and .otf files received
 * over Wi-Fi into the user's font directory, and loads built-in fonts through an RxJava chain
 * unless UserSettings reports them initialized. init() must run after getInstance() and before any
 * download or import, because it creates the HTTP client and the call map and sets the repository.
 * Map lookups depend on Font's equals and hashCode.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.repository.FontRepository;
import com.valmera.evolvereader.utils.MD5Util;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import unnamed.FontInitAction;
import unnamed.LogErrorConsumer;

public class FontManager {
    public static FontManager instance;

    public Context context;
    public OkHttpClient httpClient;
    /**
     * In-flight calls keyed by font. An entry is added just before enqueue; here it is removed
     * only by cancelDownload or cancelAllDownloads.
     */
    public ConcurrentHashMap<Font, Call> downloadCalls;
    public FontRepository fontRepository;
    /**
     * Created together with the instance in getInstance(), so it exists before init(). It keeps
     * the built-in-font subscription.
     */
    public CompositeDisposable disposables;

    public synchronized static FontManager getInstance() {
        if (instance == null) {
            synchronized (DirManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                    instance.disposables = new CompositeDisposable();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx, FontRepository fontRepository) {
        this.context = ctx.getApplicationContext();
        this.fontRepository = fontRepository;
        httpClient = new OkHttpClient();
        downloadCalls = new ConcurrentHashMap<>();
    }

    public void cancelAllDownloads() {
        // Cancels every call not already cancelled, then empties the map, so isDownloading is
        // false for every font afterwards.
        for (Call call : downloadCalls.values()) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        downloadCalls.clear();
    }

    public void cancelDownload(Font font) {
        Call call = downloadCalls.get(font);
        // The entry is removed only when this method performs the cancel.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            downloadCalls.remove(font);
        }
    }

    /**
     * 判断当前字体是否正在下载
     */
    public boolean isDownloading(Font font) {
        return downloadCalls.containsKey(font);
    }

    public void downloadFont(Font font, DownloadCallback downloadCallback) {
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // Problems found before any request is made are reported synchronously on the caller's
        // thread through onFailure.
        if (TextUtils.isEmpty(uid)) {
            downloadCallback.onFailure(font, "用户ID未设置");
            return;
        }

        String url = font.getUrl();
        if (url == null || url.isEmpty()) {
            downloadCallback.onFailure(font, "下载地址为空");
            return;
        }

        // A font already in the map is ignored, and no callback is made.
        if (downloadCalls.containsKey(font)) {
            return; // 已在下载中
        }

        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        // The call is registered before enqueue, so isDownloading is true as soon as this method
        // returns. FontDownloadTask receives the manager, font, callback, URL and the user id
        // captured above.
        downloadCalls.put(font, call);

        call.enqueue(new FontDownloadTask(this, font, downloadCallback, url, uid));
    }

    public Font getSelectFont(List<Font> fonts, String targetMd5) {
        // Linear search by MD5. With no match, including an empty list, a new system-font
        // placeholder is returned rather than null.
        for (Font font : fonts) {
            if (TextUtils.equals(targetMd5, font.getMd5())) {
                return font;
            }
        }
        return getSystemFont();
    }

    public Font getSystemFont() {
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // A new placeholder with empty strings and zeros is built on each call, flagged as the
        // system font.
        Font font = new Font(uid, "系统字体", "", "", 0, 0);
        font.setIsSystemFont(true);
        return font;
    }

    public boolean importFontFromWifi(String fileName, String path) {
        String extension = FilenameUtils.getExtension(fileName);
        // Only .ttf or .otf are accepted, judged from fileName without case.
        if (!TextUtils.equals(extension.toLowerCase(), "ttf") && !TextUtils.equals(extension.toLowerCase(), "otf")) {
            return false;
        }
        File filePath = new File(path);
        String md5 = MD5Util.calculateFileMD5(filePath);
        // An empty MD5 aborts the import before anything is copied.
        if (TextUtils.isEmpty(md5)) {
            return false;
        }

        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        String name = FilenameUtils.getName(fileName);
        String dir = DirManager.getInstance().getFontFromWifiDir();
        // Example: fileName "Serif.ttf" with MD5 "ab12" becomes "Serif.ttf_ab12.ttf", because
        // getName keeps the extension.
        String fullName = name + "_" + md5 + "." + extension;
        File destFile = new File(dir, fullName);

        try {
            // The source is copied, not moved, so the received file stays at path.
            FileUtils.copyFile(new File(path), destFile);
            Font font = new Font(uid, name, "", md5, 2, 0);
            font.setPath(destFile.getAbsolutePath());
            // blockingAwait makes this method wait for the repository write, so it must be called
            // off the main thread.
            fontRepository.insertOrUpdateFont(font).blockingAwait();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void initializeBuiltInFonts() {
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        if (TextUtils.isEmpty(uid)) {
            Log.w("FontManager", "Cannot initialize built-in fonts: currentUid is null");
            return;
        }

        boolean isInit = UserSettings.getInstance().getIsFontInit();
        // Returns early when the stored flag says the fonts were already initialized.
        if (isInit) return;

        // 使用 RxJava3 异步执行
        Disposable disposable = Observable.fromCallable(new FontListLoader(this))
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(new FontListInserter(this, uid))
                .subscribe(
                        new FontInitAction(1),
                        new LogErrorConsumer(2)
                );

        // The subscription is kept in disposables so the manager holds it.
        disposables.add(disposable);
    }

    /**
     * Gson models of the font list. Field names follow the JSON keys, and Gson can use the
     * no-argument constructors.
     */
    public static class FontEntry {
        @SerializedName("title")
        String title;
        @SerializedName("url")
        String url;
        @SerializedName("md5")
        String md5;
        @SerializedName("fileName")
        String fileName;
        @SerializedName("order")
        int order;

        FontEntry() {}
    }

    public static class FontListResponse {
        /**
         * Maps the JSON "fonts" array to FontEntry items.
         */
        @SerializedName("fonts")
        List<FontEntry> fonts;

        private FontListResponse() {}
    }

    /**
     * Receives a download's progress and outcome; downloadFont itself calls onFailure for a
     * missing user id or URL.
     */
    public interface DownloadCallback {
        void onProgress(Font font, int progress);

        void onSuccess(Font font);

        void onFailure(Font font, String errorMessage);
    }
}
