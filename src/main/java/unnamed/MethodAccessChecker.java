package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/**
 * Implementation of the AccessibleChecker class which uses reflection on
 * the {@code AccessibleObject.canAccess} method.
 */
public final class MethodAccessChecker extends AccessibleChecker {

    /**
     * The {@code AccessibleObject.canAccess} method.
     */
    public final Method method;

    /**
     * Constructs a new instance of the MethodAccessChecker class.
     * 
     * @param canAccessMethod The {@code AccessibleObject.canAccess} method.
     */
    public MethodAccessChecker(final Method canAccessMethod) {
        method = canAccessMethod;
    }

    /**
     * Wrapper method for {@code AccessibleObject.canAccess}. This will call the
     * method with the specified instance argument.
     * 
     * @param obj The instance which will be passed to {@code canAccess}.
     * @return whether {@code AccessibleObject.canAccess} returns true or false.
     */
    @Override
    public boolean canAccess(final AccessibleObject accessible, final Object obj) {
        try {
            // Any failure counts as no access. That includes reflection errors, an exception from
            // canAccess itself or a null result failing to unbox; each is reported and the method
            // returns false.
            return (Boolean)method.invoke(accessible, obj);
        } catch (final Exception e) {
            ErrorReporter2.report("Failed invoking canAccess", e);
        }

        return false;
    }
}
