/*
 * Computes the MD5 of a file's contents by reading it in 1024-byte chunks and returns it as 32
 * uppercase hex digits. If the file cannot be read or MD5 is unavailable, it logs the exception
 * and returns "0".
 */
package com.baidu.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String calculateFileMd5(String filePath){
        try (InputStream is = new FileInputStream(new File(filePath))) {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = is.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            is.close();
            byte [] md5Bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Bytes) {
                // %02X on a byte prints its unsigned value, so -1 becomes "FF" and 10 becomes
                // "0A".
                sb.append(String.format("%02X",b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.log(e);
        }
        return "0";
    }

}
