/*
 * Holds one static HashMap, created empty when the class loads and shared by every user of the
 * class.
 */
package unnamed;

import java.util.HashMap;

public abstract class SharedCacheHolder {
    public static final HashMap cache = new HashMap(0);
}
