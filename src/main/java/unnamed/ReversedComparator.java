/*
 * Comparator that reverses a delegate by swapping the two arguments; reversing it again returns
 * the original delegate instead of a new wrapper.
 */
package unnamed;

import java.util.Comparator;

public final class ReversedComparator implements Comparator {
    public final Comparator delegate;

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return this.delegate;
    }

    public ReversedComparator(Comparator comparator) {
        // getClass() throws NullPointerException for a null comparator, so the error shows up at
        // construction rather than at the first compare.
        comparator.getClass();
        this.delegate = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return this.delegate.compare(second, first);
    }
}
