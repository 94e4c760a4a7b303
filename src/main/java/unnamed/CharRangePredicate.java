/*
 * Tests whether the stored character lies in a CharRangeSpec's inclusive start..end range,
 * inverted when the range is negated; for example, 'm' against 'a'..'z' gives true, or false if
 * negated.
 */
package unnamed;

import java.util.function.Predicate;

import org.apache.commons.lang3.CharSet;

public final class CharRangePredicate implements Predicate {
    public final char character;

    public CharRangePredicate(char c) {
        this.character = c;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        char c = this.character;
        CharRangeSpec range = (CharRangeSpec) obj;
        // Reads the field so that CharSet is initialized first.
        CharSet set = CharSet.EMPTY;
        return (c >= range.start && c <= range.end) != range.negated;
    }
}
