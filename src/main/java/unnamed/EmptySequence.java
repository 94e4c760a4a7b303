/*
 * Sequence with no elements, shared through the EMPTY singleton; iterating yields the empty
 * iterator, and drop or take with any count returns that same singleton, so chains on it stay
 * empty without allocating.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, DropTakeSequence {

	public static final EmptySequence EMPTY = new EmptySequence();

	@Override
	public final Iterator iterator() {
		return EmptyIterator.INSTANCE;
	}

	@Override
	public final Sequence drop(int n) {
		return EMPTY;
	}

	@Override
	public final Sequence take(int n) {
		return EMPTY;
	}
}
