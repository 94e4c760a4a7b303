/*
 * Gathers every upstream item into a mutable collection and sends that collection downstream each
 * time swapBuffer replaces it with a fresh one from bufferSupplier; a last collection is sent on
 * completion. The buffer field is read and swapped only while holding this object's monitor, and a
 * null buffer marks the source as finished. onSubscribe must run first: it creates the initial
 * buffer, hands this to downstream, and only then subscribes a DelegatingObserver to
 * boundarySource.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.observers.QueueDrainObserver;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue;
import io.reactivex.rxjava3.internal.util.QueueDrainHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;

import java.util.Collection;
import java.util.Objects;

public final class BufferBoundaryObserver2 extends QueueDrainObserver implements Disposable {

    public Disposable upstream;
    public DelegatingObserver boundaryObserver;
    public Collection buffer;
    public final ObservableSource boundarySource;
    public final Supplier bufferSupplier;

    public BufferBoundaryObserver2(SerializedObserver observer, Supplier supplier, ObservableSource source) {

        super(observer, new MpscLinkedQueue<>());
        bufferSupplier = supplier;
        boundarySource = source;
    }

    @Override
    public final void accept(Observer observer, Object item) {

        Collection collection = (Collection) item;
        downstream.onNext(collection);
    }

    @Override
    public final void dispose() {

        // The cancelled check turns repeated dispose calls into no-ops; both the boundary
        // subscription and upstream are cut.
        if (!cancelled) {
            cancelled = true;
            boundaryObserver.dispose();
            upstream.dispose();
            // The queue is cleared only when this call wins the work-in-progress counter, so it is
            // never cleared under a running drain.
            if (enter()) {
                queue.clear();
            }
        }
    }

    @Override
    public final boolean isDisposed() {

        return cancelled;
    }

    /**
     * A new collection is fetched outside the lock, so a slow supplier does not hold up onNext; a
     * supplier failure or null result disposes everything and errors downstream.
     */
    public final void swapBuffer() {

        Collection collection;
        try {
            Object o = bufferSupplier.get();
            Objects.requireNonNull(o, "The buffer supplied is null");
            collection = (Collection) o;
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            dispose();
            downstream.onError(error);
            return;
        }

        Collection data;
        synchronized (this) {
            data = buffer;
            // Once onComplete has taken the buffer it is null, so a later swap emits nothing and
            // the fresh collection is dropped.
            if (data == null) {
                return;
            }
            buffer = collection;
        }

        fastPathEmit(data, false, this);
    }

    @Override
    public final void onComplete() {

        Collection data;
        synchronized (this) {
            data = buffer;
            if (data == null) {
                return;
            }
            buffer = null;
        }

        // The final buffer goes through the queue with done set, so the drain loop emits it before
        // completing downstream.
        queue.offer(data);
        this.done = true;
        if (enter()) {
            QueueDrainHelper.drainLoop(queue, downstream, false, this, this);
        }
    }

    @Override
    public final void onError(Throwable error) {

        dispose();
        downstream.onError(error);
    }

    @Override
    public final void onNext(Object o) {

        synchronized (this) {
            Collection data = buffer;
            // Items arriving after completion find a null buffer and are dropped.
            if (data != null) {
                data.add(o);
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

        if (DisposableHelper.validate(upstream, disposable)) {
            upstream = disposable;
            Collection collection;
            try {
                Object o = bufferSupplier.get();
                Objects.requireNonNull(o, "The buffer supplied is null");
                collection = (Collection) o;
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                // cancelled is set first so isDisposed reports true, and EmptyDisposable.error
                // gives downstream a subscription before the error.
                cancelled = true;
                disposable.dispose();
                EmptyDisposable.error(error, downstream);
                return;
            }

            buffer = collection;
            DelegatingObserver delegatingObserver = new DelegatingObserver(this);
            boundaryObserver = delegatingObserver;
            downstream.onSubscribe(this);
            // Downstream may dispose inside onSubscribe; in that case the boundary source is never
            // subscribed.
            if (!cancelled) {
                boundarySource.subscribe(delegatingObserver);
            }
        }
    }
}
