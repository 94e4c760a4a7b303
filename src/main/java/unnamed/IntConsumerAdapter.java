/*
 * Adapts an int callback to one of three captured targets chosen by kind: append a band coding
 * specifier to a SegmentHeader, add to an IntList, or by default call an IOIntConsumer through
 * Uncheck.accept, which rethrows an IOException as UncheckedIOException.
 */
package unnamed;

import java.util.function.IntConsumer;

import org.apache.commons.compress.harmony.pack200.IntList;
import org.apache.commons.compress.harmony.pack200.SegmentHeader;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.function.Uncheck;

/**
 * IntConsumer whose behaviour is chosen by {@code kind}; {@code cs} is the captured target.
 */
public final class IntConsumerAdapter implements IntConsumer {

    public final int kind;
    public final Object cs;

    public IntConsumerAdapter(int kind, Object cs) {
        this.kind = kind;
        this.cs = cs;
    }

    @Override
    public void accept(int c) {
        switch (kind) {
            case 0:
                ((SegmentHeader) cs).appendBandCodingSpecifier(c);
                return;
            case 1:
                ((IntList) cs).add(c);
                return;
            default:
                Uncheck.accept((IOIntConsumer) cs, c);
                return;
        }
    }
}
