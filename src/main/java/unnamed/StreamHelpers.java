/*
 * Thin static wrappers over StringJoiner and IntStream; intRangeClosed includes both ends, so
 * length 3 yields 0, 1, 2, 3.
 */
package unnamed;

import java.util.StringJoiner;
import java.util.stream.IntStream;

public abstract class StreamHelpers {

	public static StringJoiner newStringJoiner(CharSequence delimiter, CharSequence prefix,
			CharSequence suffix) {
		return new StringJoiner(delimiter, prefix, suffix);
	}

	public static IntStream intRangeClosed(int length) {
		return IntStream.rangeClosed(0, length);
	}
}
