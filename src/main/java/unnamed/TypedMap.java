/*
 * Provides a HashMap subclass that adds only a public no-argument constructor.
 */
package unnamed;

import java.util.HashMap;

public final class TypedMap extends HashMap {

    public TypedMap() {
    }
}
