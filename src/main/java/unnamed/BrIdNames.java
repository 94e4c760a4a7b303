package unnamed;

import android.util.SparseArray;

/**
 * Names of the app's binding ids, by id. The app declares only _all.
 */
public final class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        names.put(0, "_all");
    }
}
