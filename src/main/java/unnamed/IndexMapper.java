package unnamed;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

import org.apache.commons.compress.harmony.pack200.CPClass;

/**
 * @noinspection ALL
 */
public final class IndexMapper implements IntUnaryOperator {

	public final ArrayList list;

	public final int mode;

	public IndexMapper(ArrayList list, int mode) {
		this.mode = mode;
		this.list = list;
	}

	/**
	 * Applies this operator to the given operand.
	 *
	 * @param operand the operand
	 * @return the operator result
	 */
	@Override
	public int applyAsInt(int operand) {
		// Mode 0 maps a position to its CPClass index and mode 1 reads a Character there. Other
		// modes ignore the operand and take elements from the front, so the list shrinks.
		switch (mode) {
			case 0:
				CPClass cpc = (CPClass) list.get(operand);
				return cpc.getIndex();
			case 1:
				return (char) list.get(operand);
			default:
				return (char) list.remove(0);
		}

	}
}
