/*
 * Static one-line wrappers that forward to Android PackageManager, HashMap, IntStream and
 * SeekableByteChannel calls, supplying fixed arguments where the caller passes none.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.HashMap;
import java.util.stream.IntStream;

public abstract class PlatformUtils {
    public static int getPackageUid(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flags are 0; an unknown package throws NameNotFoundException.
        return packageManager.getPackageUid(str, 0);
    }

    public static Object getOrZero(HashMap hashMap, Integer num) {
        // An absent key yields Integer 0, but a key mapped to null still yields null.
        return hashMap.getOrDefault(num, 0);
    }

    public static IntStream intRange(int i) {
        // Covers 0 inclusive to i exclusive; an i of 0 or less gives an empty stream.
        return IntStream.range(0, i);
    }

    public static void rewindChannel(SeekableByteChannel seekableByteChannel) throws IOException {
        seekableByteChannel.position(0L);
    }

    public static void readChannel(SeekableByteChannel seekableByteChannel, ByteBuffer byteBuffer) throws IOException {
        seekableByteChannel.read(byteBuffer);
    }

    public static void computeValue(HashMap hashMap, Integer num, IndexCombiner indexCombiner) {
        hashMap.compute(num, indexCombiner);
    }
}
