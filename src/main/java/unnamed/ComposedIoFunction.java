/*
 * Chains one IOFunction and one plain Function into a single IOFunction, with kind deciding which
 * of the two runs first. An IOException from the IO stage propagates out of apply. The composition
 * methods never read kind. Each passes this whole pair to an IoFunctions helper, so any further
 * stage wraps both inner functions together.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class ComposedIoFunction implements IOFunction {
    // 0: applies second, then first; otherwise first, then second
    public final int kind;
    public final Function second;
    public final IOFunction first;

    /**
     * The first constructor argument becomes the IO stage, the second becomes the plain stage, and
     * the int sets kind.
     */
    public ComposedIoFunction(IOFunction function, Function function1, int i) {
        this.kind = i;
        this.first = function;
        this.second = function1;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(Consumer consumer) {
        int i = this.kind;
        return IoFunctions.andThenConsumer(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                // Example: with second as x -> x + 1 and first as x -> x * 2, input 3 gives
                // first(4) = 8 here, while any other kind gives second(6) = 7.
                return this.first.apply(this.second.apply(obj));
            default:
                return this.second.apply(this.first.apply(obj));
        }
    }

    /**
     * Both branches build the same adapter with code 0, so the Function view is the same for every
     * kind.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public final Function asFunction() {
        switch (this.kind) {
            case 0:
                return new IoFunctionAdapter(this, 0);
            default:
                return new IoFunctionAdapter(this, 0);
        }
    }

    /**
     * This and the other compose and andThen overloads wrap the whole pipeline, so the new stage
     * runs before or after both inner functions rather than between them.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(Function function) {
        int i = this.kind;
        return IoFunctions.composeFunction(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        int i = this.kind;
        return IoFunctions.andThenIoConsumer(this, iOConsumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(IOFunction iOFunction) {
        int i = this.kind;
        return IoFunctions.composeIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(Function function) {
        int i = this.kind;
        return IoFunctions.andThenFunction(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(Supplier supplier) {
        int i = this.kind;
        return IoFunctions.composeSupplier(this, supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(IOFunction iOFunction) {
        int i = this.kind;
        return IoFunctions.andThenIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(IOSupplier iOSupplier) {
        int i = this.kind;
        return IoFunctions.composeIoSupplier(this, iOSupplier);
    }
}
