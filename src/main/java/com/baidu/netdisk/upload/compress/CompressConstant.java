package com.baidu.netdisk.upload.compress;

/**
 * FileListInfoGenerator assigns IMAGE_ORIGIN_QUALITY to images and COMPRESS_IMAGE_LEVEL_0 to other
 * files.
 */
public interface CompressConstant {
    /** 压缩等级 不压缩 0*/
    byte COMPRESS_IMAGE_LEVEL_0 = 0;

    /** 压缩等级 压缩 */
    byte COMPRESS_IMAGE_LEVEL_1 = 1;

    /** 图片原图 */
    int IMAGE_ORIGIN_QUALITY = 100;
}
