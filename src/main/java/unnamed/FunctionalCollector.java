/*
 * Collector assembled from five separately supplied parts, so a stream reduction can be described
 * with plain lambdas. Each Collector method returns its stored part unchanged. The stream
 * framework calls supplier for a fresh container and accumulator for each element. It calls
 * combiner to merge partial containers in parallel runs and finisher for the final result.
 */
package unnamed;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

public final class FunctionalCollector implements Collector {
    public final BiConsumer accumulatorFunc;
    /**
     * Returned as given. If it contains IDENTITY_FINISH, the stream may skip finisherFunc and cast
     * the container directly to the result.
     */
    public final Set characteristicSet;
    public final BinaryOperator combinerFunc;
    public final Function finisherFunc;
    public final Supplier supplierFunc;

    public FunctionalCollector(Supplier supplier, BiConsumer biConsumer, BinaryOperator binaryOperator, Function function, Set set) {
        this.supplierFunc = supplier;
        this.accumulatorFunc = biConsumer;
        this.combinerFunc = binaryOperator;
        this.finisherFunc = function;
        this.characteristicSet = set;
    }

    @Override // java.util.stream.Collector
    public final BiConsumer accumulator() {
        return this.accumulatorFunc;
    }

    @Override // java.util.stream.Collector
    public final Set characteristics() {
        return this.characteristicSet;
    }

    @Override // java.util.stream.Collector
    public final BinaryOperator combiner() {
        return this.combinerFunc;
    }

    @Override // java.util.stream.Collector
    public final Function finisher() {
        return this.finisherFunc;
    }

    @Override // java.util.stream.Collector
    public final Supplier supplier() {
        return this.supplierFunc;
    }
}
