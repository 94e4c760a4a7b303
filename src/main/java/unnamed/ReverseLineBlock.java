package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.io.input.ReversedLinesFileReader;

/**
 * One block of a file read backwards. Lines are returned from the end of buffer toward its start.
 */
public final class ReverseLineBlock {

	/** Bytes of this block, followed by the bytes carried over from the next block. */
	public final byte[] buffer;

	public final ReversedLinesFileReader reader;

	public final long blockIndex;

	/** Index in {@link #buffer} of the last byte not yet returned, or -1 when the block is used up. */
	public int bufferPos;

	/**
	 * Bytes at the start of this block that were not returned as a line, or null. Having this field is
	 * basically an optimization.
	 */
	public byte[] leftover;

	/**
	 * Create a ReverseLineBlock that stores the block at the position of blockIndex in order to process it in the reverse
	 * direction.
	 *
	 * @param reader The reader to take bytes from.
	 * @param blockIndex The index of the block. Block 0 reads nothing from the file.
	 * @param byteNumBefore How many bytes of this block to read from the file.
	 * @param fromNextBlock bytes from the next block, which belong to this block (the part that is after last line break), or null
	 */
	public ReverseLineBlock(ReversedLinesFileReader reader, long blockIndex, int byteNumBefore, byte[] fromNextBlock) {
		try {
			this.reader = reader;
			this.blockIndex = blockIndex;

			// For example, byteNumBefore 4096 plus 10 carried bytes gives a 4106-byte buffer.
			int totalBytes = byteNumBefore + (fromNextBlock != null ? fromNextBlock.length : 0);
			buffer = new byte[totalBytes];
			// Block n starts at (n - 1) times reader.a, e.g. with reader.a = 4096 block 3 reads
			// from offset 8192.
			long offset = (blockIndex - 1) * reader.a;
			if (blockIndex > 0) {
				// blockIndex 0 is the end of the file, there is nothing to read.
				IoHelpers.seek(reader.c, offset);
				int count = reader.c.read(ByteBuffer.wrap(buffer, 0, byteNumBefore));
				// A short read is a failure, so buffer is never left partly filled.
				if (count != byteNumBefore) {
					Failures.fail("Count of requested bytes and actually read bytes don't match");
					throw null;
				}
			}
			if (fromNextBlock != null) {
				System.arraycopy(fromNextBlock, 0, buffer, byteNumBefore, fromNextBlock.length);
			}
			// Scanning starts at the last byte of the buffer.
			bufferPos = totalBytes - 1;
			leftover = null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Read previous line and return it.
	 *
	 * @param currentBlock in out parameter: the block to read from.
	 * @return The read line or null.
	 */
	public static String readPreviousLine(ReverseLineBlock currentBlock) {
		byte[] buffer = currentBlock.buffer;
		ReversedLinesFileReader reader = currentBlock.reader;
		Charset charset = reader.b;
		boolean isFirstBlock = currentBlock.blockIndex == 1;
		String result = null;
		// Returns null when the block runs out with no separator found. The unreturned bytes are
		// then kept in leftover.
		for (int i = currentBlock.bufferPos; i > -1; ) {
			if (!isFirstBlock && i < reader.f) {
				// the first bytes of any block but the first are left for the preceding block
				int leftOverLength = currentBlock.bufferPos + 1;
				if (leftOverLength > 0) {
					currentBlock.leftover = Arrays.copyOf(buffer, leftOverLength);
				} else {
					currentBlock.leftover = null;
				}
				currentBlock.bufferPos = -1;
				break;
			}

			int matchLength = 0;
			for (byte[] candidate : reader.e) {
				boolean match = true;
				for (int j = candidate.length - 1; j >= 0; j--) {
					// Tests whether the candidate ends at i. If k < 0 the candidate would start
					// before the buffer, which counts as no match.
					final int k = i + j - (candidate.length - 1);
					match &= k >= 0 && buffer[k] == candidate[j];
				}
				if (match) {
					matchLength = candidate.length;
					break;
				}
			}
			if (matchLength > 0) { // found line break
				// The line runs from just after the separator through bufferPos, e.g. bufferPos 9
				// and i 5 give bytes 6 to 9, length 4.
				int lineLen = currentBlock.bufferPos - i;
				if (lineLen < 0) {
					Failures.fail(
								MiscUtils.concatWithInt(lineLen, "Unexpected negative line length="));
					return null;
				}
				final byte[] lineBytes = Arrays.copyOfRange(buffer, i + 1, i + 1 + lineLen);

				result = new String(lineBytes, charset);
				// The next search starts before the separator, e.g. a 2-byte separator ending at 5
				// gives bufferPos 3.
				currentBlock.bufferPos = i - matchLength;
				break;
			} else { // didn't find line break
				// Without a match, the scan steps back by reader.g bytes.
				i -= reader.g;
				if (i < 0) {
					int leftOverLength = currentBlock.bufferPos + 1;
					if (leftOverLength > 0) {
						currentBlock.leftover = Arrays.copyOf(buffer, leftOverLength);
					} else {
						currentBlock.leftover = null;
					}
					currentBlock.bufferPos = -1;
					break;
				}
			}
		}

		if (isFirstBlock && currentBlock.leftover != null) {
			// the leftover of the first block is the first line of the file
			result = new String(currentBlock.leftover, charset);
			currentBlock.leftover = null;
		}

		return result;
	}

	// Rethrows checked exceptions from reading the file without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
