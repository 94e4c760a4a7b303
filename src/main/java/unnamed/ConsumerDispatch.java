/*
 * Packs several one-line IOConsumer bodies into one class: kind selects the body and cs holds the
 * captured object. For kinds 0 to 3 the consumed value is the target and cs the argument (write to
 * a Writer, notify an Observer). For kinds 4 to 8 and the default, cs is the target and the
 * consumed value the argument.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOSpliterator;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.input.ProxyInputStream;
import org.apache.commons.io.output.ProxyOutputStream;
import org.apache.commons.io.output.ProxyWriter;
import org.apache.commons.io.output.UncheckedFilterOutputStream;

/**
 * IOConsumer whose behaviour is chosen by {@code kind}; {@code cs} is the captured target.
 */
public final class ConsumerDispatch implements IOConsumer {

    public final int kind;
    public final Object cs;

    public ConsumerDispatch(int kind, Object cs) {
        this.kind = kind;
        this.cs = cs;
    }

    @Override
    public void accept(Object t) throws IOException {
        // A consumed value or captured object whose type does not match the kind fails with
        // ClassCastException; an IOException from the target propagates to the caller.
        switch (kind) {
            case 0:
                // write the captured string
                ((Writer) t).write((String) cs);
                return;
            case 1:
                // append the captured char sequence
                ((Writer) t).append((CharSequence) cs);
                return;
            case 2:
                // write the captured chars
                ((Writer) t).write((char[]) cs);
                return;
            case 3:
                // notify an observer of the captured error
                ((ObservableInputStream.Observer) t).error((IOException) cs);
                return;
            case 4:
                ((ProxyInputStream) cs).handleIOException((IOException) t);
                return;
            case 5:
                ((ProxyOutputStream) cs).handleIOException((IOException) t);
                return;
            case 6:
                ((ProxyWriter) cs).handleIOException((IOException) t);
                return;
            case 7:
                UncheckedFilterOutputStream.b((UncheckedFilterOutputStream) cs, (byte[]) t);
                return;
            case 8:
                ((IOSpliterator) cs).forEachRemaining((IOConsumer) t);
                return;
            default:
                ((StringBuilder) cs).append((String) t).append(' ');
                return;
        }
    }

    @Override
    public IOConsumer andThen(IOConsumer after) {
        return IoFunctions.andThen(this, after);
    }

    @Override
    public Consumer asConsumer() {
        // Hands this consumer to IoConsumerAdapter with kind 0 to obtain a plain
        // java.util.function.Consumer.
        return new IoConsumerAdapter(this, 0);
    }
}
