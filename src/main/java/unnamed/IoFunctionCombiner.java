/*
 * Combines two IOFunctions into one. apply runs them in sequence, and mode picks the order. The
 * other IOFunction defaults (andThen, compose, asFunction) are overridden to hand this combined
 * function to IoFunctions helpers or IoFunctionAdapter. They therefore chain from the combined
 * result, whatever the mode.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class IoFunctionCombiner implements IOFunction {
    public final int mode;
    public final IOFunction first;
    public final IOFunction second;

    /**
     * The arguments come in the order first, second, mode. Mode 0 runs first and then second; any
     * other value runs them the other way round.
     */
    public IoFunctionCombiner(IOFunction iOFunction, IOFunction iOFunction2, int i) {
        this.mode = i;
        this.first = iOFunction;
        this.second = iOFunction2;
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(Consumer consumer) {
        // Each branch calls the same helper, so chaining a Consumer is independent of mode.
        switch (this.mode) {
            case 0:
                return IoFunctions.andThenConsumer(this, consumer);
            default:
                return IoFunctions.andThenConsumer(this, consumer);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(IOFunction iOFunction) {
        switch (this.mode) {
            case 0:
                return IoFunctions.andThenIOFunction(this, iOFunction);
            default:
                return IoFunctions.andThenIOFunction(this, iOFunction);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Function asFunction() {
        switch (this.mode) {
            case 0:
                // The adapter wraps this combined function, and its own fixed argument 0 is
                // separate from this.mode.
                return new IoFunctionAdapter(this, 0);
            default:
                return new IoFunctionAdapter(this, 0);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(Function function) {
        switch (this.mode) {
            case 0:
                return IoFunctions.composeFunction(this, function);
            default:
                return IoFunctions.composeFunction(this, function);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(Supplier supplier) {
        switch (this.mode) {
            case 0:
                return IoFunctions.composeSupplier(this, supplier);
            default:
                return IoFunctions.composeSupplier(this, supplier);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {
        switch (this.mode) {
            case 0:
                Object apply = this.first.apply(obj);
                return this.second.apply(apply);
            default:
                Object apply2 = this.second.apply(obj);
                return this.first.apply(apply2);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        switch (this.mode) {
            case 0:
                return IoFunctions.andThenIOConsumer(this, iOConsumer);
            default:
                return IoFunctions.andThenIOConsumer(this, iOConsumer);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(IOFunction iOFunction) {
        switch (this.mode) {
            case 0:
                return IoFunctions.composeIOFunction(this, iOFunction);
            default:
                return IoFunctions.composeIOFunction(this, iOFunction);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(IOSupplier iOSupplier) {
        switch (this.mode) {
            case 0:
                return IoFunctions.composeIOSupplier(this, iOSupplier);
            default:
                return IoFunctions.composeIOSupplier(this, iOSupplier);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(Function function) {
        switch (this.mode) {
            case 0:
                return IoFunctions.andThenFunction(this, function);
            default:
                return IoFunctions.andThenFunction(this, function);
        }
    }
}
