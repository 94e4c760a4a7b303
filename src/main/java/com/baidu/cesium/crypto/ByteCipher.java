/*
 * Delegates encryption and decryption unchanged to one KeyedCipher built with 32, propagating its
 * GeneralSecurityException to the caller.
 */
package com.baidu.cesium.crypto;

import java.security.GeneralSecurityException;

public class ByteCipher {

    private KeyedCipher cipher = new KeyedCipher(32);

    public byte[] encrypt(byte[] input) throws GeneralSecurityException {
        return cipher.encrypt(input);
    }

    public byte[] decrypt(byte[] input) throws GeneralSecurityException {
        return cipher.decrypt(input);
    }
}
