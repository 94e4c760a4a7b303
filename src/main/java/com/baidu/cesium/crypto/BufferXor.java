/*
 * XORs two source buffers byte by byte into a destination, advancing all three positions by size;
 * a negative size or any buffer shorter than size is reported and nothing is written.
 */
package com.baidu.cesium.crypto;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter3;

final class BufferXor {
    public static void xor(ByteBuffer b0, ByteBuffer b1, ByteBuffer b2, int size) {
        // All checks run before any get or put, so a rejected call leaves every buffer position
        // unchanged.
        if (size < 0 || b1.remaining() < size || b2.remaining() < size || b0.remaining() < size) {
            ErrorReporter3.report("That combination of buffers, offsets and length to xor " +
                    "result in out-of-bond accesses.");
            return;
        }

        // Writes b1 ^ b2 byte by byte into b0.
        for (int i = 0; i < size; ++i) {
            b0.put((byte) (b1.get() ^ b2.get()));
        }
    }

    public BufferXor() { }
}
