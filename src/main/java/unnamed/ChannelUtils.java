/*
 * Moves a seekable channel to a given position while letting its checked exceptions escape
 * undeclared, and inserts a computed value into a map only when the key is missing.
 */
package unnamed;

import java.nio.channels.SeekableByteChannel;
import java.util.LinkedHashMap;

public abstract class ChannelUtils {

    public static void seekTo(final SeekableByteChannel channel, final long target) {
        try {
            // Any Throwable from position, including IOException, is rethrown unchanged, so
            // callers see the original exception even though this method declares none.
            channel.position(target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void computeIfAbsentInto(final LinkedHashMap target, final Integer key, final MappingFunction supplier) {
        // Follows the Map.computeIfAbsent contract: an existing key keeps its value, and a null
        // result from the function stores nothing.
        target.computeIfAbsent(key, supplier);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through; the
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }

}
