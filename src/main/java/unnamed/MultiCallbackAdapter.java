/*
 * One adapter class implements many unrelated callback interfaces, and each callback casts target
 * to the type it needs and delegates to it. kind changes behaviour only inside get. asSupplier and
 * getUnchecked give the same result for every kind, and the other callbacks ignore kind. An
 * instance therefore only works through the interface its target matches; any other use throws
 * ClassCastException. Notable paths: subscribe turns a Callable into a Single, and
 * onApplyWindowInsets pushes changed insets to the owner's controllers.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.text.StaticLayout;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.SpecialEffectsController;
import androidx.room.rxjava3.EmptyResultSetException;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.io.input.SequenceReader;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.lang3.AppendableJoiner;
import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.reflect.Typed;

public final class MultiCallbackAdapter implements SingleOnSubscribe, AnimatableView.Listener, IOSupplier, LZ77Compressor.Callback, CancellationSignal.OnCancelListener, OnApplyWindowInsetsListener, StaticLayoutBuilderConfigurer, Typed, IOFunction, EventListener.Factory {
    /**
     * Chooses what get builds: 2 gives SequenceReader.a(), 8 an UncheckedBufferedReader, 9 an
     * UncheckedFilterInputStream, and any other value an UncheckedFilterReader.
     */
    public final int kind;

    /**
     * The single delegate; the type it must have depends on which interface method is called.
     */
    public final Object target;

    public MultiCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // org.apache.commons.compress.compressors.lz77support.LZ77Compressor.Callback
    public void accept(LZ77Compressor.Block block) {
        // Each LZ77 block is handed, together with the target stream, to
        // SnappyCompressorOutputStream.a.
        SnappyCompressorOutputStream.a((SnappyCompressorOutputStream) this.target, block);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(Consumer consumer) {
        return IoFunctions.andThenConsumer(this, consumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Object apply(Object obj) {
        // Passes the argument, cast to IORunnable, to onClose on the IoStreamWrapper target and
        // returns the result; an argument of any other type throws ClassCastException.
        return ((IoStreamWrapper) this.target).onClose((IORunnable) obj);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Function asFunction() {
        return new IoFunctionAdapter(this, 0);
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Supplier asSupplier() {
        // Every branch builds the same BuilderSupplier with code 1, so the Supplier view does not
        // depend on kind.
        switch (this.kind) {
            case 2:
                return new BuilderSupplier(this, 1);
            case 8:
                return new BuilderSupplier(this, 1);
            case 9:
                return new BuilderSupplier(this, 1);
            default:
                return new BuilderSupplier(this, 1);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(Function function) {
        return IoFunctions.composeFunction(this, function);
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public void configure(StaticLayout.Builder builder) {
        // Copies the break strategy of TextInputLayout.u onto the builder.
        builder.setBreakStrategy(((TextInputLayout) this.target).u.getBreakStrategy());
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // Every call returns the same target listener, so all calls share one EventListener
        // instance.
        EventListener eventListener = (EventListener) this.target;
        TimeZone timeZone = _UtilJvmKt.UTC;
        return eventListener;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Object get() throws IOException {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 2:
                int i2 = SequenceReader.c;
                return ((SequenceReader) obj).a();
            case 8:
                UncheckedBufferedReader.Builder builder = (UncheckedBufferedReader.Builder) obj;
                int i3 = UncheckedBufferedReader.Builder.k;
                // The reader and buffer size are read from the builder on each get, so every call
                // builds a new wrapper.
                return new UncheckedBufferedReader(builder.getReader(), builder.getBufferSize());
            case 9:
                UncheckedFilterInputStream.Builder builder2 = (UncheckedFilterInputStream.Builder) obj;
                int i4 = UncheckedFilterInputStream.Builder.k;
                return new UncheckedFilterInputStream(builder2);
            default:
                UncheckedFilterReader.Builder builder3 = (UncheckedFilterReader.Builder) obj;
                int i5 = UncheckedFilterReader.Builder.k;
                return new UncheckedFilterReader(builder3);
        }
    }

    @Override // org.apache.commons.lang3.reflect.Typed
    public Type getType() {
        // Returns the target cast to Type; a target of any other type throws ClassCastException.
        Type type = (Type) this.target;
        AppendableJoiner appendableJoiner = TypeUtils.a;
        return type;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public Object getUnchecked() {
        switch (this.kind) {
            case 2:
                // Every kind goes through Uncheck.get, which runs get and rethrows an IOException
                // as an UncheckedIOException.
                return Uncheck.get(this);
            case 8:
                return Uncheck.get(this);
            case 9:
                return Uncheck.get(this);
            default:
                return Uncheck.get(this);
        }
    }

    /**
     * When the animatable view finishes, the target AnimatorSet is started.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public void onAnimationEnd() {
        ((AnimatorSet) this.target).start();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsOwner insetsOwner = (InsetsOwner) this.target;
        ArrayList arrayList = insetsOwner.protectables;

        // Visible insets are the per-side minimum of system bars and tappable elements: a
        // system-bar bottom of 48 and a tappable bottom of 0 give 0, while a top of 24 and 24
        // gives 24.
        Insets insets = Insets.min(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()), windowInsetsCompat.getInsets(WindowInsetsCompat.Type.tappableElement()));
        // The same minimum is taken over insets that ignore visibility, so bars that are currently
        // hidden still count.
        Insets insets2 = Insets.min(windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()), windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.tappableElement()));
        // Controllers are updated only when either value differs from the stored pair, so repeated
        // dispatches with equal insets do no work.
        if (!insets.equals(insetsOwner.insets) || !insets2.equals(insetsOwner.ignoringVisibilityInsets)) {
            insetsOwner.insets = insets;
            insetsOwner.ignoringVisibilityInsets = insets2;
            // Walks the list from last to first, so controllers added later are updated first.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                // Every Protectable in the list must be an InsetsProtectionController, or this
                // cast throws.
                InsetsProtectionController insetsProtectionController = (InsetsProtectionController) ((Protectable) arrayList.get(size));
                insetsProtectionController.insets = insets;
                insetsProtectionController.previousInsets = insets2;
                insetsProtectionController.applyInsets();
            }
        }
        // Nothing is consumed: the incoming insets are returned as they came.
        return windowInsetsCompat;
    }

    /**
     * When the signal is cancelled, the target SpecialEffectsController.Operation is cancelled.
     */
    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public void onCancel() {
        ((SpecialEffectsController.Operation) this.target).cancel();
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) throws Exception {
        Callable callable = (Callable) this.target;
        try {
            Object obj = callable.call();
            // A null result becomes an error instead of a success, because a Single cannot emit
            // null.
            if (obj == null) {
                // If the downstream is already disposed, tryOnError returns false instead of
                // sending the error to the global handler.
                singleEmitter.tryOnError(new EmptyResultSetException("Query returned empty result set."));
            } else {
                singleEmitter.onSuccess(obj);
            }
        } catch (EmptyResultSetException e) {
            singleEmitter.tryOnError(e);
        }
    }

    /**
     * These composition methods ignore kind and wrap this adapter through IoFunctions helpers, so
     * each resulting chain begins or ends with apply.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public IOConsumer andThen(IOConsumer iOConsumer) {
        return IoFunctions.andThenIoConsumer(this, iOConsumer);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction compose(IOFunction iOFunction) {
        return IoFunctions.composeIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(Function function) {
        return IoFunctions.andThenFunction(this, function);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(Supplier supplier) {
        return IoFunctions.composeSupplier(this, supplier);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOFunction andThen(IOFunction iOFunction) {
        return IoFunctions.andThenIoFunction(this, iOFunction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public IOSupplier compose(IOSupplier iOSupplier) {
        return IoFunctions.composeIoSupplier(this, iOSupplier);
    }
}
