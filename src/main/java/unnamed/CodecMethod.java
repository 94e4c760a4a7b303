/*
 * Builds stream codecs chosen by a numeric prefix: 0 is raw deflate, 1 is password protection, 2
 * is BZip2 and 3 is a pass-through. Any other value means Deflate64 when reading and the CodecBase
 * behaviour when writing. createInputStream wraps a stream for decoding and createOutputStream
 * wraps one for encoding, and encodeHeader writes the header bytes for prefix 1. The static
 * helpers derive a SHA-256 key from salt, password and a cycle count, and turn a char password
 * into UTF-16LE bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import lombok.SneakyThrows;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.deflate64.Deflate64CompressorInputStream;

public final class CodecMethod extends CodecBase {
    /**
     * A single zero byte appended after raw deflate input. Every stream shares this array, so it
     * must never be written to.
     */
    public static final byte[] zeroPad;

    static {
        zeroPad = new byte[1];
    }

    /**
     * Selects the codec branch in all three overridden methods. Values 0 to 3 each have their own
     * branch, and every other value falls to the last one.
     */
    public final int prefix;

    public CodecMethod(Class[] methodClass, int type) {
        super(methodClass);
        prefix = type;
    }

    // Hashes salt, password and a little-endian counter 2^numCyclesPower times.
    public static byte[] deriveKey(int numCyclesPower, byte[] password, byte[] salt) {
        MessageDigest ms;
        try {
            ms = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report("SHA-256 is unsupported by your Java implementation", e);
            // The result is null when SHA-256 is unavailable, after the failure is reported, so
            // callers must check for null.
            return null;
        }

        byte[] counter = new byte[8];
        long num = 0;
        // The round count is two to the power numCyclesPower: 19 gives 524288 rounds. A power of
        // 63 makes max negative, so no round runs. Java masks long shifts to six bits, so a power
        // of 64 acts like 0 and gives one round.
        long max = 1L << numCyclesPower;
        while (num < max) {
            ms.update(salt);
            ms.update(password);
            ms.update(counter);

            // The eight counter bytes are a little-endian 64-bit integer that is incremented with
            // carry. Going from 255 to 256 turns bytes 0 and 1 from FF,00 into 00,01.
            for (int i = 0; i < 8; i++) {
                counter[i]++;
                if (counter[i] != 0) {
                    break;
                }
            }
            num++;
        }
        // The key is one 32-byte digest over the input of every round together, not a chain of
        // per-round hashes.
        return ms.digest();
    }

    public static byte[] toUtf16Bytes(char[] chars) {
        if (chars == null)
            return null;

        // Each char becomes two little-endian bytes, so the chars 'a','b' yield 61 00 62 00. A
        // null array returns null.
        CharBuffer buf = CharBuffer.wrap(chars);
        ByteBuffer dat = StandardCharsets.UTF_16LE.encode(buf);
        // When the encoder's result has a backing array, that array is returned directly.
        // Otherwise the remaining bytes are copied into a new array.
        if (dat.hasArray()) {
            return dat.array();
        } else {
            byte[] buffer = new byte[dat.remaining()];
            dat.get(buffer);
            return buffer;
        }
    }

    @Override
    public final InputStream createInputStream(String fileName, InputStream inputStream, long length, CoderInfo coderInfo, byte[] password, int memoryLimit) throws IOException {
        // Prefix 0 feeds a nowrap Inflater and passes it to ClosingInputStream along with the
        // stream. Prefix 1 hands the coder info, file name and password to ProtectedInputStream.
        // Prefix 3 returns the input unchanged.
        var in = switch (prefix) {
            case 0 -> {
                Inflater inf = new Inflater(true);
                // The extra zero byte lets the raw inflater finish the last block.
                SequenceInputStream sqi = new SequenceInputStream(inputStream, new ByteArrayInputStream(zeroPad));
                InflaterInputStream ifi = new InflaterInputStream(sqi, inf);
                yield new ClosingInputStream(ifi, inf);
            }
            case 1 -> new ProtectedInputStream(inputStream, coderInfo, fileName, password);
            case 2 -> new BZip2CompressorInputStream(inputStream);
            case 3 -> inputStream;
            default -> new Deflate64CompressorInputStream(inputStream);
        };

        return in;
    }

    @Override
    @SneakyThrows
    public OutputStream createOutputStream(OutputStream callback, Object options) {
        return switch (prefix) {
            case 0 -> {
                // The level comes from optionOrDefault with 9 given as the default. The Deflater
                // is nowrap, so its output is raw deflate with no zlib header, which matches the
                // nowrap Inflater used when reading.
                int lv = CodecBase.optionOrDefault(9, options);
                var deflatr = new Deflater(lv, true);
                var contr = new DeflaterOutputStream(callback, deflatr);
                yield new DeflaterCloseStream(contr, deflatr);
            }
            // Prefix 1 requires the options to be an AesPasswordHolder; any other type throws
            // ClassCastException.
            case 1 -> new HeaderOutputStream((AesPasswordHolder) options, callback);
            case 2 -> new BZip2CompressorOutputStream(callback, CodecBase.optionOrDefault(9, options));
            case 3 -> callback;
            default -> super.createOutputStream(callback, options);
        };
    }

    @Override
    public byte[] encodeHeader(Object options) {
        return switch (prefix) {
            case 1 -> {
                var holder = (AesPasswordHolder) options;
                // The header is two bytes followed by the salt and the IV. For example, with 19
                // cycles, a 16-byte salt and a 16-byte IV, the header is 34 bytes long. Byte 0 is
                // 19|128|64 = 211 and byte 1 is (15<<4)|15 = 255.
                var header = new byte[2 + holder.salt.length + holder.iv.length];
                int flags = holder.numCyclesPower;
                if (holder.salt.length != 0)
                    flags |= 128;

                if (holder.iv.length != 0)
                    flags |= 64;

                header[0] = (byte) flags;
                // Salt and IV lengths are stored minus one in four-bit fields, so each fits only
                // when it is 1 to 16 bytes. When there is neither a salt nor an IV, the header
                // stays two bytes long with byte 1 left at zero.
                if (holder.salt.length != 0 || holder.iv.length != 0) {
                    flags = 0;
                    if (holder.salt.length != 0)
                        flags = (holder.salt.length - 1) << 4;

                    if (holder.iv.length != 0)
                        flags |= holder.iv.length - 1;

                    header[1] = (byte) flags;
                    System.arraycopy(holder.salt, 0, header, 2, holder.salt.length);
                    System.arraycopy(holder.iv, 0, header, 2 + holder.salt.length, holder.iv.length);
                }
                yield header;
            }
            // Every prefix other than 1 uses CodecBase's header encoding.
            default -> super.encodeHeader(options);
        };
    }
}
