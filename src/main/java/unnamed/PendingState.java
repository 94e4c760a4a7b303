/*
 * Mutable holder of an index, a flag and a value, starting at 0, false and null.
 */
package unnamed;

public final class PendingState {

    public int index;

    public boolean flag;

    public Object value;

}
