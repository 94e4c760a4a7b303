/*
 * Static helpers that position a seekable byte channel, write to it, and wrap iterators as
 * sequential streams.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class ChannelStreamUtils {

    public static void seekPastHeader(SeekableByteChannel channel) throws IOException {
        // Sets an absolute position of 32, whatever the current position is.
        channel.position(32L);
    }

    public static void writeBuffer(SeekableByteChannel channel, ByteBuffer buffer) throws IOException {
        channel.write(buffer);
    }

    public static void writeBufferFully(SeekableByteChannel channel, ByteBuffer buffer) throws IOException {
        channel.write(buffer);
    }

    public static void seekToStart(SeekableByteChannel channel) throws IOException {
        // Rewinds to the first byte, so the next read or write starts there.
        channel.position(0L);
    }

    public static Spliterator spliteratorOf(Iterator iterator) {
        // Characteristic 16 is Spliterator.ORDERED, and the size is reported as unknown.
        return Spliterators.spliteratorUnknownSize(iterator, 16);
    }

    public static Stream streamOf(CustomSpliterator spliterator) {
        // Passing false makes the stream sequential.
        return StreamSupport.stream(spliterator, false);
    }
}
