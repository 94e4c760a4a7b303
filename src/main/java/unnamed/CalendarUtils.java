package unnamed;

import android.util.Log;

/* Shared helpers that log an error message built from the given values; none of them throws. */
public final class CalendarUtils {

    private static final String TAG = "NetDisk";

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void warn(Object value, String prefix) {
        Log.w(TAG, prefix + value);
    }

    public static void logError(Object value, String prefix) {
        Log.e(TAG, prefix + value);
    }
}
