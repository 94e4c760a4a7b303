/*
 * Adapts a java.util.function predicate to the androidx Predicate interface. Each tested value is
 * cast to a ClipData.Item and passed to the wrapped predicate, while and, or and negate build
 * composites that wrap this adapter.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class ClipItemPredicate implements Predicate {

    public final java.util.function.Predicate predicate;

    public ClipItemPredicate(java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final Predicate and(Predicate other) {
        return IoFunctions.and(this, other);
    }

    @Override
    public final Predicate negate() {
        return new NegatedPredicate(1, this);
    }

    @Override
    public final Predicate or(Predicate other) {
        return IoFunctions.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        // A value that is not a ClipData.Item fails this cast with a ClassCastException before the
        // wrapped predicate sees it.
        ClipData.Item item = (ClipData.Item) value;
        return predicate.test(item);
    }
}
