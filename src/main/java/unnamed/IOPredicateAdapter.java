/*
 * Adapts a commons-io IOPredicate to java.util.function.Predicate. Each switch branch calls the
 * predicate and rethrows any IOException unchecked through Erase.rethrow, so callers of Predicate
 * get the original exception without declaring it.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Predicate;

import org.apache.commons.io.function.Erase;
import org.apache.commons.io.function.IOPredicate;

/**
 * @noinspection ALL
 */
public final class IOPredicateAdapter implements Predicate {
	public final IOPredicate predicate;

	/**
	 * Selects a switch branch in test; all four branches behave the same.
	 */
	public final int mode;

	public IOPredicateAdapter(IOPredicate predicate, int mode) {
		this.mode = mode;
		this.predicate = predicate;
	}

	@Override
	public boolean test(Object t) {
		switch (mode) {
			case 0:
				try {
					return predicate.test(t);
				} catch (final IOException e) {
					// Erase.rethrow throws the checked exception itself; the throw keyword is
					// there only so the compiler accepts the branch as ending.
					throw Erase.rethrow(e);
				}
			case 1:
				try {
					return predicate.test(t);
				} catch (final IOException e) {
					throw Erase.rethrow(e);
				}
			case 2:
				try {
					return predicate.test(t);
				} catch (final IOException e) {
					throw Erase.rethrow(e);
				}
			default:
				try {
					return predicate.test(t);
				} catch (final IOException e) {
					throw Erase.rethrow(e);
				}
		}

	}
}
