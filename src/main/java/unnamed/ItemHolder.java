/*
 * Keeps the given list reference as is, without copying it.
 */
package unnamed;

import java.util.List;

public final class ItemHolder {
    public final List items;
    public ItemHolder(List items) {
        this.items = items;
    }
}
