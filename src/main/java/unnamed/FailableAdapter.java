/*
 * A single object that stands in for many Apache Commons Lang failable primitive functions and for
 * the failable bi-predicate. Its consumers do nothing and its functions return null or zero. Each
 * test overload returns true unless kind matches that overload's code: 10 for double, 17 for int,
 * 25 for long and 6 for the two-argument test. The combining methods null-check their argument and
 * wrap this object in a combiner, negation or chain object, passing fixed integer codes. A few
 * static helpers build exception messages and throw.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableDoubleConsumer;
import org.apache.commons.lang3.function.FailableDoubleFunction;
import org.apache.commons.lang3.function.FailableDoublePredicate;
import org.apache.commons.lang3.function.FailableDoubleToIntFunction;
import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailableIntPredicate;
import org.apache.commons.lang3.function.FailableIntToDoubleFunction;
import org.apache.commons.lang3.function.FailableIntToFloatFunction;
import org.apache.commons.lang3.function.FailableIntToLongFunction;
import org.apache.commons.lang3.function.FailableIntUnaryOperator;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailableLongFunction;
import org.apache.commons.lang3.function.FailableLongPredicate;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;
import org.apache.commons.lang3.function.FailableLongToIntFunction;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class FailableAdapter implements FailableBiPredicate, FailableDoubleConsumer, FailableDoubleFunction, FailableDoublePredicate, FailableDoubleToIntFunction, FailableDoubleToLongFunction, FailableDoubleUnaryOperator, FailableIntConsumer, FailableIntFunction, FailableIntPredicate, FailableIntToDoubleFunction, FailableIntToFloatFunction, FailableIntToLongFunction, FailableIntUnaryOperator, FailableLongConsumer, FailableLongFunction, FailableLongPredicate, FailableLongToDoubleFunction, FailableLongToIntFunction, FailableLongUnaryOperator {

    /**
     * Fixed at construction. Only the four test overloads give different results by kind; in the
     * combining methods, every switch branch returns the same thing.
     */
    public final int kind;

    public FailableAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Like every consumer overload here, this discards the value.
     */
    @Override
    public void accept(double value) {}

    @Override
    public FailableDoublePredicate and(FailableDoublePredicate predicate) {
        switch (kind) {
            case 10: {
                // The null check runs before wrapping, so a null predicate fails with
                // NullPointerException when it is combined, not later when the combination is
                // tested.
                Objects.requireNonNull(predicate);
                return new DoublePredicateCombiner(this, predicate, 1);
            }
            default: {
                Objects.requireNonNull(predicate);
                // Here and in or, the double combiner gets 1 for and and 0 for or. The int, long
                // and bi combiners use the opposite pairing: 0 for and, 1 for or.
                return new DoublePredicateCombiner(this, predicate, 1);
            }
        }
    }

    @Override
    public FailableDoubleConsumer andThen(FailableDoubleConsumer consumer) {
        Objects.requireNonNull(consumer);
        // Each consumer overload passes its own leading code: 8 here, 9 for int and 10 for long.
        return new ChainedConsumer(8, this, consumer);
    }

    /**
     * Always throws. The message is str, then the number, then a period; for example, str "Size is
     * " with value 3 gives "Size is 3.".
     */
    public static void throwIllegalArgument(int value, String str) {
        String str2 = new StringBuilder(str).append(value).append('.').toString();
        throw new IllegalArgumentException(str2.toString());
    }

    /**
     * Appends obj and a closing single quote after str. For example, str "Unknown key '" with obj
     * abc gives "Unknown key 'abc'".
     */
    public static void throwIllegalState(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append('\'').toString().toString());
    }

    /**
     * Returns null for every input, as the int and long apply overloads also do.
     */
    @Override
    public Object apply(double value) {
        return null;
    }

    @Override
    public double applyAsDouble(double value) {
        return 0.0;
    }

    /**
     * Joins the three objects after str with no separators. A null argument appears as the text
     * null, because StringBuilder appends it that way.
     */
    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    @Override
    public float applyAsFloat(int value) {
        return 0.0f;
    }

    /**
     * Wraps str and th in an IOException, catches it at once and hands it to rethrow. The checked
     * exception thus leaves a method that declares no throws clause.
     */
    public static void throwIOException(String str, Throwable th) {
        try {
            throw new IOException(str, th);
        } catch (Throwable e) {
            // rethrow never returns. The throw in front of its call tells the compiler this path
            // ends here.
            throw rethrow(e);
        }
    }

    @Override
    public int applyAsInt(double value) {
        return 0;
    }

    @Override
    public long applyAsLong(int value) {
        return 0L;
    }

    @Override
    public FailableIntUnaryOperator compose(FailableIntUnaryOperator operator) {
        Objects.requireNonNull(operator);
        // For the int operator, compose passes 0 and andThen passes 1. The long chain uses the
        // opposite pairing, and the double chain matches the int one.
        return new IntOperatorChain(this, operator, 0);
    }

    public FailableDoublePredicate negateDouble() {
        switch (kind) {
            case 10:
                // Both branches build the same NegatedPredicate. The first argument is distinct
                // for each overload: 9 for the bi-predicate, 10 for double, 11 for int and 12 for
                // long.
                return new NegatedPredicate(10, this);
            default:
                return new NegatedPredicate(10, this);
        }
    }

    @Override
    public FailableDoublePredicate or(FailableDoublePredicate predicate) {
        switch (kind) {
            case 10: {
                Objects.requireNonNull(predicate);
                return new DoublePredicateCombiner(this, predicate, 0);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new DoublePredicateCombiner(this, predicate, 0);
            }
        }
    }

    /**
     * Kind 10 makes this test false for every value; any other kind makes it true for every value.
     */
    @Override
    public boolean test(double value) {
        switch (kind) {
            case 10:
                return false;
            default:
                return true;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged,
        // whether it is checked or not.
        throw (T) th;
    }

    @Override
    public void accept(int value) {}

    @Override
    public Object apply(int value) {
        return null;
    }

    @Override
    public double applyAsDouble(int value) {
        return 0.0;
    }

    @Override
    public int applyAsInt(int value) {
        return 0;
    }

    @Override
    public long applyAsLong(double value) {
        return 0L;
    }

    @Override
    public boolean test(int value) {
        switch (kind) {
            // Kind 17 makes every int test false; any other kind makes every int test true.
            case 17:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void accept(long value) {}

    @Override
    public Object apply(long value) {
        return null;
    }

    @Override
    public double applyAsDouble(long value) {
        return 0.0;
    }

    @Override
    public int applyAsInt(long value) {
        return 0;
    }

    @Override
    public long applyAsLong(long value) {
        return 0L;
    }

    @Override
    public boolean test(long value) {
        switch (kind) {
            // Kind 25 makes every long test false; any other kind makes every long test true.
            case 25:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean test(Object obj, Object obj2) {
        switch (kind) {
            // Kind 6 makes the two-argument test false for any pair, nulls included; any other
            // kind makes it true.
            case 6:
                return false;
            default:
                return true;
        }
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator operator) {
        Objects.requireNonNull(operator);
        // The long chain gets 1 here and 0 from andThen, the reverse of the int and double chains.
        return new LongOperatorChain(this, operator, 1);
    }

    @Override
    public FailableIntConsumer andThen(FailableIntConsumer consumer) {
        Objects.requireNonNull(consumer);
        return new ChainedConsumer(9, this, consumer);
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator operator) {
        Objects.requireNonNull(operator);
        return new DoubleOperatorChain(this, operator, 0);
    }

    @Override
    public FailableLongConsumer andThen(FailableLongConsumer consumer) {
        Objects.requireNonNull(consumer);
        return new ChainedConsumer(10, this, consumer);
    }

    @Override
    public FailableIntUnaryOperator andThen(FailableIntUnaryOperator operator) {
        Objects.requireNonNull(operator);
        return new IntOperatorChain(this, operator, 1);
    }

    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator operator) {
        Objects.requireNonNull(operator);
        return new LongOperatorChain(this, operator, 0);
    }

    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator operator) {
        Objects.requireNonNull(operator);
        return new DoubleOperatorChain(this, operator, 1);
    }

    public FailableIntPredicate negateInt() {
        switch (kind) {
            case 17:
                return new NegatedPredicate(11, this);
            default:
                return new NegatedPredicate(11, this);
        }
    }

    public FailableLongPredicate negateLong() {
        switch (kind) {
            case 25:
                return new NegatedPredicate(12, this);
            default:
                return new NegatedPredicate(12, this);
        }
    }

    @Override
    public FailableIntPredicate and(FailableIntPredicate predicate) {
        switch (kind) {
            case 17: {
                Objects.requireNonNull(predicate);
                return new IntPredicateCombiner(this, predicate, 0);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new IntPredicateCombiner(this, predicate, 0);
            }
        }
    }

    @Override
    public FailableBiPredicate negate() {
        switch (kind) {
            case 6:
                return new NegatedPredicate(9, this);
            default:
                return new NegatedPredicate(9, this);
        }
    }

    @Override
    public FailableIntPredicate or(FailableIntPredicate predicate) {
        switch (kind) {
            case 17: {
                Objects.requireNonNull(predicate);
                return new IntPredicateCombiner(this, predicate, 1);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new IntPredicateCombiner(this, predicate, 1);
            }
        }
    }

    @Override
    public FailableLongPredicate and(FailableLongPredicate predicate) {
        switch (kind) {
            case 25: {
                Objects.requireNonNull(predicate);
                return new LongPredicateCombiner(this, predicate, 0);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new LongPredicateCombiner(this, predicate, 0);
            }
        }
    }

    @Override
    public FailableLongPredicate or(FailableLongPredicate predicate) {
        switch (kind) {
            case 25: {
                Objects.requireNonNull(predicate);
                return new LongPredicateCombiner(this, predicate, 1);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new LongPredicateCombiner(this, predicate, 1);
            }
        }
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate predicate) {
        switch (kind) {
            case 6: {
                Objects.requireNonNull(predicate);
                return new BiPredicateCombiner(this, predicate, 0);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new BiPredicateCombiner(this, predicate, 0);
            }
        }
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate predicate) {
        switch (kind) {
            case 6: {
                Objects.requireNonNull(predicate);
                return new BiPredicateCombiner(this, predicate, 1);
            }
            default: {
                Objects.requireNonNull(predicate);
                return new BiPredicateCombiner(this, predicate, 1);
            }
        }
    }

}
