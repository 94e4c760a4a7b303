/*
 * An ArrayList subclass that adds no members.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectArrayList extends ArrayList {
}
