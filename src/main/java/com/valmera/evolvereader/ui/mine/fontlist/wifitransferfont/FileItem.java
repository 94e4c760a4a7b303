/*
 * Immutable record of one Wi‑Fi upload: the file name, its size in bytes and a status.
 * UploadFileAdapter compares the status with SUCCESS to choose the row's label.
 */
package com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont;

public class FileItem {
    public final String fileName;
    public final long fileSize;
    public final int status;

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public FileItem(String fileName, long fileSize, int status) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.status = status;
    }

    public String getFileName() { return fileName; }
    public long getFileSize() { return fileSize; }
    public int getStatus() {
        return status;
    }
}
