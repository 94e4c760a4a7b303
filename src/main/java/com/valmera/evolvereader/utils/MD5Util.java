/*
 * Computes a file's MD5 as a lowercase hex string and checks it against an expected value.
 * verifyFileMD5 rejects a missing or empty file before calling calculateFileMD5, which streams the
 * file through MessageDigest in 8 KB blocks. Failures are logged under the MD5Util tag and show up
 * as null or false rather than as exceptions.
 */
package com.valmera.evolvereader.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final String TAG = "MD5Util";

    /**
     * 计算文件的MD5值
     *
     * @param file 要计算MD5的文件
     * @return MD5字符串，如果计算失败则返回null
     */
    public static String calculateFileMD5(File file) {
        // Directories and missing files return null before any reading starts.
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5 algorithm not found", e);
            return null;
        }

        // Reading in fixed 8 KB blocks keeps memory use independent of file size.
        byte[] buffer = new byte[8192];
        int bytesRead;

        try (InputStream inputStream = new FileInputStream(file)) {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error calculating MD5 for file: " + file.getAbsolutePath(), e);
            return null;
        }

        byte[] hash = digest.digest();
        StringBuilder hexString = new StringBuilder();
        // Masking with 0xff turns the signed byte into 0..255, and single hex digits get a leading
        // zero, so each byte yields exactly two characters. For example, byte 0x0A becomes "0a"
        // and -1 becomes "ff", giving 32 characters for the 16-byte hash.
        for (byte b : hash) {
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }

    /**
     * 验证文件的MD5值是否正确
     *
     * @param file        要验证的文件
     * @param expectedMD5 期望的MD5值（不区分大小写）
     * @return 如果MD5匹配返回true，否则返回false
     */
    public static boolean verifyFileMD5(File file, String expectedMD5) {
        // 如果没有提供期望的MD5值，则默认验证通过
        if (expectedMD5 == null || expectedMD5.isEmpty()) {
            Log.w(TAG, "No expected MD5 provided for verification");
            return true; // 如果没有提供MD5，默认验证通过
        }

        // 检查文件是否存在
        if (!file.exists()) {
            Log.e(TAG, "File does not exist: " + file.getAbsolutePath());
            return false;
        }

        // 检查文件是否为空
        if (file.length() == 0) {
            Log.e(TAG, "File is empty: " + file.getAbsolutePath());
            return false;
        }

        // 计算实际MD5值
        String actualMD5 = calculateFileMD5(file);
        // This can still be null when the path is a directory or the read fails, since only
        // existence and length were checked above.
        if (actualMD5 == null) {
            Log.e(TAG, "Failed to calculate MD5 for file: " + file.getAbsolutePath());
            return false;
        }

        // 比较MD5值（不区分大小写）
        boolean result = actualMD5.equalsIgnoreCase(expectedMD5);
        if (!result) {
            Log.e(TAG, "MD5 verification failed for file: " + file.getAbsolutePath() +
                    "\nExpected: " + expectedMD5 +
                    "\nActual: " + actualMD5 +
                    "\nFile size: " + file.length() + " bytes");
        } else {
            Log.i(TAG, "MD5 verification passed for file: " + file.getAbsolutePath() +
                    "\nFile size: " + file.length() + " bytes");
        }

        return result;
    }
}
