/*
 * Predicate that tests its argument against two stored bounds through ComparableUtils, with the
 * mode choosing the inclusive or the exclusive check.
 */
package unnamed;

import java.util.function.Predicate;

import org.apache.commons.lang3.compare.ComparableUtils;

/** Tests whether a value lies between two bounds: inclusively in mode 0, exclusively otherwise. */
public final class BetweenPredicate implements Predicate {
    public final int mode;
    public final Comparable lower;
    public final Comparable upper;

    public BetweenPredicate(Comparable lower, Comparable upper, int mode) {
        this.mode = mode;
        this.lower = lower;
        this.upper = upper;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                Comparable lower = this.lower;
                Comparable upper = this.upper;
                // The argument is cast to Comparable, so a value that is not comparable fails with
                // ClassCastException; with bounds 1 and 5, the value 5 passes here.
                return ComparableUtils.is((Comparable) obj).between(lower, upper);
            default:
                Comparable exclusiveLower = this.lower;
                Comparable exclusiveUpper = this.upper;
                // With bounds 1 and 5 this rejects both 1 and 5 and accepts 2.
                return ComparableUtils.is((Comparable) obj).betweenExclusive(exclusiveLower, exclusiveUpper);
        }
    }
}
