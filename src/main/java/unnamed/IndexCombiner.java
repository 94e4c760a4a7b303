/*
 * Implements a BiFunction whose mode picks the combination. Modes 0 and default turn a previous
 * Integer count into the next one, and mode 1 returns the second argument unchanged. Mode 2 builds
 * an IOIndexedException from an index and an IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.function.BiFunction;

import org.apache.commons.compress.harmony.pack200.CPClass;
import org.apache.commons.io.IOIndexedException;

public final class IndexCombiner implements BiFunction
{
	public IndexCombiner(int i) {
		this.mode = i;
	}
	public final int mode;

	public final Object apply(Object t, Object u) {
		Object obj = t;
		int val = 1;
		switch(this.mode) {
			case 0:
				CPClass cpc = (CPClass)obj;
				Integer prev = (Integer) u;
				// A missing previous count counts as zero, so a first key gets 1 and a key already
				// at 3 gets 4.
				if (prev != null) val = prev + 1;		
				return Integer.valueOf(val);
			case 1:
				Integer i = (Integer) obj;
				return u;
			case 2:
				return new IOIndexedException((Integer) obj, (IOException) u);
			default:
				Integer key = (Integer)obj;
				Integer _curr = (Integer)u;
				int count = 1;
				if (_curr != null) {
					count = _curr + 1;
				}
				return Integer.valueOf(count);
		}
	}
}
