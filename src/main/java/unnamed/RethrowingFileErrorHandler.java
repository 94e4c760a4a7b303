/*
 * A stateless shared Function2 that takes a File and an IOException and never returns. It rethrows
 * the IOException unchecked, so callers get it without a throws clause.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function2;

/**
 * A lambda that rethrows the exception.
 */
public final class RethrowingFileErrorHandler implements Function2 {

    public static final RethrowingFileErrorHandler instance = new RethrowingFileErrorHandler();

    @Override
    public final Object invoke(Object fileArg, Object errorArg) {
        try {
            File src = (File) fileArg;
            IOException e = (IOException) errorArg;
            // The getClass calls null-check both arguments. The resulting NullPointerException is
            // rethrown through the same catch.
            src.getClass();
            e.getClass();
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
