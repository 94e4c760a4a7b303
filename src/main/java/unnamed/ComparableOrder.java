/*
 * Singleton comparator ordering values naturally; the first argument must be Comparable.
 */
package unnamed;

import java.util.Comparator;

public enum ComparableOrder implements Comparator {
    INSTANCE;

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Comparable) obj).compareTo(obj2);
    }
}
