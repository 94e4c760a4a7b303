/*
 * An androidx Predicate whose mode decides how the stored objects are used: two predicates joined
 * by OR or by AND, or a class check followed by a typed predicate. The second field holds either
 * the other predicate or the Class, depending on which constructor ran, and test casts it to
 * match. Negation wraps this object, and and/or pass it to IoFunctions helpers.
 */
package unnamed;

import androidx.core.util.Predicate;

/** Mode 0 combines two predicates with OR, mode 1 with AND, mode 2 tests instances of a class. */
public final class CombinedPredicate implements Predicate {
    public final int mode;
    public final Predicate first;
    public final Object second;

    public CombinedPredicate(Predicate first, Predicate second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets mode 2 itself; predicate is applied only to arguments that are instances of type.
     */
    public CombinedPredicate(Class type, Predicate predicate) {
        this.mode = 2;
        this.second = type;
        this.first = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.mode) {
        }
        return IoFunctions.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                // Every mode builds the same NegatedPredicate around this object.
                return new NegatedPredicate(1, this);
            case 1:
                return new NegatedPredicate(1, this);
            default:
                return new NegatedPredicate(1, this);
        }
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
        }
        return IoFunctions.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        boolean test;
        int mode = this.mode;
        boolean result = false;
        Predicate predicate = this.first;
        Object other = this.second;
        switch (mode) {
            case 0:
                // Short-circuits: the second predicate is not consulted once the first returns
                // true.
                if (predicate.test(obj) || ((Predicate) other).test(obj)) {
                    result = true;
                    return result;
                }
                return result;
            case 1:
                // Short-circuits the other way: the second predicate runs only when the first
                // returns true.
                if (predicate.test(obj) && ((Predicate) other).test(obj)) {
                    result = true;
                    return result;
                }
                return result;
            default:
                Class type = (Class) other;
                // A value that is not an instance of the class, null included, yields false
                // without the predicate being called.
                if (type.isInstance(obj)) {
                    test = predicate.test(type.cast(obj));
                    result = test;
                }
                return result;
        }
    }
}
