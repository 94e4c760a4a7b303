/*
 * Tests whether an int equals a fixed char; the char widens to int, so only that exact code value
 * matches.
 */
package unnamed;

import java.util.function.IntPredicate;

import org.apache.commons.codec.language.bm.Rule;

public final class CharEqualsPredicate implements IntPredicate {
    public final char value;

    public CharEqualsPredicate(char c) {
        this.value = c;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        char c = this.value;
        Rule.RPattern rPattern = Rule.ALL_STRINGS_RMATCHER;
        return i == c;
    }
}
