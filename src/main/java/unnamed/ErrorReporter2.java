/*
 * Every method throws, so none of them returns.
 */
package unnamed;

// Shared helpers that throw with a message built from the given values.
public final class ErrorReporter2 {

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * No message is given, so the exception has a null message.
     */
    public static void report() {
        throw new IllegalArgumentException();
    }

    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void report(Object first, String middle, Object second) {
        // The parts are joined by string concatenation, so report("a", " and ", "b") gives "a and
        // b", and a null part shows as "null".
        throw new IllegalStateException(first + middle + second);
    }
}
