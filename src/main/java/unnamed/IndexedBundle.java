/*
 * Holds an integer code, taken from the ordinal argument, and a Bundle, both in final fields.
 */
package unnamed;

import android.os.Bundle;

public final class IndexedBundle {

    public final Bundle extras;
    public final int code;

    public IndexedBundle(int ordinal, Bundle bundle) {
        this.code = ordinal;
        this.extras = bundle;
    }
}
