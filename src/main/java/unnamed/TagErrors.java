package unnamed;

/**
 * A root view whose layout tag does not belong to the layout being bound.
 */
public final class TagErrors {

    public static void reportInvalid(Object tag, String message) {
        throw new IllegalArgumentException(message + tag);
    }
}
