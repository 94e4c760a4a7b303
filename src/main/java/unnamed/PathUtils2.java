package unnamed;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.file.AccumulatorPathVisitor;

/**
 * {@link Path} and {@link FileTime} helpers.
 */
public abstract class PathUtils2 {

    /**
     * Gets the number of seconds between {@link FileTime} and the epoch.
     *
     * @param fileTime The file time to convert.
     * @return The number of seconds between {@link FileTime} and the epoch, truncated.
     */
    public static long toEpochSeconds(final FileTime fileTime) {
        // Conversion to a coarser unit truncates, so 1.9 seconds past the epoch gives 1. Values
        // beyond the long range saturate.
        return fileTime.to(TimeUnit.SECONDS);
    }

    /**
     * Gets a {@link FileTime} set to Epoch.
     * 
     * @return a {@link FileTime} set to Epoch.
     */
    public static FileTime epoch() {
        return FileTime.from(Instant.EPOCH);
    }

    /**
     * Creates a FileTime from a number of seconds (see {@link TimeUnit#SECONDS}) since the epoch.
     *
     * @param seconds Seconds since the epoch.
     * @return A new FileTime.
     */
    public static FileTime fileTimeFromSeconds(final long seconds) {
        return FileTime.from(seconds, TimeUnit.SECONDS);
    }

    /**
     * Copies a file.
     *
     * @param in          the source path.
     * @param output      the target path.
     * @param linkOptions the copy options.
     */
    public static void copyFile(Path in, Path output, CopyOption[] linkOptions) throws IOException {
        Files.copy(in, output, linkOptions);
    }

    /**
     * Walks a file tree, rethrowing any failure unchecked.
     * @param path   The path to start traversing.
     * @param hashSet  the visit options.
     * @param maxVal max depth.
     * @param accumulatorPathVisitor  visitor
     */
    public static void walkFileTree(Path path, HashSet hashSet, int maxVal, AccumulatorPathVisitor accumulatorPathVisitor) {
        try {
            // A negative maxVal makes Files.walkFileTree throw IllegalArgumentException. The set
            // holds FileVisitOption values such as FOLLOW_LINKS.
            Files.walkFileTree(path, hashSet, maxVal, accumulatorPathVisitor);
        } catch (Throwable th) {
            // A checked IOException leaves here undeclared and unwrapped, so code catching
            // UncheckedIOException will not see it.
            PathUtils2.rethrow(th);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so no throws clause is required. The
     * erased cast leaves the throwable unchanged. This method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        @SuppressWarnings("unchecked")
        T typedThrowable = (T) th;
        throw typedThrowable;
    }
}
