/*
 * Appender that writes each value with print on a stored PrintStream or PrintWriter and returns
 * itself, so calls can be chained.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/** Prints values to a PrintStream in mode 0, otherwise to a PrintWriter. */
public final class PrintAppender extends TextAppenderBase {
    public final int mode;
    public final Object stream;

    public PrintAppender(int mode, Object stream) {
        this.mode = mode;
        this.stream = stream;
    }

    @Override
    public final TextAppenderBase append(Serializable value) {
        switch (this.mode) {
            // print(Object) writes String.valueOf(value), so null appears as the text null.
            case 0:
                ((PrintStream) this.stream).print(value);
                return this;
            // The stream is cast on each call; a stream of the wrong type for the mode fails here
            // with ClassCastException.
            default:
                ((PrintWriter) this.stream).print(value);
                return this;
        }
    }
}
