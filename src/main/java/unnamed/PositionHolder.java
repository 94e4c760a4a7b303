/*
 * Base class giving subclasses a mutable int count, zero until assigned.
 */
package unnamed;

public abstract class PositionHolder {

    public int count;
}
