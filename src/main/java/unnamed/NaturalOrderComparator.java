package unnamed;

import java.util.Comparator;

/**
 * The first argument must be a non-null Comparable. Otherwise the cast throws ClassCastException,
 * or the call throws NullPointerException.
 */
public enum NaturalOrderComparator implements Comparator {
    INSTANCE;

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Comparable) obj).compareTo(obj2);
    }
}
