/*
 * Caps how many bytes can be read from a wrapped stream and reports every byte actually read back
 * to the owning ZipArchiveInputStream, both through its count method and by adding the same amount
 * to zipStream.h.e. Once the bound is reached, reads return -1 without touching the wrapped
 * stream; a negative maxCount means there is no bound.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.io.input.BoundedInputStream;

public final class BoundedZipInputStream extends BoundedInputStream {
   public final ZipArchiveInputStream zipStream;

   public BoundedZipInputStream(ZipArchiveInputStream zipStream, InputStream in, long maxCount) {
      super(in, maxCount);
      this.zipStream = zipStream;
   }

   @Override
   public final int read() throws IOException {
      if (this.getMaxCount() >= 0L && this.getCount() >= this.getMaxCount()) {
         return -1;
      } else {
         int read = super.read();
         if (read != -1) {
            this.zipStream.count(1);
            this.zipStream.h.e++;
         }

         return read;
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      // A zero-length request returns 0 before any bound check, even when the limit is already
      // reached.
      if (length == 0) {
         return 0;
      } else if (this.getMaxCount() >= 0L && this.getCount() >= this.getMaxCount()) {
         return -1;
      } else {
         long maxCount = this.getMaxCount();
         long toRead = length;
         if (maxCount >= 0L) {
            // The request is clamped to what remains, e.g. maxCount 100, count 90, length 50 reads
            // at most 10 bytes; the int cast cannot overflow because the result never exceeds
            // length.
            toRead = Math.min(toRead, this.getMaxCount() - this.getCount());
         }

         int read = super.read(buffer, offset, (int)toRead);
         if (read != -1) {
            this.zipStream.count(read);
            this.zipStream.h.e += read;
         }

         return read;
      }
   }
}
