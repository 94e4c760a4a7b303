/*
 * Builds per-user storage paths under the app's files directory and creates each directory on
 * demand. It covers net-disk and OPDS downloads, stored books and their covers, and fonts. It is a
 * lazily created singleton whose context and session manager come from init(). The current user id
 * is the first path segment, so the returned paths follow the signed-in user. Several methods
 * return an empty string when the session or a required key is missing. Book and cover directories
 * are also refused when the id would place them outside the user's repository.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class DirManager {

    /**
     * Null until init() runs, so init() must come before any path method; the two base-dir
     * resolvers use both fields with no null check.
     */
    public LiveDataSessionManager sessionManager;
    public Context context;
    /**
     * Volatile for the double-checked locking in getInstance().
     */
    public static volatile DirManager instance;

    public static DirManager getInstance() {
        if (instance == null) {
            synchronized (DirManager.class) {
                if (instance == null) {
                    instance = new DirManager();
                }
            }
        }
        return instance;
    }

    /** 解析百度网盘基目录 */
    public final String resolveBaiduNetDiskBaseDir() {
        // 路径：{filesDir}/{uid}/book_source/baidu_net_disk/

        String currentUserId = sessionManager.getCurrentUserId();
        String baiduDirName = "/" + currentUserId + "/book_source/baidu_net_disk";

        String targetPath = context.getFilesDir().getAbsolutePath()+ baiduDirName;

        File baiduDir = new File(targetPath);
        if (!baiduDir.exists()) {
            // The mkdirs result is not checked; the path is returned either way.
            baiduDir.mkdirs();
        }
        return baiduDir.getAbsolutePath();

    }

    /** 解析 OPDS 基目录（自动兼容旧目录名 opds_booklore 和新目录名 opds） */
    public final String resolveOpdsBaseDir() {
        // 优先使用新格式：{baseDir}/book_source/opds/
        // 如果存在旧格式 opds_booklore/，自动重命名为 opds/

        String currentUserId = sessionManager.getCurrentUserId();
        // 获取应用的files目录（非清缓存目录）
        File filesDir = new File(context.getFilesDir(),currentUserId+ "/book_source");
        File newDir = new File(filesDir, "opds");
        File oldDir = new File(filesDir, "opds_booklore");

        // 自动迁移：旧目录存在但新目录不存在，重命名
        if (!newDir.exists() && oldDir.exists()) {
            // Runs on every call but acts at most once. If renameTo fails, the old directory still
            // exists and is picked below.
            oldDir.renameTo(newDir);
        }

        // 优先返回新目录，如果新目录不存在则返回旧目录（兼容未迁移情况）
        File targetDir = newDir.exists() ? newDir : (oldDir.exists() ? oldDir : newDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir.getAbsolutePath();
    }

    /*----------------------------百度网盘----------------------------------*/
    /**
     * 获取下载最终完成的目录（{baseDir}/book_source/baidu_net_disk/downloads/final/）
     */
    public String getBaiduNetDiskDownloadDirFinalFileDir() {
        // Resolves through getInstance() rather than this, so it uses the singleton's context and
        // session.
        String baiduNetDiskBaseDir = getInstance().resolveBaiduNetDiskBaseDir();
        File finalDir = new File(baiduNetDiskBaseDir, "downloads/final");
        if (!finalDir.exists()) {
            finalDir.mkdirs();
        }
        return finalDir.getAbsolutePath();
    }
    /**
     * 获取下载临时的目录
     */
    public String getBaiduNetDiskDownloadDirTempFileDir() {
        String baiduNetDiskBaseDir = getInstance().resolveBaiduNetDiskBaseDir();
        File tempDir = new File(baiduNetDiskBaseDir, "downloads/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir.getAbsolutePath();
    }

    /**
     * 获取百度网盘下载书籍的封面路径
     * @param fileMd5 文件MD5
     * @return 封面文件路径
     */
    public String getBookCoverDirFromBaiduDiskByMd5(String fileMd5) {
        // An empty MD5 returns "" without touching the disk.
        if(TextUtils.isEmpty(fileMd5)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Without a session the directory prefix is skipped, giving a bare "/{md5}.png".
        if(sessionManager != null) {
            String baiduNetDiskBaseDir = getInstance().resolveBaiduNetDiskBaseDir();
            File finalDir = new File(baiduNetDiskBaseDir, "downloads/book_cover");
            if (!finalDir.exists()) {
                finalDir.mkdirs();
            }
            stringBuilder.append(finalDir.getAbsolutePath());
        }
        // Example: MD5 "ab12" gives .../baidu_net_disk/downloads/book_cover/ab12.png.
        stringBuilder.append("/").append(fileMd5).append(".png");
        return stringBuilder.toString();
    }

    /*----------------------------Opds----------------------------------*/

    /**
     * 获取OPDS下载临时目录
     * 路径: {baseDir}/book_source/opds/downloads/temp/
     */
    public String getOpdsDownloadDirTempFileDir() {
        // 使用 resolveOpdsBaseDir() 自动兼容旧目录名 opds_booklore 和新目录名 opds
        String opdsBaseDir = resolveOpdsBaseDir();
        // Built on whichever OPDS base the resolver picked, so downloads follow the directory
        // after migration.
        File tempDir = new File(opdsBaseDir, "downloads/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir.getAbsolutePath();
    }

    /**
     * 获取OPDS下载最终目录
     * 路径: {baseDir}/book_source/opds/downloads/final/
     */
    public String getOpdsDownloadDirFinalFileDir() {
        // 使用 resolveOpdsBaseDir() 自动兼容旧目录名 opds_booklore 和新目录名 opds
        String opdsBaseDir = resolveOpdsBaseDir();
        File finalDir = new File(opdsBaseDir, "downloads/final");
        if (!finalDir.exists()) {
            finalDir.mkdirs();
        }
        return finalDir.getAbsolutePath();
    }

    /**
     * 获取OPDS书籍封面目录
     * 路径: {baseDir}/book_source/opds/downloads/book_cover/
     * @param key 封面文件名
     * @return 封面文件路径
     */
    public String getBookCoverDirFromOpdsByKey(String key) {
        // An empty key returns "". Otherwise the key becomes the PNG base name, so key "k" gives
        // .../downloads/book_cover/k.png.
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        // 使用 resolveOpdsBaseDir() 自动兼容旧目录名 opds_booklore 和新目录名 opds
        String opdsBaseDir = resolveOpdsBaseDir();
        File coverDir = new File(opdsBaseDir, "downloads/book_cover");
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        return coverDir.getAbsolutePath() + "/" + key + ".png";
    }
    /**
     * 获取书籍存储目录
     * @param bookUUID 书籍UUID
     * @return 书籍目录路径
     */
    public String getBookDir(String bookUUID) {
        if(sessionManager == null) {
            return "";
        }
        // The UUID is concatenated into the path as given, so the containment check below is what
        // keeps the result under the repository.
        String bookDirName = "/" + sessionManager.getCurrentUserId() + "/book_respository/" + bookUUID+"/file";
        String targetPath = context.getFilesDir().getAbsolutePath() + bookDirName;
        File bookDir = new File(targetPath);
        File repositoryDir = new File(context.getFilesDir(), sessionManager.getCurrentUserId() + "/book_respository");
        // Both paths are canonicalized, and an id such as "../x" that resolves outside
        // {filesDir}/{uid}/book_respository returns "" before any directory is created.
        if (!isInsideDir(repositoryDir, bookDir)) {
            return "";
        }
        if (!bookDir.exists()) {
            bookDir.mkdirs();
        }
        return bookDir.getAbsolutePath();
    }

    /**
     * 获取书籍封面存储目录
     * @param bookUUID 书籍UUID
     * @return 封面目录路径
     */
    public String getBookCoverDir(String bookUUID) {
        if(sessionManager == null) {
            return "";
        }
        // Same layout as getBookDir with a cover leaf, so a book's file and cover directories
        // share the {uuid} parent.
        String coverDirName = "/" + sessionManager.getCurrentUserId() + "/book_respository/" + bookUUID+"/cover";
        String targetPath = context.getFilesDir().getAbsolutePath() + coverDirName;
        File coverDir = new File(targetPath);
        File repositoryDir = new File(context.getFilesDir(), sessionManager.getCurrentUserId() + "/book_respository");
        if (!isInsideDir(repositoryDir, coverDir)) {
            return "";
        }
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        return coverDir.getAbsolutePath();
    }


    /*----------------------------字体----------------------------------*/

    /**
     * 获取通过Wifi传输的字体目录
     */
    public String getFontFromWifiDir() {
        if(sessionManager == null) {
            return "";
        }
        // Wi-Fi and network fonts live in sibling folders under font_respository. No caller input
        // enters these paths, and they have no containment check.
        String dirName = "/" + sessionManager.getCurrentUserId() + "/font_respository/wifi";

        String targetPath = context.getFilesDir().getAbsolutePath() + dirName;
        File coverDir = new File(targetPath);
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        return coverDir.getAbsolutePath();
    }

    /**
     * 获取网络下载的字体目录
     */
    public String getFontFromNetDir() {
        if(sessionManager == null) {
            return "";
        }
        String dirName = "/" + sessionManager.getCurrentUserId() + "/font_respository/net";

        String targetPath = context.getFilesDir().getAbsolutePath() + dirName;
        File coverDir = new File(targetPath);
        if (!coverDir.exists()) {
            coverDir.mkdirs();
        }
        return coverDir.getAbsolutePath();
    }

    /**
     * Requires target to lie strictly below base. Base itself and prefix siblings such as
     * book_respository2 do not match, and an error resolving either path returns false.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Both fields are set under the class lock that getInstance() uses for creation; the path
     * methods read them without a lock.
     */
    public void init(Context ctx, LiveDataSessionManager manager) {
        synchronized (DirManager.class) {
            context = ctx;
            sessionManager = manager;
        }
    }
}
