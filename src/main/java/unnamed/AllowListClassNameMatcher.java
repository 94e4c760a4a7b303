/*
 * Matches class names by exact, case-sensitive membership in a fixed set. The set is built from
 * the constructor's varargs and wrapped unmodifiable, so what matches cannot change after
 * construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.serialization.ClassNameMatcher;

public final class AllowListClassNameMatcher implements ClassNameMatcher {

    public final Set names;

    public AllowListClassNameMatcher(String... classNames) {
        HashSet names = new HashSet<>(Arrays.asList(classNames));
        this.names = Collections.unmodifiableSet(names);
    }

    @Override
    public final boolean matches(String className) {
        // A name that was not passed to the constructor never matches, and neither does a
        // differently qualified spelling of one that was.
        return names.contains(className);
    }
}
