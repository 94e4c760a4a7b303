/*
 * Wraps a compressed 7z entry stream in the decoder for its coder. It scans the SevenZMethod
 * constants for the one whose id bytes equal the coder's method id, then asks the shared registry
 * for the codec registered under that constant. If no codec is found, the entry name and method id
 * are passed to ErrorReporter3.fail and null is returned.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.commons.compress.archivers.sevenz.SevenZMethod;

public abstract class CompressionMethods {

	public static final CoderRegistry decoders = new CoderRegistry();

	public static InputStream createDecoder(String entryName, InputStream stream, long size, CoderInfo coder, byte[] pa, int maxMemoryLimitInKb) throws IOException {
		byte[] method = coder.methodId;
		SevenZMethod[] values = SevenZMethod.class.getEnumConstants();
		int len = values.length;
		int in = 0;
		SevenZMethod found;
		while(true) {
			if(in >= len) {
				found = null;
				break;
			}
			SevenZMethod wut = values[in];
			if(Arrays.equals(wut.a, method)) {
				found = wut;
				break;
			}
			++in;
		}
		// When no constant matched, found is still null and the registry is queried with null.
		CodecBase codec = (CodecBase)decoders.get(found);
		if(codec != null) {
			return codec.decode(entryName, stream, size, coder, pa, maxMemoryLimitInKb);
		} else {
			String methodText = Arrays.toString(method);
			ErrorReporter3.fail("Unsupported compression method ", methodText, " used in ", entryName);
			return null;
		}
	}
}
