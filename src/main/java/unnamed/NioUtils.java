package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.SeekableByteChannel;
import java.util.concurrent.CompletionStage;

/**
 * Miscellaneous helpers for {@link java.nio}.
 */
public abstract class NioUtils {

    /**
     * Wraps an attribute read failure in an {@link UncheckedIOException}.
     *
     * @param e   the exception to wrap.
     * @return the unchecked exception.
     */
    public static UncheckedIOException wrapReadError(final IOException e) {
        // The message is fixed, and the original exception is kept as the cause.
        return new UncheckedIOException("Error reading unknown attribute", e);
    }

    /**
     * Sets the position of a channel.
     *
     * @param ch  the channel.
     * @param pos the new position.
     */
    public static void setPosition(SeekableByteChannel ch, long pos) throws IOException {
        // A negative position throws IllegalArgumentException. A position past the end is allowed.
        ch.position(pos);
    }

    /**
     * Registers a completion callback on a {@link CompletionStage}.
     *
     * @param stage {@link CompletionStage}
     * @param completionCallback the callback invoked when the stage completes.
     */
    public static void whenComplete(CompletionStage stage, CompletionCallback3 completionCallback) {
        // The stage returned here is dropped, so an exception from the callback is not observed.
        stage.whenComplete(completionCallback);
    }
}
