/*
 * Subscribes to the CompletableSources produced by an iterator one at a time, starting the next
 * only after the current one completes, and completes downstream when the iterator runs out. The
 * AtomicInteger value counts pending drain requests, so a source that completes synchronously
 * inside subscribe does not recurse into drain but is picked up by the loop already running. An
 * error from a source or from the iterator itself goes straight downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletableObserver2 extends AtomicInteger implements CompletableObserver {
    private static final long serialVersionUID = -7965400327305809232L;
    public final CompletableObserver downstream;
    public final Iterator sources;
    public final SequentialDisposable disposable = new SequentialDisposable();

    public ConcatCompletableObserver2(CompletableObserver completableObserver, Iterator it) {
        this.downstream = completableObserver;
        this.sources = it;
    }

    public final void drain() {
        SequentialDisposable sequentialDisposable = this.disposable;
        // Example: A completes during subscribe, so onComplete raises the count from 1 to 2 and
        // returns; decrementAndGet then gives 1, the loop repeats and subscribes B without nesting
        // calls.
        if (sequentialDisposable.isDisposed() || getAndIncrement() != 0) {
            return;
        }
        Iterator it = this.sources;
        do {
            if (sequentialDisposable.isDisposed()) {
                return;
            }
            boolean hasNext;
            try {
                hasNext = it.hasNext();
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                this.downstream.onError(th2);
                return;
            }
            if (!hasNext) {
                this.downstream.onComplete();
                return;
            }
            CompletableSource source;
            try {
                Object next = it.next();
                // A null element becomes a NullPointerException sent to onError.
                Objects.requireNonNull(next, "The CompletableSource returned is null");
                source = (CompletableSource) next;
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            source.subscribe(this);
        } while (decrementAndGet() != 0);
    }

    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onComplete() {
        drain();
    }

    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onSubscribe(Disposable disposable) {
        this.disposable.replace(disposable);
    }
}
