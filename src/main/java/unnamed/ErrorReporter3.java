/*
 * Every method throws, except stackTrace and trace. Most throw NullPointerException or
 * IllegalStateException with the message as given. fail with four strings throws a checked
 * IOException without declaring it.
 */
package unnamed;

import java.io.IOException;

/**
 * Shared helpers that throw with the given message; the view bindings use them for a missing
 * required view. trace and stackTrace only print the stack trace of an IllegalStateException and
 * return.
 */
public final class ErrorReporter3 {

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String prefix, String first, String middle, String second) {
        // The message is the four strings joined in order: prefix, first, middle, second.
        throwUnchecked(new IOException(prefix + first + middle + second));
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String format, Object... args) {
        // The message is built with String.format. A format that does not fit its args throws
        // IllegalFormatException before the IllegalArgumentException is created.
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void report(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void reportError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissing(String message) {
        throw new NullPointerException(message);
    }

    public static void stackTrace(String message) {
        // The exception is created only to print its stack trace to standard error, so the caller
        // keeps running.
        new IllegalStateException(message).printStackTrace();
    }

    public static void trace(String message) {
        new IllegalStateException(message).printStackTrace();
    }

    public static void x(String message) {
        throw new NullPointerException(message);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site. The erased cast lets the IOException
        // escape undeclared.
        throw (T) throwable;
    }
}
