/*
 * Removes, in place, each list element the given predicate accepts.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CollectionUtils2 {
    public static void removeMatching(ArrayList arrayList, StringMatchPredicate predicate) {
        arrayList.removeIf(predicate);
    }
}
