/*
 * A source that cannot seek or read: reads of nonzero size are reported as an error, and position
 * and chunk count are fixed at 0 and 1.
 */
package unnamed;

public final class NoReadSource extends TextAppenderBase {
    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final int read(byte[] data, int pos, int size) {
        // A zero-length read succeeds without reporting anything.
        if (size == 0) {
            return 0;
        }
        ErrorReporter3.report("Cannot read in this state");
        return 0;
    }

    @Override
    public final int getChunkCount() {
        return 1;
    }

    @Override
    public final int getPosition() {
        return 0;
    }
}
