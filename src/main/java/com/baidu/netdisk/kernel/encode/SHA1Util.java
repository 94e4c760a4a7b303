/*
 * Computes lowercase hex SHA-1 digests and HmacSHA1 signatures of strings. The one-argument
 * hmacSha1 signs with a key built once by getSignKey and then kept in KEY. The two-argument form
 * turns both strings into default-charset bytes, runs the private byte-level Mac and hex-encodes
 * the result; errors are logged and yield null.
 */
package com.baidu.netdisk.kernel.encode;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成HmacSHA1的signature
 */
@Keep
public class SHA1Util {
    /**
     * Filled lazily by getSignKey; while it stays empty, the next call rebuilds it.
     */
    private static String KEY = "";
    private static final String TAG = "SHA1Util";

    public static String hmacSha1(final String value, final String key) {
        // A null or empty key or value returns null before any crypto work.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return HexUtil.toHexLowerCaseString(
                hmacSha1(key.getBytes(), value.getBytes()));
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public static String hmacSha1(String value) {
        return hmacSha1(value, getSignKey());
    }

    private static byte[] hmacSha1(final byte[] key, final byte[] value)
            throws NoSuchAlgorithmException, InvalidKeyException {
        if (key == null || value == null) {
            return null;
        }
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
        } catch (NoSuchAlgorithmException e1) {
            // Tries an alternative algorithm name; a second failure propagates to the public
            // overload, which logs it and returns null.
            mac = Mac.getInstance("HMAC-SHA-1");
        }
        SecretKeySpec macKey = new SecretKeySpec(key, "RAW");

        // initialize the mac object

        mac.init(macKey);
        // get the result
        byte[] res = mac.doFinal(value);

        return res;
    }


    private static String getSignKey() {
        if (TextUtils.isEmpty(KEY)) {
            // The current time is used only on the call that builds the key; later calls reuse
            // KEY.
            KEY = KeyMaker.converToSha1Key(System.currentTimeMillis(), 12306, "SIGN_KEY_PART_1_PLACEHOLDER", "SIGN_KEY_PART_2_PLACEHOLDER");
        }
        return KEY;
    }

    /**
     * sha1加密
     **/
    public static String sha1(String value) {
        // A null value throws inside this block and, like any other exception here, is logged and
        // gives null.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(value.getBytes());
            byte[] messageDigest = digest.digest();
            return HexUtil.toHexLowerCaseString(messageDigest);
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
        }
        return null;
    }

}
