/*
 * Applies RC4 with the fixed KEY to byte arrays; because XOR with the keystream is its own
 * inverse, encrypt and decrypt share one routine, and the output has the input's length.
 */
package com.baidu.library;

/**
 * RC4 加解密，用于 SDK 写出的配置文件。加密和解密是同一变换。
 */
public class RC4Util {

    private static final byte[] KEY = "bndsdk".getBytes();

    public static byte[] encrypt(byte[] input) {
        return rc4(input, KEY);
    }

    public static byte[] decrypt(byte[] input) {
        return rc4(input, KEY);
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key scheduling repeats the key bytes to fill 256 steps, and masks each with 0xff so
            // that negative bytes count as 0 to 255.
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
        }
        byte[] output = new byte[input.length];
        int i = 0;
        j = 0;
        for (int k = 0; k < input.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
            output[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return output;
    }
}
