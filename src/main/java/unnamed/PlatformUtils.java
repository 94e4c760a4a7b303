package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.HashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

public abstract class PlatformUtils {
    public static int getPackageUid(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageUid(str, 0);
    }

    public static Object getOrZero(HashMap hashMap, Integer num) {
        // A missing key gives the boxed Integer 0, not null.
        return hashMap.getOrDefault(num, 0);
    }

    public static IntStream intRange(int i) {
        // Yields 0 to i-1; the stream is empty when i is 0 or negative.
        return IntStream.range(0, i);
    }

    public static void shutdownAndAwait(com.baidu.netdisk.executor.job.a_2 executor) {
        // On SDK above 23 the common pool is left alone. The common pool ignores shutdown, so
        // waiting on it would never end.
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean isTerminated = executor.isTerminated();
            if (isTerminated) {
                return;
            }
            executor.shutdown();
            boolean z = false;
            // Waits in one-day steps until the executor terminates. The first interrupt escalates
            // to shutdownNow, and later interrupts are absorbed.
            while (!isTerminated) {
                try {
                    isTerminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!z) {
                        executor.shutdownNow();
                        z = true;
                    }
                }
            }
            if (z) {
                // Restores the interrupt status that was swallowed while waiting.
                Thread.currentThread().interrupt();
            }
        }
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
