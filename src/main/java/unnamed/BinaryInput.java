/*
 * Reads unsigned bytes, unsigned shorts and longs from a seekable binary source that reports its
 * position.
 */
package unnamed;

import java.io.IOException;

public interface BinaryInput {
  long getPosition();

  int readUnsignedByte() throws IOException;

  int readUnsignedShort() throws IOException;

  long readLong() throws IOException;

  void seek(int position) throws IOException;
}
