/*
 * A failable function that maps any value to its string form and falls back to a fixed default for
 * null input. Composition wraps this function and the other one in a ComposedFunction.
 */
package unnamed;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableFunction;

public final class DefaultStringFunction implements FailableFunction {

    public final String defaultValue;

    public DefaultStringFunction(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public final FailableFunction andThen(FailableFunction function) {
        Objects.requireNonNull(function);
        // andThen and compose build the same kind of wrapper and differ only in the final int
        // argument: 1 here and 0 in compose.
        return new ComposedFunction(this, function, 1);
    }

    @Override
    public final Object apply(Object value) {
        // With the default "none", apply(null) gives "none" and apply(42) gives "42". A null
        // default makes null map to null.
        return Objects.toString(value, defaultValue);
    }

    @Override
    public final FailableFunction compose(FailableFunction function) {
        Objects.requireNonNull(function);
        return new ComposedFunction(this, function, 0);
    }
}
