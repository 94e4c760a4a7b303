/*
 * A predicate that maps an enum to an int through a ToIntFunction and accepts the enum when that
 * int equals a fixed value.
 */
package unnamed;

import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public final class EnumOrdinalPredicate implements Predicate {
    public final int ordinal;
    public final ToIntFunction ordinalFunction;

    public EnumOrdinalPredicate(int i, ToIntFunction toIntFunction) {
        this.ordinal = i;
        this.ordinalFunction = toIntFunction;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.ordinal;
        // A non-Enum argument throws ClassCastException here.
        int applyAsInt = this.ordinalFunction.applyAsInt((Enum) obj);
        return i == applyAsInt;
    }
}
