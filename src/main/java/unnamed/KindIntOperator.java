/*
 * Int operator whose behaviour is chosen by kind: kind 0 checks a request against a limit read
 * from a stream builder operand, and any other kind maps the input through a long array operand.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

import org.apache.commons.io.build.AbstractStreamBuilder;

public final class KindIntOperator implements IntUnaryOperator {

    public final Object operand;

    public final int kind;

    public KindIntOperator(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final int applyAsInt(int value) {
        switch (this.kind) {
            case 0:
                // For example with a maximum of 100, an input of 150 is reported and 0 is
                // returned, while 100 passes through unchanged.
                int maximum = ((AbstractStreamBuilder<?,?>)this.operand).d;
                if (value > maximum) {
                    ErrorReporter3.report("Request %,d exceeds maximum %,d", new Object[]{value, maximum});
                    return 0;
                } else {
                    return value;
                }
            // An index outside the array throws ArrayIndexOutOfBoundsException, and the long entry
            // is cast to int, keeping only its low 32 bits.
            default:
                // Looks the value up as an index into the array
                return (int)((long[]) operand)[value];
        }
    }
}
