/*
 * A helper that fails at once by throwing IllegalStateException with the given message.
 */
package unnamed;

public final class ThreadChecks {

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
