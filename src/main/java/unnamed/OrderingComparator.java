/*
 * Compares Comparable values in natural order when direction is 0 and in reverse for any other
 * direction, with one shared instance for each order.
 */
package unnamed;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int direction;
    public static final OrderingComparator NATURAL_ORDER = new OrderingComparator(0);

    public static final OrderingComparator REVERSE_ORDER = new OrderingComparator(1);

    public OrderingComparator(int direction) {
        this.direction = direction;
    }

    @Override
    public final Comparator reversed() {
        int direction = this.direction;
        // reversed() returns the opposite shared instance instead of wrapping this comparator.
        if (direction != 0) {
            return NATURAL_ORDER;
        }
        return REVERSE_ORDER;
    }

    @Override
    public final int compare(Object left, Object right) {
        int direction = this.direction;
        if (direction != 0) {
            Comparable comparable = (Comparable) left;
            Comparable other = (Comparable) right;
            // The getClass() calls throw NullPointerException on a null argument before any
            // comparison.
            comparable.getClass();
            other.getClass();
            // Swapping the operands reverses the order: compare(1, 2) returns 2.compareTo(1),
            // which is positive.
            return other.compareTo(comparable);
        }
        Comparable comparable2 = (Comparable) left;
        Comparable other2 = (Comparable) right;
        comparable2.getClass();
        other2.getClass();
        return comparable2.compareTo(other2);
    }
}
