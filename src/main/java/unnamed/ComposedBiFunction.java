/*
 * Composes a two-argument IO function with a one-argument IO function. apply passes the first
 * one's result straight into the second, and either function may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.function.BiFunction;

import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOFunction;

/**
 * 内部包装类，用于组合 BiFunction 和 Function
 */
public final class ComposedBiFunction<T, U, R> implements IOBiFunction<T, U, R> {
    public final IOBiFunction<T, U, ?> biFunction;
    public final IOFunction<?, R> function;

    public ComposedBiFunction(IOBiFunction<T, U, ?> biFunction, IOFunction<?, R> function) {
        this.biFunction = biFunction;
        this.function = function;
    }

    @Override
    public final <V> IOBiFunction<T, U, V> andThen(IOFunction<? super R, ? extends V> function) {
        // Chaining is delegated to IoFunctions.andThen, with this composition as the first stage.
        return IoFunctions.andThen(this, function);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R apply(T t, U u) throws IOException {
        // The raw cast lets the wildcard-typed result of biFunction reach function. The two types
        // are never checked against each other when the object is built.
        return (R) ((IOFunction) function).apply(biFunction.apply(t, u));
    }

    @Override
    public final BiFunction<T, U, R> asBiFunction() {
        return new BiFunctionAdapter(this, 0);
    }

}
