/*
 * Wraps one fixed value and hands it back from Callable.call, RxJava Supplier.get and
 * Function.apply, so the same object can stand in wherever any of those three is expected.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.concurrent.Callable;

public final class ConstantValue implements Callable, Supplier, Function {
    public final Object value;

    public ConstantValue(Object obj) {
        this.value = obj;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        // The argument is ignored; every input maps to the same value.
        return this.value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.value;
    }

    @Override // io.reactivex.rxjava3.functions.Supplier
    public final Object get() {
        return this.value;
    }
}
