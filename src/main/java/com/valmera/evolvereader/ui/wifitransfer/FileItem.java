/*
 * Immutable record of one upload result: file name, size in bytes, and a status that
 * UploadFileAdapter reads through the getters.
 */
package com.valmera.evolvereader.ui.wifitransfer;

public class FileItem {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public final String fileName;
    public final long fileSize;
    /**
     * Any value is accepted, but UploadFileAdapter shows everything other than SUCCESS as a
     * failure.
     */
    public final int status;

    public FileItem(String fileName, long fileSize, int status) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.status = status;
    }


    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getStatus() {
        return status;
    }
}
