/*
 * Immutable value built only through create. It pairs a local path and its remote url with the
 * file's length and last-modified time as read at that moment, so later changes to the file are
 * not reflected in an existing item.
 */
package com.baidu.netdisk.localfile.model;

import java.io.File;

/**
 * 一个已上传的本地媒体文件及其云端路径
 */
public final class MediaFileItem {

    private final String filePath;

    private final String remoteUrl;

    /**
     * Length in bytes, read by File.length at creation.
     */
    private final long fileSize;

    /**
     * Milliseconds since the epoch, as File.lastModified returns them.
     */
    private final long fileLastModifiedTime;

    private MediaFileItem(String filePath, String remoteUrl, long fileSize, long fileLastModifiedTime) {
        this.filePath = filePath;
        this.remoteUrl = remoteUrl;
        this.fileSize = fileSize;
        this.fileLastModifiedTime = fileLastModifiedTime;
    }

    /**
     * Size and modification time are read from the local file; a missing file gives 0 for both.
     */
    public static MediaFileItem create(String localPath, String remoteUrl) {
        File file = new File(localPath);
        return new MediaFileItem(localPath, remoteUrl, file.length(), file.lastModified());
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileLastModifiedTime() {
        return fileLastModifiedTime;
    }
}
