/*
 * Immutable record of one upload entry: the local source path, the destination path built from the
 * target directory, the compression quality and the source type.
 */
package com.baidu.netdisk.upload.base;

public final class UploadFileInfo {

    public final String path; // 本地文件path

    public final String filePath;// 目标文件path

    public final int quality; //压缩质量

    public final int sourceType;// 来源类型
    
    public UploadFileInfo(String path, String filePath, int quality, int sourceType) {
        super();
        this.path = path;
        this.filePath = filePath;
        this.quality = quality;
        this.sourceType = sourceType;
    }
}
