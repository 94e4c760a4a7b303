/*
 * Function3 over (Path, Path, Exception) whose kinds 0 and 1 rethrow the given exception after
 * checking that all three arguments are non-null, and whose other kinds return null without
 * looking at them. Because Function3.invoke declares no checked exceptions, every throwable leaves
 * through sneakyThrow unchanged.
 */
package unnamed;

import java.nio.file.Path;

import kotlin.jvm.functions.Function3;

public final class ExceptionRethrower implements Function3 {
    public static final ExceptionRethrower FIRST = new ExceptionRethrower(0);
    public static final ExceptionRethrower SECOND = new ExceptionRethrower(1);
    public static final ExceptionRethrower THIRD = new ExceptionRethrower(2);
    public final int kind;

    public ExceptionRethrower(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            switch (this.kind) {
                case 0:
                    Path path = (Path) obj;
                    Path path2 = (Path) obj2;
                    Exception exc = (Exception) obj3;
                    // getClass only forces a NullPointerException on a null argument; its result
                    // is discarded.
                    path.getClass();
                    path2.getClass();
                    exc.getClass();
                    // E.g. an IOException passed to FIRST surfaces from invoke as that same
                    // IOException, not wrapped.
                    throw exc;
                case 1:
                    Path path3 = (Path) obj;
                    Path path4 = (Path) obj2;
                    Exception exc2 = (Exception) obj3;
                    path3.getClass();
                    path4.getClass();
                    exc2.getClass();
                    throw exc2;
                default:
                    // THIRD, and any kind other than 0 or 1, returns null.
                    return null;
            }
        } catch (Throwable thrown) {
            // Catches the rethrown exception, and any NullPointerException or ClassCastException
            // from the checks, and throws it again as is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so nothing
        // is checked at runtime; the method never returns normally.
        throw (T) thrown;
    }
}
