/*
 * Adapts a java.util.stream.Stream to the Commons IO IOStream interface by delegating each call to
 * the wrapped stream. Operations that take IO functional types first wrap the callback in an
 * adapter object before handing it to the JDK stream. Intermediate operations re-wrap their result
 * through wrapStream, so chained calls stay IOStream. Terminal operations return the JDK results
 * directly. The wrapper holds no state beyond the one stream, so it is used once, as the
 * underlying stream is.
 */
package unnamed;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.BaseStream;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import org.apache.commons.io.IOExceptionList;
import org.apache.commons.io.function.IOBaseStream;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOBiFunction;
import org.apache.commons.io.function.IOBinaryOperator;
import org.apache.commons.io.function.IOComparator;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOIterator;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.function.IOSpliterator;
import org.apache.commons.io.function.IOStream;
import org.apache.commons.io.function.IOSupplier;

public final class IoStreamWrapper implements IOStream, IOBaseStream {
    /**
     * Held as BaseStream so close, isParallel, iterator, spliterator and onClose need no cast;
     * Stream-only operations cast it back, which holds because the only constructor takes a
     * Stream.
     */
    public final BaseStream stream;

    public IoStreamWrapper(Stream stream) {
        this.stream = (BaseStream) stream;
    }

    public static IOStream wrapStream(Stream stream) {
        // A null stream becomes an empty one, so callers always get a usable IOStream; the
        // recursion ends after one step because Stream.empty() is non-null.
        return stream != null ? new IoStreamWrapper(stream) : wrapStream(Stream.empty());
    }

    @Override
    public boolean allMatch(IOPredicate iOPredicate) {
        return ((Stream) this.stream).allMatch(new IOPredicateAdapter(iOPredicate, 3));
    }

    @Override
    public boolean anyMatch(IOPredicate iOPredicate) {
        return ((Stream) this.stream).anyMatch(new IOPredicateAdapter(iOPredicate, 2));
    }

    @Override
    public BaseStream asBaseStream() {
        // Hands this wrapper, not the raw stream, to the adapter, so the view keeps going through
        // the IO-aware methods.
        return new BaseStreamAdapter(this);
    }

    @Override
    public void close() {
        // Closing the underlying stream runs any handlers registered through onClose.
        this.stream.close();
    }

    @Override
    public Object collect(IOSupplier iOSupplier, IOBiConsumer iOBiConsumer, IOBiConsumer iOBiConsumer2) {
        return ((Stream) this.stream).collect(new SupplierAdapter(iOSupplier, 0), new BiConsumerAdapter(iOBiConsumer, 1), new BiConsumerAdapter(iOBiConsumer2, 2));
    }

    @Override
    public long count() {
        return ((Stream) this.stream).count();
    }

    @Override
    public IOStream distinct() {
        // The JDK result is re-wrapped so the chain continues as an IOStream; the same holds for
        // filter, map, flatMap, limit, skip, peek and sorted.
        return wrapStream(((Stream) this.stream).distinct());
    }

    @Override
    public IOStream filter(IOPredicate iOPredicate) {
        return wrapStream(((Stream) this.stream).filter(new IOPredicateAdapter(iOPredicate, 1)));
    }

    @Override
    public Optional findAny() {
        return ((Stream) this.stream).findAny();
    }

    @Override
    public Optional findFirst() {
        return ((Stream) this.stream).findFirst();
    }

    @Override
    public IOStream flatMap(IOFunction iOFunction) {
        return wrapStream(((Stream) this.stream).flatMap(new IoFunctionAdapter(iOFunction, 3)));
    }

    @Override
    public DoubleStream flatMapToDouble(IOFunction iOFunction) {
        // Primitive-stream results are returned as plain JDK streams, not wrapped.
        return ((Stream) this.stream).flatMapToDouble(new IoFunctionAdapter(iOFunction, 5));
    }

    @Override
    public IntStream flatMapToInt(IOFunction iOFunction) {
        return ((Stream) this.stream).flatMapToInt(new IoFunctionAdapter(iOFunction, 1));
    }

    @Override
    public LongStream flatMapToLong(IOFunction iOFunction) {
        return ((Stream) this.stream).flatMapToLong(new IoFunctionAdapter(iOFunction, 4));
    }

    @Override
    public void forAll(IOConsumer iOConsumer, BiFunction biFunction) throws IOExceptionList {
        // Atomic holders let the per-element consumer update shared state from inside forEach,
        // whose lambda captures must be effectively final and which may run on several threads for
        // a parallel stream.
        AtomicReference atomicReference = new AtomicReference();
        AtomicInteger atomicInteger = new AtomicInteger();
        // A null consumer becomes the no-op consumer, so forAll still drains every element.
        if (iOConsumer == null) {
            iOConsumer = IOConsumer.NOOP_IO_CONSUMER;
        }
        ((Stream) this.stream).forEach(new ForAllConsumer(iOConsumer, atomicReference, biFunction, atomicInteger));
        // checkEmpty returns normally when the collected list is null or empty and throws
        // IOExceptionList otherwise, so errors surface only after the whole stream has been
        // processed.
        IOExceptionList.checkEmpty((List) atomicReference.get(), null);
    }

