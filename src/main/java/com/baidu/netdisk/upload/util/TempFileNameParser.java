/*
 * Takes the file name after the last '/' and drops a trailing ".!bn", so "/a/x.mp4.!bn" becomes
 * "x.mp4".
 */
package com.baidu.netdisk.upload.util;

/**
 * 从缓存文件路径中取真实文件名,缓存文件名为原文件名后加上.!bn
 */
public final class TempFileNameParser {


    public static String parse(String tempFilePath) {
        //去掉路径,有.!bn后缀时去掉后缀
        String tempName = tempFilePath.substring(tempFilePath
                .lastIndexOf('/') + 1);
        int windex = tempName.lastIndexOf(".");
        // A dot at index 0 makes ".!bn" yield an empty string.
        String tail = tempName.substring(windex > 0 ? windex : 0);
        return ".!bn".equals(tail) ? tempName.substring(0, windex)
                : tempName;
    }
}
