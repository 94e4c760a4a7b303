/*
 * Lets an IOFunction be used where a plain java.util.function.Function is expected, with the mode
 * deciding both how an IOException escapes and what type the result is cast to.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Function;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import org.apache.commons.io.function.Erase;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOStream;
import org.apache.commons.io.function.Uncheck;

/** Adapts an IOFunction to a Function, rethrowing IOExceptions unchecked. */
public final class IoFunctionAdapter implements Function {
    public final IOFunction function;
    public final int mode;

    public IoFunctionAdapter(IOFunction function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int mode = this.mode;
        IOFunction function = this.function;
        switch (mode) {
            case 0:
                // Mode 0 leaves the wrapping to Uncheck, which rethrows an IOException as
                // UncheckedIOException.
                return Uncheck.apply(function, obj);
            case 1:
                try {
                    // Modes 1, 4 and the default cast the result to IntStream, LongStream and
                    // DoubleStream; a result of another type fails with ClassCastException.
                    return (IntStream) function.apply(obj);
                } catch (IOException e) {
                    // The other modes rethrow the original IOException through Erase, unwrapped,
                    // even though apply declares no checked exception.
                    throw Erase.rethrow(e);
                }
            case 2:
                try {
                    return function.apply(obj);
                } catch (IOException e) {
                    throw Erase.rethrow(e);
                }
            case 3:
                try {
                    // Mode 3 expects an IOStream and returns the Stream it wraps.
                    return (Stream) ((IOStream) function.apply(obj)).unwrap();
                } catch (IOException e) {
                    throw Erase.rethrow(e);
                }
            case 4:
                try {
                    return (LongStream) function.apply(obj);
                } catch (IOException e) {
                    throw Erase.rethrow(e);
                }
            default:
                try {
                    return (DoubleStream) function.apply(obj);
                } catch (IOException e) {
                    throw Erase.rethrow(e);
                }
        }
    }
}
