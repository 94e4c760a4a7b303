/*
 * Stores a downloadable or built-in font as a Room row in table "font", along with screen-only
 * state that is never saved. Room fills the saved columns (title, url, icon, path, md5, source,
 * order, version, create time). The three @Ignore fields hold the system-font flag and download
 * status and only live as long as this object. Every field has a plain getter and setter, and none
 * of them checks or changes the value.
 */
package com.valmera.evolvereader.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * The key is the pair (uid, md5), so one uid can have several rows that differ only in md5.
 * Changing either value through its setter changes which row the object matches.
 */
@Entity(tableName = "font", primaryKeys = {"uid", "md5"})
public class Font {

    // Codes for the int "source" column. Neither the constructor nor setSource limits source to
    // these three values.
    public static final int SOURCE_SYSTEM = 0;
    public static final int SOURCE_INTERNAL = 1;
    public static final int SOURCE_WIFI_IMPORT = 2;

    /** 字体uid */
    @ColumnInfo(name = "uid")
    @NonNull
    private String uid;
    /** 字体标题 */
    @ColumnInfo(name = "title")
    private String title;
    /** 字体url */
    @ColumnInfo(name = "url")
    private String url;
    /** 字体icon */
    @ColumnInfo(name = "icon")
    private String icon;
    /** 字体md5 */
    @ColumnInfo(name = "md5")
    @NonNull
    private String md5;
    /** 字体路径 */
    @ColumnInfo(name = "path")
    private String path;
    /** 创建时间 */
    @ColumnInfo(name = "create_time")
    private long createTime;
    /** 字体来源 */
    @ColumnInfo(name = "source")
    private int source;
    /** 排序 */
    @ColumnInfo(name = "order")
    private int order = 0;
    /** version */
    @ColumnInfo(name = "version")
    private int version;

    // Sets createTime to the current wall-clock milliseconds and version to 1. path and icon stay
    // null and the ignored fields keep their defaults until a setter changes them.
    public Font(@NonNull String uid, String title, String url, @NonNull String md5, int source, int order) {
        this.uid = uid;
        this.title = title;
        this.url = url;
        this.md5 = md5;
        this.createTime = System.currentTimeMillis();
        this.source = source;
        this.order = order;
        this.version = 1;
    }

    // Because of @Ignore, this field is not a column. Any Font built from a stored row starts at
    // false.
    @Ignore
    private boolean isSystemFont = false;

    // The value -1 means "not downloaded". It is also the value of every newly built object,
    // including one loaded from the database.
    @Ignore
    private int downloadProgress = -1; //-1表示未下载

    @Ignore
    private boolean isDownloading = false;

    public long getCreateTime() {
        return createTime;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsSystemFont() {
        return isSystemFont;
    }

    @NonNull
    public String getMd5() {
        return md5;
    }

    public int getOrder() {
        return order;
    }

    public String getPath() {
        return path;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsSystemFont(boolean systemFont) {
        isSystemFont = systemFont;
    }

    public void setMd5(@NonNull String md5) {
        this.md5 = md5;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    // Leaves out createTime, icon, downloadProgress and isDownloading.
    @Override
    public String toString() {
        return "Font{" +
                "uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", path='" + path + '\'' +
                ", isSystemFont=" + isSystemFont +
                ", source=" + source +
                ", order=" + order +
                ", version=" + version +
                '}';
    }
}
