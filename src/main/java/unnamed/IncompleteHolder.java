/*
 * Immutable wrapper that holds a single kotlinx Incomplete job state object.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;

public final class IncompleteHolder {
    public final Incomplete incomplete;

    public IncompleteHolder(Incomplete incomplete) {
        this.incomplete = incomplete;
    }
}
