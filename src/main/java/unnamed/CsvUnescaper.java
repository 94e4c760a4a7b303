/*
 * Unescapes a whole CSV field in one call. A value wrapped in double quotes whose inner text holds
 * a comma, quote, CR or LF loses its outer quotes and has doubled quotes collapsed; any other
 * value is written unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Strings;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

/**
 * Unescapes a string that contains CSV-style escaped
 * characters.
 */
public final class CsvUnescaper extends CharSequenceTranslator {
    public static final char[] SPECIAL_CHARS = { ',', '"', '\r', '\n' };
    public static final String QUOTE = String.valueOf('"');

    @Override
    public final int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        // All work happens at index 0, so a later index is reported and consumes nothing.
        if (index != 0) {
            ErrorReporter3.reportError("CsvUnescaper should never reach the [1] index");
            return 0;
        }
        if (input.charAt(0) == '"' && input.charAt(input.length() - 1) == '"') {
            final String newInput = input.subSequence(1, input.length() - 1).toString();
            if (StringUtils.containsAny(newInput, SPECIAL_CHARS)) {
                // Example: "a,""b""" loses its outer quotes and becomes a,"b"; the quoted value
                // "abc" has no special character and keeps its quotes.
                out.write(Strings.CS.replace(newInput, MiscUtils.appendTwo(new StringBuilder(), QUOTE, QUOTE), QUOTE));
            } else {
                out.write(input.toString());
            }
        } else {
            out.write(input.toString());
        }
        // Returning the code-point count of the whole input marks all of it as consumed.
        return Character.codePointCount(input, 0, input.length());
    }
}
