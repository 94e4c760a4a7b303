/*
 * Packs many unrelated callback interfaces into one class whose behavior comes from an integer
 * kind and two stored objects, first and second. Each andThen wraps this instance as first and the
 * next consumer as second, so the matching accept runs first and then second with the same
 * arguments. The listener methods use the pair directly: a fragment and OPDS source, a
 * NavController and NavigationView, a font repository and font, or a consumer and its argument.
 * Methods that read kind pick how to cast the pair from it, and the others assume the creator
 * stored the right types, so a mismatch surfaces as ClassCastException when the callback fires.
 * Failures inside accept(int), get and getAsBoolean reach the caller unwrapped through
 * sneakyThrow.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.repository.FontRepository;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.LinkOption;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOBooleanSupplier;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.BooleanConsumer;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableDoubleConsumer;
import org.apache.commons.lang3.function.FailableIntConsumer;
import org.apache.commons.lang3.function.FailableLongConsumer;
import org.apache.commons.lang3.function.FailablePredicate;

public final class DelegatingCallback implements IOSupplier, OpdsBookSource.OnConfigRequestListener,
        BooleanConsumer, FailableBooleanSupplier,
        FailableDoubleConsumer, FailableIntConsumer, FailableLongConsumer, IOBooleanSupplier, SingleOnSubscribe,
        Functions.FailableSupplier, Functions.FailableRunnable, IOBiConsumer, IOIntConsumer,
        IOTriConsumer, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Only accept(int), get, getAsBoolean and getUnchecked read this tag; every other method casts
     * first and second without checking it.
     */
    public final int kind;
    /**
     * Runs before second in the composed accept methods; otherwise it is the function, predicate,
     * fragment, controller or repository the called method acts on.
     */
    public final Object first;
    public final Object second;
    
    @Override
    public final void onConfigRequested() {
        ((BookSourceFragment) this.first).showOpdsConfigDialog((OpdsBookSource) this.second, false);
    }
    
    /**
     * Navigation is delegated to NavigationUI; only when it reports success is the surrounding
     * container dismissed, and the same result is returned to the caller.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        NavController navController = (NavController) this.first;
        View navigationView = (NavigationView) this.second;
        boolean handled;
        handled = NavigationUI.onNavDestinationSelected(item, navController);
        if (handled) {
            // Only the direct parent is checked, so a drawer-like Openable must contain the
            // navigation view directly to be closed.
            ViewParent parent = navigationView.getParent();
            if (parent instanceof Openable) {
                ((Openable) parent).close();
            } else {
                BottomSheetBehavior bottomSheetBehavior = NavigationUI.findBottomSheetBehavior(navigationView);
                if (bottomSheetBehavior != null) {
                    // 5 is BottomSheetBehavior.STATE_HIDDEN, so a bottom sheet holding the view is
                    // hidden rather than collapsed.
                    bottomSheetBehavior.setState(5);
                }
            }
        }
        return handled;
    }
    
    /**
     * No check ties kind to the runtime types of o and o2.
     */
    public DelegatingCallback(int n, Object o, Object o2) {
        this.kind = n;
        this.first = o;
        this.second = o2;
    }
    
    /**
     * If the first consumer throws, the second is never called, and the exception leaves
     * unchanged.
     */
    @Override
    public final void accept(int n) {
        try {
            int kind = this.kind;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                // Kind 9 is the tag andThen(FailableIntConsumer) sets; with any other tag a pair
                // of FailableIntConsumers would go to the IOIntConsumer branch and fail its cast.
                case 9: {
                    FailableIntConsumer consumer = (FailableIntConsumer) first;
                    FailableIntConsumer after = (FailableIntConsumer) second;
                    consumer.accept(n);
                    after.accept(n);
                    return;
                }
                default: {
                    IOIntConsumer consumer = (IOIntConsumer) first;
                    IOIntConsumer after = (IOIntConsumer) second;
                    consumer.accept(n);
                    after.accept(n);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final FailableDoubleConsumer andThen(final FailableDoubleConsumer failableDoubleConsumer) {
        // The null check rejects a missing consumer when the chain is built rather than when it
        // runs.
        Objects.requireNonNull(failableDoubleConsumer);
        // accept(double) does not read kind, so 8 only tags the pair; running it calls this first
        // and the argument second.
        return new DelegatingCallback(8, this, failableDoubleConsumer);
    }
    
    @Override
    public final BooleanSupplier asBooleanSupplier() {
        // Uncheck.getAsBoolean reports an IOException thrown by getAsBoolean as an
        // UncheckedIOException.
        return () -> Uncheck.getAsBoolean(this);
    }
    
    @Override
    public final IntConsumer asIntConsumer() {
        return new IntConsumerAdapter(2, this);
    }
    
    @Override
    public final BooleanConsumer andThen(final BooleanConsumer booleanConsumer) {
        Objects.requireNonNull(booleanConsumer);
        return new DelegatingCallback(3, this, booleanConsumer);
    }
    
    @Override
    public final FailableIntConsumer andThen(final FailableIntConsumer failableIntConsumer) {
        Objects.requireNonNull(failableIntConsumer);
        return new DelegatingCallback(9, this, failableIntConsumer);
    }
    
    @Override
    public final FailableLongConsumer andThen(final FailableLongConsumer failableLongConsumer) {
        Objects.requireNonNull(failableLongConsumer);
        return new DelegatingCallback(10, this, failableLongConsumer);
    }
    
    @Override
    public final IOBiConsumer andThen(final IOBiConsumer ioBiConsumer) {
        Objects.requireNonNull(ioBiConsumer);
        return new DelegatingCallback(16, this, ioBiConsumer);
    }
    
    @Override
    public final IOTriConsumer andThen(final IOTriConsumer ioTriConsumer) {
        Objects.requireNonNull(ioTriConsumer);
        return new DelegatingCallback(21, this, ioTriConsumer);
    }
    
    /**
     * Same order as the other composed accepts: first, then second; an exception from first skips
     * second.
     */
    @Override
    public final void accept(final boolean b) {
        ((BooleanConsumer) this.first).accept(b);
        ((BooleanConsumer) this.second).accept(b);
    }
    
    @Override
    public final void accept(final double d) throws Throwable {
        ((FailableDoubleConsumer) this.first).accept(d);
        ((FailableDoubleConsumer) this.second).accept(d);
    }
    
    @Override
    public final void accept(final long l) throws Throwable {
        ((FailableLongConsumer) this.first).accept(l);
        ((FailableLongConsumer) this.second).accept(l);
    }
    
    @Override
    public final void accept(final Object o, final Object o2) throws IOException {
        ((IOBiConsumer) this.first).accept(o, o2);
        ((IOBiConsumer) this.second).accept(o, o2);
    }
    
    @Override
    public final void accept(final Object o, final Object o2, final Object o3) throws IOException {
        ((IOTriConsumer) this.first).accept(o, o2, o3);
        ((IOTriConsumer) this.second).accept(o, o2, o3);
    }
    
    /**
     * Kind 13 applies a function to second. Kind 17 and the default feed a supplier's value into a
     * function. Kind 17 takes an IOSupplier and the default a plain Supplier.
     */
    @Override
    public final Object get() {
        try {
            final int kind = this.kind;
            final Object second = this.second;
            final Object first = this.first;
            switch (kind) {
                case 13: {
                    return ((Functions.FailableFunction) first).apply(second);
                }
                case 17: {
                    // The supplier is evaluated once per get() call, before the function, and its
                    // result is the function's only argument.
                    return ((IOFunction) first).apply(((IOSupplier) second).get());
                }
                default: {
                    return ((IOFunction) first).apply(((Supplier) second).get());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final boolean getAsBoolean() {
        try {
            final int kind = this.kind;
            final Object second = this.second;
            final Object first = this.first;
            switch (kind) {
                case 7: {
                    // Kind 7 tests the stored value second with the predicate in first.
                    return ((FailablePredicate) first).test(second);
                }
                default: {
                    final File file = (File) first;
                    final ChronoZonedDateTime<?> chronoZonedDateTime = (ChronoZonedDateTime<?>) second;
                    final BigInteger oneKb = FileUtils.ONE_KB_BI;
                    // An empty LinkOption array means symbolic links are followed, so a link is
                    // judged by its target's modification time.
                    return PathUtils.isNewer(file.toPath(), chronoZonedDateTime, new LinkOption[0]);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Every branch makes the same call, so kind has no effect here; Uncheck.get runs get() and
     * reports an IOException as UncheckedIOException.
     */
    @Override
    public final Object getUnchecked() {
        switch (this.kind) {
            default: {
                return Uncheck.get((IOSupplier) this);
            }
            case 17: {
                return Uncheck.get((IOSupplier) this);
            }
            case 5: {
                return Uncheck.get((IOSupplier) this);
            }
            case 0: {
                return Uncheck.get((IOSupplier) this);
            }
            case 15: {
                return Uncheck.get((IOSupplier) this);
            }
        }
    }
    
    /**
     * No sneakyThrow is needed here because the method itself declares Throwable.
     */
    @Override
    public final void run() throws Throwable {
        ((Functions.FailableConsumer) this.first).accept(this.second);
    }
    
    @Override
    public final void subscribe(final SingleEmitter singleEmitter) {
        try {
            ((FontRepository) this.first).fontDao.updateFont((Font) this.second);
            // Success emits the same Font object that was passed to the DAO, once the update call
            // returns.
            singleEmitter.onSuccess(this.second);
        }
        catch (Exception ex) {
            // A failing update becomes an error signal on the Single instead of escaping from
            // subscribe; only Exception subclasses are caught, so an Error still propagates.
            singleEmitter.onError(ex);
        }
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(x), so the
        // compiler treats the branch as ending there.
        throw (T) thrown;
    }
}
