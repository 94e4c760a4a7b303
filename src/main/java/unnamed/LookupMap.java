/*
 * A HashMap subclass that adds no members and keeps plain HashMap behaviour.
 */
package unnamed;

import java.util.HashMap;

public final class LookupMap extends HashMap {
}
