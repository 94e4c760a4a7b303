package unnamed;

/**
 * Failures of the app's binding mapper.
 */
public final class Errors {

    public static void report(String message) {
        throw new RuntimeException(message);
    }
}
