/*
 * No method here returns normally; each ends in a throw. So a call can end a method that must
 * otherwise return a value.
 */
package unnamed;

import java.io.IOException;

/**
 * Shared helpers that throw with the given message. IOException and NoSuchMethodException are
 * thrown without being declared, so callers that do not declare them compile too.
 */
public final class ErrorReporter {

    public static void error(String message) {
        // error, fail(String), report(String) and logWithPrefix all throw an IOException in the
        // same way, through throwUnchecked.
        throwUnchecked(new IOException(message));
    }

    public static void fail(String message) {
        throwUnchecked(new IOException(message));
    }

    /**
     * The message is prefix followed by value, for example fail(3, "bad index: ") gives "bad
     * index: 3".
     */
    public static void fail(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    /**
     * Nothing is logged: it throws an IOException whose message is the prefix, then the value.
     */
    public static void logWithPrefix(String value, String prefix) {
        throwUnchecked(new IOException(prefix + value));
    }

    public static void report(String message) {
        throwUnchecked(new IOException(message));
    }

    public static void report(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void report(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void reportNotFound(String message) {
        throwUnchecked(new NoSuchMethodException(message));
    }

    public static void reportNullArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at call sites that declare nothing. The cast is erased
        // at runtime, so the checked exception leaves without a throws clause.
        throw (T) throwable;
    }
}
