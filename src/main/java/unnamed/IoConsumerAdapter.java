/*
 * Adapts a commons-io IOConsumer, whose accept may throw IOException, to the standard Consumer
 * interface. Kind 0 goes through Uncheck.accept, which wraps an IOException in
 * UncheckedIOException. Every other kind calls the consumer directly and passes any IOException to
 * Erase.rethrow, so the checked exception escapes unwrapped even though Consumer does not declare
 * it. Callers that catch UncheckedIOException therefore see failures only from kind 0.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.function.Erase;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.Uncheck;

public final class IoConsumerAdapter implements Consumer {
    public final IOConsumer consumer;
    public final int kind;

    public IoConsumerAdapter(IOConsumer consumer, int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0:
                IOConsumer ioConsumer = this.consumer;
                Uncheck.accept(ioConsumer, value);
                return;
            case 1:
                try {
                    this.consumer.accept(value);
                    return;
                } catch (IOException exception) {
                    // Erase.rethrow always throws, so the return after it is never reached.
                    Erase.rethrow(exception);
                    return;
                }
            case 2:
                try {
                    this.consumer.accept(value);
                    return;
                } catch (IOException exception2) {
                    Erase.rethrow(exception2);
                    return;
                }
            case 3:
                try {
                    this.consumer.accept(value);
                    return;
                } catch (IOException exception3) {
                    Erase.rethrow(exception3);
                    return;
                }
            // Kinds 1 to 3 and any other value all behave the same way.
            default:
                try {
                    this.consumer.accept(value);
                    return;
                } catch (IOException exception4) {
                    Erase.rethrow(exception4);
                    return;
                }
        }
    }
}