    @Override
    public void forEach(IOConsumer iOConsumer) {
        ((Stream) this.stream).forEach(new IoConsumerAdapter(iOConsumer, 1));
    }

    @Override
    public void forEachOrdered(IOConsumer iOConsumer) {
        ((Stream) this.stream).forEachOrdered(new IoConsumerAdapter(iOConsumer, 2));
    }

    @Override
    public boolean isParallel() {
        return this.stream.isParallel();
    }

    @Override
    public IOIterator iterator() {
        // Wraps the JDK iterator so callers get the IOIterator type.
        return new IoIteratorAdapter(this.stream.iterator());
    }

    @Override
    public IOStream limit(long j) {
        return wrapStream(((Stream) this.stream).limit(j));
    }

    @Override
    public IOStream map(IOFunction iOFunction) {
        return wrapStream(((Stream) this.stream).map(new IoFunctionAdapter(iOFunction, 2)));
    }

    @Override
    public DoubleStream mapToDouble(ToDoubleFunction toDoubleFunction) {
        // These take plain JDK functions, so they are passed through with no adapter.
        return ((Stream) this.stream).mapToDouble(toDoubleFunction);
    }

    @Override
    public IntStream mapToInt(ToIntFunction toIntFunction) {
        return ((Stream) this.stream).mapToInt(toIntFunction);
    }

    @Override
    public LongStream mapToLong(ToLongFunction toLongFunction) {
        return ((Stream) this.stream).mapToLong(toLongFunction);
    }

    @Override
    public Optional max(IOComparator iOComparator) {
        return ((Stream) this.stream).max(new ComparatorAdapter(iOComparator, 1));
    }

    @Override
    public Optional min(IOComparator iOComparator) {
        return ((Stream) this.stream).min(new ComparatorAdapter(iOComparator, 0));
    }

    @Override
    public boolean noneMatch(IOPredicate iOPredicate) {
        return ((Stream) this.stream).noneMatch(new IOPredicateAdapter(iOPredicate, 0));
    }

    @Override
    public IOBaseStream onClose(IORunnable iORunnable) {
        // Registers the IO runnable through an adapter; wrap reuses this wrapper if the JDK
        // returns the same stream instance.
        return wrap(this.stream.onClose(new RunnableAdapter(iORunnable, 0)));
    }

    @Override
    public IOBaseStream parallel() {
        // Returns this when the stream is already parallel, avoiding a new wrapper.
        return this.stream.isParallel() ? this : wrap(this.stream.parallel());
    }

    @Override
    public IOStream peek(IOConsumer iOConsumer) {
        return wrapStream(((Stream) this.stream).peek(new IoConsumerAdapter(iOConsumer, 3)));
    }

    @Override
    public Object reduce(Object obj, IOBiFunction iOBiFunction, IOBinaryOperator iOBinaryOperator) {
        return ((Stream) this.stream).reduce(obj, new BiFunctionAdapter(iOBiFunction, 1), new BinaryOperatorAdapter(iOBinaryOperator, 1));
    }

    @Override
    public IOBaseStream sequential() {
        // Mirrors parallel: only a parallel stream is converted and re-wrapped.
        return this.stream.isParallel() ? wrap(this.stream.sequential()) : this;
    }

    @Override
    public IOStream skip(long j) {
        return wrapStream(((Stream) this.stream).skip(j));
    }

    @Override
    public IOStream sorted(IOComparator iOComparator) {
        return wrapStream(((Stream) this.stream).sorted(new ComparatorAdapter(iOComparator, 2)));
    }

    @Override
    public IOSpliterator spliterator() {
        return new IoSpliteratorAdapter(this.stream.spliterator());
    }

    @Override
    public Object[] toArray() {
        return ((Stream) this.stream).toArray();
    }

    @Override
    public IOBaseStream unordered() {
        return wrap(this.stream.unordered());
    }

    @Override
    public BaseStream unwrap() {
        return this.stream;
    }

    @Override
    public IOBaseStream wrap(BaseStream baseStream) {
        // The identity check keeps one wrapper per stream instance; any other stream is cast to
        // Stream, so only Stream instances can be wrapped.
        return this.stream == baseStream ? this : wrapStream((Stream) baseStream);
    }

    @Override
    public Object[] toArray(IntFunction intFunction) {
        return ((Stream) this.stream).toArray(intFunction);
    }

    @Override
    public IOStream sorted() {
        return wrapStream(((Stream) this.stream).sorted());
    }

    @Override
    public Object reduce(Object obj, IOBinaryOperator iOBinaryOperator) {
        return ((Stream) this.stream).reduce(obj, new BinaryOperatorAdapter(iOBinaryOperator, 2));
    }

    @Override
    public Optional reduce(IOBinaryOperator iOBinaryOperator) {
        return ((Stream) this.stream).reduce(new BinaryOperatorAdapter(iOBinaryOperator, 0));
    }

    @Override
    public Object collect(Collector collector) {
        return ((Stream) this.stream).collect(collector);
    }

    @Override
    public void forAll(IOConsumer iOConsumer) throws IOExceptionList {
        // Supplies a default exception handler as the BiFunction of the two-argument form.
        forAll(iOConsumer, new ExceptionHandlerFunction(1));
    }
}
