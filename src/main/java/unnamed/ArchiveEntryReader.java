/*
 * Walks an archive stream and hands out only the entries whose data the stream reports as
 * readable. It also copies the current entry's bytes to an output. Call get() before copyEntry,
 * because the copy reads from wherever the shared stream is positioned.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.io.IOUtils;

public final class ArchiveEntryReader implements OperationCallback, ArchiveEntrySource {
    public final ArchiveInputStream stream;

    public ArchiveEntryReader(ArchiveInputStream stream) {
        this.stream = stream;
    }

    @Override
    public ArchiveEntry get() throws IOException {
        ArchiveInputStream s = this.stream;
        ArchiveEntry nextEntry = s.getNextEntry();
        // Skip entries whose data cannot be read
        while (nextEntry != null && !s.canReadEntryData(nextEntry)) {
            nextEntry = s.getNextEntry();
        }
        // Null means the archive has no more entries.
        return nextEntry;
    }

    @Override
    public void copyEntry(ArchiveEntry archiveEntry, OutputStream archiveOutput) throws IOException {
        IOUtils.copy(this.stream, archiveOutput);
    }
}
