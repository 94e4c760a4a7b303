/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under a key drawn at random in the
 * constructor, so only the same instance can read what it wrote. encrypt draws a fresh IV for each
 * call and puts it in front of the cipher text, and decrypt reads it back from the first IV_SIZE
 * bytes.
 */
package com.baidu.cesium.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher over a random key of keySize bytes made when the instance is created. The IV is
 * written before the cipher text.
 */
final class KeyedCipher {

    private static final int IV_SIZE = 16;

    private final SecretKeySpec key;

    private final SecureRandom random = new SecureRandom();

    /**
     * keySize must be an AES key length of 16, 24 or 32 bytes; any other size fails later, when
     * cipher.init throws InvalidKeyException.
     */
    KeyedCipher(int keySize) {
        byte[] keyBytes = new byte[keySize];
        random.nextBytes(keyBytes);
        key = new SecretKeySpec(keyBytes, "AES");
    }

    byte[] encrypt(byte[] input) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(input);
        // PKCS5 padding rounds the body up to whole 16-byte blocks: a 20-byte input gives a
        // 32-byte body and a 48-byte output.
        byte[] output = new byte[IV_SIZE + body.length];
        System.arraycopy(iv, 0, output, 0, IV_SIZE);
        System.arraycopy(body, 0, output, IV_SIZE, body.length);
        return output;
    }

    byte[] decrypt(byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(input, 0, IV_SIZE));
        return cipher.doFinal(input, IV_SIZE, input.length - IV_SIZE);
    }
}
