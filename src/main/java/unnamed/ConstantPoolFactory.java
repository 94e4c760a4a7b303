/*
 * Deferred constructor for an unpack200 constant-pool entry. apply ignores its argument and builds
 * a CPClass in mode 0 or a CPString in any other mode, each from the UTF-8 value at utf8Index in
 * bands and tagged with position.
 */
package unnamed;

import java.util.function.Function;

import org.apache.commons.compress.harmony.unpack200.CpBands;
import org.apache.commons.compress.harmony.unpack200.bytecode.CPClass;
import org.apache.commons.compress.harmony.unpack200.bytecode.CPString;

public final class ConstantPoolFactory implements Function {

	public final int mode;
	public final CpBands bands;
	public final int position;
	public final int utf8Index;

	/**
	 * Parameter order differs from field order: i is the UTF-8 index, i2 the position and i3 the
	 * mode.
	 */
	public ConstantPoolFactory(CpBands cpBands, int i, int i2, int i3) {
		this.mode = i3;
		this.bands = cpBands;
		this.utf8Index = i;
		this.position = i2;
	}

	@Override // java.util.function.Function
	public final Object apply(Object obj) {
		int i = this.mode;
		CpBands cpBands = this.bands;
		int i2 = this.utf8Index;
		int i3 = this.position;
		switch (i) {
			case 0:
				return new CPClass(cpBands.cpUTF8Value(i2), i3);
			default:
				return new CPString(cpBands.cpUTF8Value(i2), i3);
		}
	}
}
