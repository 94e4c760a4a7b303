/*
 * Tests an object against one fixed string, with the variant given at construction choosing what
 * is compared: a Uri's authority, the object itself as a String, or a ComponentName's package
 * name. The and, or and negate methods wrap this instance into composite predicates built by other
 * classes.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.util.Predicate;

public final class AuthorityPredicate implements androidx.core.util.Predicate {
    /**
     * Selects the comparison in test: 3 and 4 are special, and every other value, including ones
     * outside 0 to 4, compares a Uri authority.
     */
    public final int variant;
    public final String value;

    public AuthorityPredicate(String value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override // androidx.core.util.Predicate
    public final androidx.core.util.Predicate and(androidx.core.util.Predicate predicate) {
        int i = this.variant;
        return IoFunctions.a(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final androidx.core.util.Predicate negate() {
        return new NegatedPredicate(1, this);
    }

    @Override // androidx.core.util.Predicate
    public final androidx.core.util.Predicate or(androidx.core.util.Predicate predicate) {
        int i = this.variant;
        return IoFunctions.p(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The argument is cast to the type the variant expects, so a mismatched object throws
        // ClassCastException; a null authority or package name just yields false.
        switch (this.variant) {
            case 0:
                return this.value.equals(((Uri) obj).getAuthority());
            case 1:
                return this.value.equals(((Uri) obj).getAuthority());
            case 2:
                return this.value.equals(((Uri) obj).getAuthority());
            case 3:
                return this.value.equals((String) obj);
            case 4:
                return this.value.equals(((ComponentName) obj).getPackageName());
            default:
                return this.value.equals(((Uri) obj).getAuthority());
        }
    }
}
