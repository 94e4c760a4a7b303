/*
 * Reads the data of one tar entry from a seekable channel as a bounded stream that starts at the
 * entry's data offset and spans its real size. read tracks progress in entryOffset and stops at
 * the real size. Plain entries are read straight from the channel. Sparse entries draw from the
 * TarFile's list of input streams for the entry name, stepping through that list with
 * currentSparseInputStreamIndex.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarFile;
import org.apache.commons.compress.utils.BoundedArchiveInputStream;

public final class TarEntryInputStream extends BoundedArchiveInputStream
{
    public long entryOffset;
    public int currentSparseInputStreamIndex;
    public final TarFile tarFile;
    public final TarArchiveEntry entry;
    public final SeekableByteChannel channel;

    public TarEntryInputStream(TarFile tarFile, TarArchiveEntry entry, SeekableByteChannel channel)
    {
        super(entry.getDataOffset(), entry.getRealSize());
        this.tarFile = tarFile;
        try
        {
            // Rejects entries whose data would run past the end of the channel: a 1000-byte
            // channel with a 600-byte entry at offset 512 gives 400, which is below 512.
            if (channel.size() - entry.getSize() < entry.getDataOffset())
            {
                ErrorReporter.fail("entry size exceeds archive size");
                throw null;
            }
            this.entry = entry;
            this.channel = channel;
        }
        catch (Throwable thrown)
        {
            // size() throws IOException, which the constructor passes on undeclared
            throw sneakyThrow(thrown);
        }
    }

    public final int readSparse(long position, ByteBuffer buffer, int length)
        throws IOException
    {
        HashMap streamsByName = tarFile.sparseInputStreams;
        List streams = (List) streamsByName.get(entry.getName());
        // Without sparse streams for this name, the bytes are read from the channel at the data
        // offset plus position.
        if (streams != null && !streams.isEmpty())
        {
            if (currentSparseInputStreamIndex >= streams.size())
            {
                return -1;
            }
            InputStream stream = (InputStream) streams.get(currentSparseInputStreamIndex);
            byte[] bytes = new byte[length];
            int read = stream.read(bytes);
            if (read != -1)
            {
                buffer.put(bytes, 0, read);
            }
            // On any stream but the last, an exhausted stream moves on to the next one, and a
            // short read is topped up from the next. With length 100 and 40 bytes read, the next
            // stream is asked for 60 and the result is 40 plus its count. The last stream's result
            // is returned as it is.
            if (currentSparseInputStreamIndex != streams.size() - 1)
            {
                if (read == -1)
                {
                    currentSparseInputStreamIndex++;
                    return readSparse(position, buffer, length);
                }
                if (read < length)
                {
                    currentSparseInputStreamIndex++;
                    int readMore = readSparse(position + read, buffer, length - read);
                    if (readMore != -1)
                    {
                        read += readMore;
                    }
                }
            }
            return read;
        }
        long channelPosition = entry.getDataOffset() + position;
        ChannelHelper.seek(channel, channelPosition);
        return channel.read(buffer);
    }

    @Override
    public final int read(long position, ByteBuffer buffer)
        throws IOException
    {
        if (entryOffset >= entry.getRealSize())
        {
            return -1;
        }
        int bytesRead;
        if (entry.isSparse())
        {
            // Sparse reads are positioned by entryOffset, not by the position argument, which is
            // used only for plain entries.
            bytesRead = readSparse(entryOffset, buffer, buffer.limit());
        }
        else
        {
            ChannelHelper.seek(channel, position);
            bytesRead = channel.read(buffer);
        }
        if (bytesRead == -1)
        {
            if (buffer.array().length > 0)
            {
                ErrorReporter.fail("Truncated TAR archive");
                bytesRead = 0;
            }
            else
            {
                tarFile.setAtEOF(true);
            }
        }
        else
        {
            // flip sets the limit to the bytes just written and the position to zero, so the
            // caller reads only what was filled.
            entryOffset += bytesRead;
            buffer.flip();
        }
        return bytesRead;
    }

    /**
     * The cast to the type variable is unchecked, so nothing is checked at run time and a checked
     * exception passes through undeclared. The return type lets callers write throw, which keeps
     * flow analysis satisfied.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
